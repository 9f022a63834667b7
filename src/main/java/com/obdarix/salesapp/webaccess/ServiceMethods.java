/*
 * The service calls. WS_TEST has no case in ServiceURLs, so it posts to the base address alone.
 */
package com.obdarix.salesapp.webaccess;

public enum ServiceMethods {
	WS_TEST, WS_AUTHENTICATE_SALESUSER, WS_GET_BUSTYPES, WS_SAVE_BSNS, WS_SAVE_BUSINESS_IMG
}
