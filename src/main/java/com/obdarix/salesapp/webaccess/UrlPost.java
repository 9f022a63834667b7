package com.obdarix.salesapp.webaccess;

import com.obdarix.salesapp.httprequests.HttpRequst;
import com.obdarix.salesapp.utilities.LogUtils;

import java.net.HttpURLConnection;

public class UrlPost {

	/**
	 * Shared by all calls; a failed call leaves it as is, so the earlier response is returned.
	 */
	private String response;
	private HttpURLConnection connection;
	/**
	 * 150000 ms is 150 seconds.
	 */
	public static int TIMEOUT_CONNECT_MILLIS = 150000;
	public static int TIMEOUT_READ_MILLIS = 150000;

	public String jsonRegisterPost(String json, String urlString)
			throws Exception {
		try {

			// Backslashes are stripped before sending; the two-argument jsonPost sends JSON
			// unchanged.
			response = HttpRequst.getInsatnce().getJsonRegisterResponse(
					urlString, json.toString().replace("\\", ""));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;

	}

	public String jsonPost(String json, String urlString, String token)
			throws Exception {
		try {

			response = HttpRequst.getInsatnce().getJsonResponse(urlString,
					json.toString().replace("\\", ""), token);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;

	}

	public String jsonPost(String urlString, String json) throws Exception {
		try {

			response = HttpRequst.getInsatnce().getResponse(urlString, json);
			LogUtils.errorLog("Gender Age Response : ", response);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;

	}
}
