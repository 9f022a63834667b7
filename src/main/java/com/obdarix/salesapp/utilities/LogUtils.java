/*
 * Writes info and error lines to the Android log, turning a null message into the text "null".
 */
package com.obdarix.salesapp.utilities;

import android.util.Log;

public class LogUtils {

	public static void infoLog(String tag, String msg) {
		Log.i(tag, "" + msg);
	}

	public static void errorLog(String tag, String msg) {
		Log.e(tag, "" + msg);
	}
}
