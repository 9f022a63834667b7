/*
 * Tracks the device position through the Play services fused location provider.
 * connectGoogleApiClient starts an asynchronous connection. Once onConnected fires, high-accuracy
 * updates are requested, and each fix arrives in onLocationChanged. There it is stored for
 * getLatLng and broadcast to the app. disConnectGoogleApiClient stops the updates and the
 * connection.
 */
package com.obdarix.salesapp.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.obdarix.salesapp.utilities.LogUtils;

/**
 * Follows the device's position through the fused location provider. Each new fix is kept and
 * announced with the broadcast "com.fieldsales.LOC" carrying "msg" = "OK".
 */
public class GPSTrackerService implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, LocationListener {

	private Context mContext;
	private GoogleApiClient googleApiClient;
	private Location location;

	public GPSTrackerService(Context context) {
		this.mContext = context;
	}

	public void connectGoogleApiClient() {
		// Each call builds a new client and drops any earlier one, so it should be paired with a
		// disconnect before it is called again.
		googleApiClient = new GoogleApiClient.Builder(mContext)
				.addApi(LocationServices.API)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).build();
		googleApiClient.connect();
	}

	public void disConnectGoogleApiClient() {
		// Updates can only be removed from a connected client. A client that never connected, or
		// was never built, is left alone.
		if (googleApiClient != null && googleApiClient.isConnected()) {
			LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
			googleApiClient.disconnect();
		}
	}

	/**
	 * The latest fix, or 0,0 before the first one.
	 */
	public LatLng getLatLng() {
		// Before the first fix, callers get 0,0 rather than null, so they cannot tell "no fix yet"
		// apart from a real position at 0,0.
		if (location == null) {
			return new LatLng(0, 0);
		}
		return new LatLng(location.getLatitude(), location.getLongitude());
	}

	@Override
	public void onConnected(Bundle bundle) {
		LocationRequest request = LocationRequest.create();
		request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		// Updates are requested only once the connection is up. Requesting them from
		// connectGoogleApiClient would be too early, because connect returns before the connection
		// is made.
		LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, request, this);
	}

	@Override
	public void onConnectionSuspended(int i) {
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		// A failed connection is only logged. No updates are requested, so getLatLng stays at 0,0.
		LogUtils.errorLog("GPSTrackerService", "Connection failed: " + connectionResult);
	}

	@Override
	public void onLocationChanged(Location location) {
		// The fix is stored before the broadcast is sent, so a receiver reacting to the broadcast
		// reads this new position through getLatLng.
		this.location = location;
		mContext.sendBroadcast(new Intent("com.fieldsales.LOC").putExtra("msg", "OK"));
	}
}
