package com.obdarix.salesapp.utilities;

public class StringUtils {

	/**
	 * "true" in any case, or "1", gives true.
	 */
	public static boolean getBoolean(String str) {
		return str.equalsIgnoreCase("true") || str.equals("1");
	}
}
