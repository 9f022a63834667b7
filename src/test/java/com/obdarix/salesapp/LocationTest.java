/*
 * Checks how SalesActivity starts location tracking under Robolectric. It covers granted, refused
 * and late-granted permissions, location services switched off, and a fix from GPSTrackerService
 * ending up in the business saved to the test server. Play services cannot connect here. So every
 * test that starts a client waits for its connection attempt to end before finishing.
 */
package com.obdarix.salesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.obdarix.salesapp.location.GPSTrackerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

	/**
	 * The order matters: the tests index into this array, and aRefusedPermissionShowsTheGpsPopup
	 * expects the fourth entry as the last permission the activity asks for.
	 */
	private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
			Manifest.permission.WRITE_EXTERNAL_STORAGE};

	@Test
	public void aFixFromTheTrackerReachesTheSavedStore() throws Exception {
		// All four permissions are granted before launch, so the activity creates its tracker
		// during startup and the test can read it straight away.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		SalesActivity sales = TestSupport.launchSignedIn();
		GPSTrackerService gps = ReflectionHelpers.getField(sales, "gps");

		Location fix = new Location("fused");
		fix.setLatitude(12.9716);
		fix.setLongitude(77.5946);
		// The fix is injected directly through onLocationChanged, because the client's connection
		// fails and the fused provider never sends one.
		awaitConnectionResult(ReflectionHelpers.getField(gps, "googleApiClient"));
		gps.onLocationChanged(fix);
		// Idling the main looper delivers the location broadcast that onLocationChanged sent, so
		// the activity has reacted to the fix before the save.
		shadowOf(Looper.getMainLooper()).idle();

		String business = TestSupport.server.businesses().get(
				TestSupport.saveStore(sales, "Located " + System.nanoTime()));
		// The server stores the coordinates as strings, exactly as set above: 12.9716 and 77.5946.
		assertTrue(business, business.contains("\"Lat\":\"12.9716\"") && business.contains("\"Long\":\"77.5946\""));
	}

	@Test
	public void aRefusedPermissionShowsTheGpsPopup() throws Exception {
		SalesActivity sales = TestSupport.launchSignedIn();
		// No permission was granted here, so the activity must have asked for all four, ending
		// with external storage.
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(sales).getLastRequestedPermission()
				.requestedPermissions[3]);
		assertNull(ReflectionHelpers.getField(sales, "googleApiClient"));

		// All four permissions are denied with request code 1. The tracker must still not exist,
		// but the activity must build its own Play services client and start connecting it.
		sales.onRequestPermissionsResult(1, PERMISSIONS, new int[] {PackageManager.PERMISSION_DENIED,
				PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

		assertNull(ReflectionHelpers.getField(sales, "gps"));
		awaitConnectionResult(ReflectionHelpers.getField(sales, "googleApiClient"));
	}

	@Test
	public void grantingTheCameraAfterLocationStartsGps() throws Exception {
		// Only the two location permissions are granted. Without the camera and storage, the
		// activity does not create the tracker at launch.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS[0], PERMISSIONS[1]);
		SalesActivity sales = TestSupport.launchSignedIn();
		assertNull(ReflectionHelpers.getField(sales, "gps"));

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		// The remaining permissions are granted, then the result arrives with request code 101.
		// This must now create the tracker and start its client.
		sales.onRequestPermissionsResult(101, PERMISSIONS, new int[] {PackageManager.PERMISSION_GRANTED,
				PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

		GPSTrackerService gps = ReflectionHelpers.getField(sales, "gps");
		assertNotNull(gps);
		awaitConnectionResult(ReflectionHelpers.getField(gps, "googleApiClient"));
	}

	@Test
	public void locationOffAsksPlayServicesSettings() throws Exception {
		// With location services off, the activity asks for no permission and instead starts its
		// own Play services client.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLocationEnabled(false);
		SalesActivity sales = TestSupport.launchSignedIn();

		assertNull(shadowOf(sales).getLastRequestedPermission());
		awaitConnectionResult(ReflectionHelpers.getField(sales, "googleApiClient"));
	}

	/**
	 * Play services' own app is missing here, so a connect ends in onConnectionFailed on a
	 * background thread; waiting for it keeps it inside the test that started it.
	 */
	private static void awaitConnectionResult(GoogleApiClient client) throws Exception {
		// Play services is not installed here, so connect ends in onConnectionFailed on a
		// background thread. Waiting for that keeps it inside the test that started it.
		assertNotNull(client);
		TestSupport.waitFor(() -> !client.isConnecting());
	}
}
