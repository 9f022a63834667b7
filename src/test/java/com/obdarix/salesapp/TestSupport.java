package com.obdarix.salesapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.SalesServer;

/**
 * Starts the stand-in web service once, launches the app as the launcher does, and reads the
 * app's alerts.
 */
public class TestSupport {

	private static final File STORAGE = new File(System.getProperty("java.io.tmpdir"), "sales-app-storage");

	/** The stand-in server, on the port the app's service_base_url names. */
	public static SalesServer server;

	public static synchronized SalesServer server() throws IOException {
		if (server == null) {
			server = SalesServer.start(Integer.parseInt(RuntimeEnvironment.getApplication()
					.getString(R.string.service_base_url).replaceAll(".*:(\\d+)/.*", "$1")));
		}
		return server;
	}

	/** Launches SplashActivity and, 3 s on, the screen it opens. */
	public static Activity launchApp() throws Exception {
		server();
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		return follow(splash);
	}

	/** Launches the app and signs in as the stand-in's salesperson; returns the Sales screen. */
	public static SalesActivity launchSignedIn() throws Exception {
		Activity login = launchApp();
		logIn(login, "sales@obdarix.com", "sales123");
		waitFor(login::isFinishing);
		return follow(login);
	}

	/** Fills the Login screen and taps Login. */
	public static void logIn(Activity login, String email, String password) {
		((EditText) login.findViewById(R.id.et_log_email)).setText(email);
		((EditText) login.findViewById(R.id.et_log_password)).setText(password);
		login.findViewById(R.id.btn_log_login).performClick();
	}

	/** Starts the activity that the given one started last. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** Runs the main looper until the condition holds, for at most 20 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** The message of the alert shown last through BaseActivity.showCustomDialog. */
	public static String alertMessage() {
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			return null;
		}
		TextView message = (TextView) dialog.findViewById(R.id.tvAlertMessage);
		return message == null ? null : message.getText().toString();
	}

	/** Taps the first (Yes/Ok) or second (No/Cancel) button of the last alert. */
	public static void clickAlert(boolean first) {
		View button = ShadowDialog.getLatestDialog().findViewById(first ? R.id.llYesClick : R.id.llNoClick);
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Fills every field Save checks, with the given owner name. */
	public static void fillForm(SalesActivity sales, String owner) {
		int[] ids = {R.id.etBusinessName, R.id.etMobileNum, R.id.etHouseNum, R.id.etArea,
				R.id.etLandmark, R.id.etCityTown, R.id.etPincode, R.id.etAvgSales};
		String[] values = {owner, "9876543210", "12", "MG Road", "Bus stand", "Bengaluru", "560001", "5000"};
		for (int i = 0; i < ids.length; i++) {
			((EditText) sales.findViewById(ids[i])).setText(values[i]);
		}
	}

	/** Writes a small JPEG, as a camera or the gallery would. */
	public static File writeJpeg(File file) throws IOException {
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file;
	}

	/** Taps photo slot 1..8 and picks Take Photo; returns the camera intent the app started. */
	public static Intent openCamera(SalesActivity sales, int slot) {
		shadowOf(sales.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		// One storage root for the whole run, the public folders under it as on a device:
		// FileProvider keeps the roots it first saw.
		ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
		ShadowEnvironment.setExternalStoragePublicDirectory(STORAGE.toPath());
		sales.findViewById(sales.getResources().getIdentifier("ivImage" + slot, "id", sales.getPackageName()))
				.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		return shadowOf(sales).getNextStartedActivityForResult().intent;
	}

	/** Takes photo slot 1..8, playing the camera's part; returns the photo's path. */
	public static String takePhoto(SalesActivity sales, int slot) throws Exception {
		Intent camera = openCamera(sales, slot);
		String path = camera.getStringExtra("filePath");
		writeJpeg(new File(path));
		shadowOf(sales).receiveResult(camera, Activity.RESULT_OK, new Intent());
		return path;
	}

	/** Taps Save and, when the confirm dialog opens, Yes. */
	public static void save(SalesActivity sales) {
		Dialog before = ShadowDialog.getLatestDialog();
		sales.findViewById(R.id.btnSave).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog confirm = ShadowDialog.getLatestDialog();
		if (confirm != before && confirm instanceof AlertDialog) {
			((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Fills the form, takes photos 1-4, saves and waits for the uploads to end; returns the server's id. */
	public static String saveStore(SalesActivity sales, String owner) throws Exception {
		fillForm(sales, owner);
		for (int slot = 1; slot <= 4; slot++) {
			takePhoto(sales, slot);
		}
		save(sales);
		waitFor(() -> "Store Images Uploaded Successfully".equals(alertMessage()));
		return storedBusiness(owner);
	}

	/** The id under which the stand-in server stored the business with this text, or null. */
	public static String storedBusiness(String text) {
		for (Map.Entry<String, String> business : server.businesses().entrySet()) {
			if (business.getValue().contains(text)) {
				return business.getKey();
			}
		}
		return null;
	}
}
