/*
 * Sends a JSON body by HTTP POST and returns the reply body as text. The single shared instance
 * gets its work done by one private method. Only getJsonResponse passes a token, which becomes the
 * Authorization header. The other two entry points send the same request without it.
 */
package com.obdarix.salesapp.httprequests;

import com.obdarix.salesapp.webaccess.UrlPost;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts JSON bodies over HttpURLConnection with UrlPost's timeouts and returns the reply body.
 */
public class HttpRequst {

	private static HttpRequst instance;

	/**
	 * Lazily creates the one shared instance. The method is synchronized so two threads calling it
	 * at the same moment cannot each build their own.
	 */
	public static synchronized HttpRequst getInstance() {
		if (instance == null) {
			instance = new HttpRequst();
		}
		return instance;
	}

	public String getResponse(String url, String json) throws Exception {
		return post(url, json, null);
	}

	public String getJsonResponse(String url, String json, String token) throws Exception {
		return post(url, json, token);
	}

	public String getJsonRegisterResponse(String url, String json) throws Exception {
		return post(url, json, null);
	}

	/**
	 * The connection is opened before the try block, so the finally block always has a connection
	 * to disconnect, even when a later step throws.
	 */
	private String post(String url, String json, String token) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(UrlPost.TIMEOUT_CONNECT_MILLIS);
			connection.setReadTimeout(UrlPost.TIMEOUT_READ_MILLIS);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			if (token != null) {
				connection.setRequestProperty("Authorization", token);
			}
			OutputStream out = connection.getOutputStream();
			out.write(json.getBytes("UTF-8"));
			out.close();

			// For an HTTP error status, getInputStream throws an IOException rather than returning
			// the error body, so the caller gets an exception and not an error page.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[2048];
			int length;
			// Each read fills at most 2048 bytes and returns -1 at end of stream, which ends the
			// loop. A 5000-byte reply takes at least three reads.
			while ((length = in.read(buffer)) > 0) {
				body.write(buffer, 0, length);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
