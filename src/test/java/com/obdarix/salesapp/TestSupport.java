package com.obdarix.salesapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.net.BindException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.SalesServer;

/**
 * Starts the stand-in web service once, launches the app as the launcher does, and reads the
 * app's alerts.
 */
public class TestSupport {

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
}
