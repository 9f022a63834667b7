/*
 * Checks whether the device has a connected network, and whether either the GPS or the network
 * location provider is enabled.
 */
package com.obdarix.salesapp.utilities;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtility {

	public static boolean isNetworkConnectionAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network this returns null, which the next line turns into false. That is
		// the case LoginTest sets up to get the no-internet alert.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * True when the GPS or the network location provider is on.
	 */
	public static boolean isLocationEnabled(Context context) {
		LocationManager manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}
}
