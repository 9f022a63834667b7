/*
 * Startup screen. It records the device model, manufacturer, screen size and files path in
 * AppConstants and saves the screen size in Preferences. On first launch it copies the bundled
 * database and clears the stored user. After SPLASH_DISPLAY_LENGHT it opens LoginActivity when no
 * user id is stored and SalesActivity otherwise. An empty "FirstTime" preference marks a launch
 * before any successful copy; if the copy fails, a toast is shown and the activity finishes
 * without routing.
 */
package com.obdarix.salesapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.obdarix.salesapp.constants.AppConstants;
import com.obdarix.salesapp.databaseaccess.DatabaseHelper;
import com.obdarix.salesapp.webaccess.Preferences;

public class SplashActivity extends Activity {
	private Preferences preferences;
	/**
	 * Delay in milliseconds before routing.
	 */
	private final int SPLASH_DISPLAY_LENGHT = 3000;

	private TextView tvA;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);

		preferences = new Preferences(this);

		tvA = (TextView) findViewById(R.id.tvA);

		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();

		AppConstants.DEVICE_MODEL = Build.MODEL;
		AppConstants.DEVICE_MANUFACTURER = Build.MANUFACTURER;
		AppConstants.DEVICE_WIDTH = displaymetrics.widthPixels;
		AppConstants.DEVICE_HEIGHT = displaymetrics.heightPixels;
		// The trailing "/" lets file names be appended straight to the path.
		AppConstants.DATABASE_PATH = getApplication().getFilesDir().toString()
				+ "/";

		preferences.saveIntInPreference(Preferences.DEVICE_WIDTH,
				displaymetrics.widthPixels);

		preferences.saveIntInPreference(Preferences.DEVICE_HEIGHT,
				displaymetrics.heightPixels);

		// On first launch, copy the bundled database into place
		if (preferences.getStringFromPreference("FirstTime", "")
				.equalsIgnoreCase("")) {
			try {
				DatabaseHelper db = new DatabaseHelper(
						SplashActivity.this);
				db.copyDataBase();
				preferences.saveStringInPreference("FirstTime", "false");
				// A fresh install has no signed-in user, so the routing below opens LoginActivity.
				preferences.saveIntInPreference(Preferences.USER_ID
						, 0);

			} catch (Exception e) {
				e.printStackTrace();
				// With no database no record can be kept, so the app stops here and says why.
				Toast.makeText(this, "Could not prepare the database", Toast.LENGTH_LONG).show();
				finish();
				return;
			}
		}

		// A nonzero id, saved by LoginActivity after sign-in, also marks the first-launch step as
		// done.
		int userId = preferences.getIntFromPreference(Preferences.USER_ID, 0);
		if(userId != 0) {
		   	 preferences.saveStringInPreference("FirstTime", "false");
	    }

		// The Handler is created on the main thread, so the routing runnable runs there after the
		// delay.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				try {
					// Stores the text of tvA under key "A" in the default shared preferences;
					// commit writes it synchronously.
					PreferenceManager.getDefaultSharedPreferences(SplashActivity.this).edit().
							putString("A",tvA.getText().toString()).commit();

					
					// An id of 0, set on first launch or never replaced by a sign-in, means no
					// user is signed in.
					if(preferences.getIntFromPreference(Preferences.USER_ID, 0)==0)
					{
						it = new Intent(SplashActivity.this, LoginActivity.class);
						finish();
						startActivity(it);
					}
					else
					{
						it = new Intent(SplashActivity.this, SalesActivity.class);
						finish();
						startActivity(it);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}, SPLASH_DISPLAY_LENGHT);

	}

	private Intent it;
}
