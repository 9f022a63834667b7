package com.obdarix.salesapp.webaccess;

import android.content.Context;

import com.obdarix.salesapp.R;

/**
 * One URL per service method, under the base address set in the service_base_url string.
 */
public class ServiceURLs {

	public static String getRequestedURL(Context context, ServiceMethods method) {
		String base = context.getString(R.string.service_base_url);
		switch (method) {
		case WS_AUTHENTICATE_SALESUSER:
			return base + "AuthenticateSalesUser";
		case WS_GET_BUSTYPES:
			return base + "GetBusinessTypes";
		case WS_SAVE_BSNS:
			return base + "SaveBusiness";
		case WS_SAVE_BUSINESS_IMG:
			return base + "SaveBusinessImage";
		default:
			return base;
		}
	}
}
