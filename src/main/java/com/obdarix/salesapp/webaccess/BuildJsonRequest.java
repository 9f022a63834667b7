/*
 * Builds the JSON request bodies with org.json. A JSONException is only printed, and the object as
 * built so far is still returned.
 */
package com.obdarix.salesapp.webaccess;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON bodies of the service requests.
 */
public class BuildJsonRequest {

	public static String loginRequest(String user, String password) {
		JSONObject json = new JSONObject();
		try {
			// The keys are literals, so put cannot fail on its name. Putting a null value removes
			// the key, so a null user or password gives a body without that key.
			json.put("Email", user);
			json.put("Password", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * The output shape is {"bsns":{...}}, as SalesActivity.saveBusiness writes it.
	 */
	public static String saveBusiness(String firmname, String area, String street, String city,
			String state, String country, String email, String website, String comments,
			String bId) {
		// The business fields are nested one level down under "bsns". Any null argument simply
		// leaves its key out of the nested object.
		JSONObject json = new JSONObject();
		try {
			JSONObject bsns = new JSONObject();
			bsns.put("BName", firmname);
			bsns.put("Area", area);
			bsns.put("Street", street);
			bsns.put("City", city);
			bsns.put("State", state);
			bsns.put("Country", country);
			bsns.put("Email", email);
			bsns.put("Website", website);
			bsns.put("Comments", comments);
			bsns.put("BId", bId);
			json.put("bsns", bsns);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
