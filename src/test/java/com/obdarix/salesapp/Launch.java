/*
 * Starts the app under Robolectric the way the launcher would. It resolves the launcher activity
 * from the package manager, builds it through its full setup, and advances the main looper by the
 * splash screen's 3 seconds. It then follows the intent it started and prints the visible text of
 * the screen it landed on. It prints its findings instead of asserting anything.
 */
package com.obdarix.salesapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric: opens the launcher activity as Android's launcher would,
 * lets the splash run its 3 s and prints the screen it lands on. Run it with
 * mvn test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The launcher activity class is found from the manifest's launch intent, not named here,
		// so the test follows the app if the splash activity changes.
		Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(type, launcher).setup().get();
		System.out.println("Launched " + splash.getClass().getSimpleName());
		// Without this, the delayed move off the splash screen would never run, because
		// Robolectric's paused main looper only runs delayed tasks when time is advanced.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		Activity screen = TestSupport.follow(splash);
		System.out.println("Landed on " + screen.getClass().getSimpleName() + ":");
		print(screen.getWindow().getDecorView());
	}

	private static void print(View view) {
		// A hidden view ends the walk for its whole subtree, so text inside a gone container is
		// not printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty field prints its hint in brackets instead, for example "(Password)" for an
			// empty field with that hint. Buttons and edit texts are TextViews, so they are
			// printed as well.
			String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
			System.out.println("  " + view.getClass().getSimpleName() + " " + shown);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
