/*
 * Posts JSON text to a URL through the shared HttpRequst instance and returns the reply. Each
 * method stores the reply in the response field, then returns it. If the call throws, the field
 * keeps the earlier reply, and the stack trace is printed before the same exception is rethrown.
 */
package com.obdarix.salesapp.webaccess;

import com.obdarix.salesapp.httprequests.HttpRequst;
import com.obdarix.salesapp.utilities.LogUtils;

import java.net.HttpURLConnection;

public class UrlPost {

	/**
	 * The last call's reply; a failed call throws instead of returning it.
	 */
	private String response;
	private HttpURLConnection connection;
	public static int TIMEOUT_CONNECT_MILLIS = 150000;
	public static int TIMEOUT_READ_MILLIS = 150000;

	public String jsonRegisterPost(String json, String urlString)
			throws Exception {
		try {

			// The JSON is sent unchanged, escapes and all.
			response = HttpRequst.getInstance().getJsonRegisterResponse(
					urlString, json.toString());

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return response;

	}

	/**
	 * Also passes the token through to getJsonResponse.
	 */
	public String jsonPost(String json, String urlString, String token)
			throws Exception {
		try {

			response = HttpRequst.getInstance().getJsonResponse(urlString,
					json.toString(), token);

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return response;

	}

	public String jsonPost(String urlString, String json) throws Exception {
		try {

			response = HttpRequst.getInstance().getResponse(urlString, json);
			// Logs the reply under a fixed label.
			LogUtils.errorLog("Gender Age Response : ", response);

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return response;

	}
}
