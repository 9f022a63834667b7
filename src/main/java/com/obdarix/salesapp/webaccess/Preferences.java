package com.obdarix.salesapp.webaccess;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, kept in the default shared preferences, the same store SplashActivity
 * writes "A" to.
 */
public class Preferences {

	public static final String USER_ID = "USER_ID";
	public static final String USER_NAME = "USER_NAME";
	public static final String DEVICE_WIDTH = "DEVICE_WIDTH";
	public static final String DEVICE_HEIGHT = "DEVICE_HEIGHT";
	private static final String FIRST_TIME = "FirstTime";
	private static final String A = "A";

	private SharedPreferences preferences;

	public Preferences(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public void saveIntInPreference(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public int getIntFromPreference(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}

	public void saveStringInPreference(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public String getStringFromPreference(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	/**
	 * Clears the stored user and everything else, but keeps the first-run marker, so the next
	 * launch neither seeds a user nor copies the bundled database over saved records, and the "A"
	 * value handed in.
	 */
	public void clearAllPrefereces(int userId, Context context, String a) {
		String firstTime = preferences.getString(FIRST_TIME, "");
		preferences.edit().clear().putString(FIRST_TIME, firstTime).putString(A, a).commit();
	}
}
