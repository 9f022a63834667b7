/*
 * Base activity that sets up a shared screen frame and offers helpers used across the app: a
 * header and body container, a side drawer menu, a blocking loader dialog, a reusable alert dialog
 * with up to two buttons, and a check of the device's location settings. onCreate inflates the
 * base layout and then wires the drawer, the toolbar toggle and the menu list in that order. Alert
 * button clicks are routed by matching the exact message text and a "from" tag, so the strings
 * passed to showCustomDialog decide what Yes and No do. The loader and alert helpers post their
 * work with runOnUiThread, so they can be called from worker threads. The location client is
 * created on first use by showGpsPopup and disconnected in onDestroy.
 */
package com.obdarix.salesapp;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdarix.salesapp.adapters.SideMenuAdapter;
import com.obdarix.salesapp.constants.BaseCustomDialog;
import com.obdarix.salesapp.objects.SlideMenuItem;
import com.obdarix.salesapp.utilities.LogUtils;
import com.obdarix.salesapp.webaccess.Preferences;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.util.ArrayList;

public class BaseActivity extends ActionBarActivity implements View.OnClickListener,AdapterView.OnItemClickListener,
GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener {
	/**
	 * Static, so every instance shares it; each call to initializeBaseControls replaces it with a
	 * new Preferences built on the most recently created activity.
	 */
	public static Preferences preferences;
	public FragmentManager fragmentManager = getSupportFragmentManager();
	public FragmentTransaction fragmentTransaction;
	private ListView mDrawerList;
	public SideMenuAdapter mAdapter;
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout drawerLayout;
	/**
	 * Loader dialog, created on the first showloader call and reused after that; hideloader
	 * dismisses it but keeps the instance.
	 */
	protected Dialog dialog;
	public RelativeLayout llHeader;
	public LinearLayout llBody;
	/**
	 * The one alert currently on screen; building a new alert dismisses the previous one first, so
	 * at most one is shown.
	 */
	private BaseCustomDialog customDialog;
	public LinearLayout llBaseHeader;
	public TextView tvheadertext;
	public ImageView ivLogout;
	public LayoutInflater inflater;
	/**
	 * Backs the drawer list; onItemClick reads it by position, so its order must match what the
	 * adapter shows.
	 */
	private ArrayList<SlideMenuItem> list = new ArrayList<>();
	public ImageView ivDashboard_H, ivGiftCard_H, ivRedeem_H,ivAd_H;
	public LinearLayout llFooter;
	private LinearLayout llFooterdashboard, llFooterRedeem,llFooterGiftCard, llFooterAd;
	private ImageView ivOutsideImage, innerImage;
	private Animation rotateYaxis;
	private boolean isCancelableLoader;
	private Animation rotateXaxis;
	/** The loader's spin, cancelled when the loader is hidden or shown again. */
	private ObjectAnimator rotate;
	private TextView tvDashboard, tvRedeem, tvGiftCard, tvAd;
	private TextView tvMessage;
	private GoogleApiClient googleApiClient;
	@SuppressLint("CommitPrefEdits")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.baselayout);
		llHeader = (RelativeLayout) findViewById(R.id.header);
		// Must run after setContentView, because the findViewById lookups in it would find nothing
		// before the layout is set.
		initializeBaseControls();
	} 

	private void initializeBaseControls() {
		inflater = getLayoutInflater();
		llBody = (LinearLayout) findViewById(R.id.llBaseMiddle);
		llBaseHeader = (LinearLayout) findViewById(R.id.llBaseHeader);
		tvheadertext = (TextView) findViewById(R.id.tvheadertext);
		ivLogout = (ImageView) findViewById(R.id.ivLogout);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.navList);
		// A transparent scrim leaves the content behind an open drawer undimmed.
		drawerLayout.setScrimColor(Color.TRANSPARENT); 
		preferences=new Preferences(this);
		ivLogout.setOnClickListener(this);

		drawerLayout.setEnabled(false);
		// setActionBar needs drawerLayout and createMenuList needs mDrawerList, so both run only
		// after the lookups above.
		setActionBar();
		createMenuList();
	}

	public void showloader(String message) {
		runOnUiThread(new RunCustomShowLoader(message));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// The logout prompt's message text is what onButtonYesClick matches to clear preferences
		// and return to login, so the wording here and there must stay identical.
		case R.id.ivLogout:
			showCustomDialog(BaseActivity.this,"Alert",
					"Are you sure, You want to Logout ?", "Yes", "Cancel","");
			break;
		
		
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		
		// Items are told apart by display name, ignoring case; a name matching neither branch only
		// closes the drawer.
		if (list.get(position).getName().equalsIgnoreCase("Logout")) {
			showCustomDialog(BaseActivity.this,"Alert",
					"Are you sure, You want to Logout ?", "Yes", "Cancel","");
		} else if (list.get(position).getName().equalsIgnoreCase("Saved Records")) {
			startActivity(new Intent(BaseActivity.this, SavedRecordsActivity.class));
		}
		drawerLayout.closeDrawers();

	}
	// ProgressBar
	public void hideloader() {
		// Cancels the infinite spin before dismissing, so the animator does not keep running
		// against the hidden dialog; exceptions are printed, not rethrown.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					if (rotate != null) rotate.cancel();
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void showNoInternetDialog() {
		// The empty second label hides the second button, leaving a single Ok that matches the
		// internet-message branch and opens the data usage settings screen.
		showCustomDialog(BaseActivity.this, "Alert",
				"Please enable your internet connection", "Ok", "","Internet");
	}
	public void showGpsEnabledDialog(){
		try {
			// The "GPS" tag makes Permit open the location settings; Deny only dismisses, because
			// onButtonNoClick finishes the activity only for "Permissions" and "GpsPermission".
			showCustomDialog(BaseActivity.this, "GPS Alert", "Sales app needs your location information to show best deals around you", "Permit","Deny","GPS");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void showCustomDialog(Context context, String strTittle,
			String strMessage, String strfirstBtnName, String strsecondBtnName, String from) {

		// Alerts built here are always non-cancelable, so the user must press a button to close
		// them.
		runOnUiThread(new RunshowCustomDialogs(context, strTittle, strMessage,
				strfirstBtnName, strsecondBtnName,from,false));

	}
	/**
	 * Builds and shows one alert on the UI thread, keeping the title, message, button labels and
	 * tag so the click handlers can pick an action later.
	 */
	class RunshowCustomDialogs implements Runnable {
		private String strTitle;
		private String strMessage;
		private String firstBtnName;
		private String secondBtnName;
		private String from;
		private boolean isCancelable = false;
		public RunshowCustomDialogs(Context context, String strTitle, String strMessage, String firstBtnName, String secondBtnName, String from, boolean isCancelable) {

			this.strTitle = strTitle;
			this.strMessage = strMessage;
			this.firstBtnName = firstBtnName;
			this.secondBtnName = secondBtnName;
			this.isCancelable=isCancelable;
			// A null tag becomes "" so the equalsIgnoreCase checks in the click handlers work on
			// it.
			if (from != null) {
				this.from = from;
			} else {
				this.from = "";
			}
		}
		@Override
		public void run() {
			if (customDialog != null && customDialog.isShowing()) {
				customDialog.dismiss();

			}
			View view = inflater.inflate(R.layout.custom_dialog, null);
			// The dialog width comes from the stored device width, falling back to 720 when none
			// has been saved.
			customDialog = new BaseCustomDialog(BaseActivity.this, view, preferences.getIntFromPreference(Preferences.DEVICE_WIDTH, 720),
					LayoutParams.WRAP_CONTENT, false);
			customDialog.setCancelable(isCancelable);
			TextView alertTitle = (TextView) view.findViewById(R.id.tvAlertTitle);
			TextView alertMessage = (TextView) view
					.findViewById(R.id.tvAlertMessage);
			TextView firstButton = (TextView) view
					.findViewById(R.id.tvYesButton);
			TextView secondButton = (TextView) view.findViewById(R.id.tvNoButton);
			LinearLayout btnFirst = (LinearLayout) view.findViewById(R.id.llYesClick);
			LinearLayout btnSecond = (LinearLayout) view.findViewById(R.id.llNoClick);

			// An empty title leaves whatever title the custom_dialog layout already holds.
			if (!strTitle.equalsIgnoreCase("")) {
				alertTitle.setText("" + strTitle);
			}

			alertMessage.setText("" + strMessage);
			// A null or empty label hides that button's container; for example ("Ok", "") gives a
			// single-button dialog.
			if (firstBtnName != null && !firstBtnName.equalsIgnoreCase("")) {
				firstButton.setText("" + firstBtnName);
			} else {
				btnFirst.setVisibility(View.GONE);
			}
			if (secondBtnName != null && !secondBtnName.equalsIgnoreCase("")) {
				secondButton.setText("" + secondBtnName);
			} else {
				btnSecond.setVisibility(View.GONE);
			}
			btnFirst.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					customDialog.dismiss();

					// Yes is dispatched by the message text and No by the tag, so both values
					// shape the outcome.
					onButtonYesClick(strMessage);
				}
			});

			btnSecond.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					customDialog.dismiss();

					onButtonNoClick(from);
				}
			});
			try {
				if(!customDialog.isShowing())
				{
					customDialog.showCustomDialog();
				}

			} catch (Exception e) {

			}
		}
		/**
		 * Only the "Permissions" and "GpsPermission" tags close the activity on No; every other
		 * tag just dismisses the dialog.
		 */
		private void onButtonNoClick(String from) {

			customDialog.dismiss();
			if(from.equalsIgnoreCase("Permissions") || from.equalsIgnoreCase("GpsPermission")){
				finish();
			}
		}

		/**
		 * Branches are tested top to bottom, message checks before most tag checks. For
		 * showGpsEnabledDialog the message matches none of the first two texts, the tag "GPS"
		 * matches, and the location settings screen opens.
		 */
		private void onButtonYesClick(String strMessage) {
			customDialog.dismiss();

			if (strMessage.equalsIgnoreCase("Are you sure, You want to Logout ?")) {
				// Passes the stored user id (0 when absent) and the string stored under key "A"
				// (empty when absent) to the preference wipe.
				preferences.clearAllPrefereces(preferences.getIntFromPreference(Preferences.USER_ID, 0), 
						getApplicationContext(), preferences.getStringFromPreference("A", ""));
				Intent intent = new Intent(getApplicationContext(),
						LoginActivity.class);
				// CLEAR_TOP removes activities above an existing LoginActivity in the task; finish
				// then closes this screen as well.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();

			} else if (strMessage.equalsIgnoreCase("Are you sure want to Exit?")) {

				finish();

			} else if(from.equalsIgnoreCase("GPS")){

				startActivity(new Intent(
						Settings.ACTION_LOCATION_SOURCE_SETTINGS));

			}else if (strMessage
					.equalsIgnoreCase("Please enable your internet connection")) {
				// The loader is hidden first so it is not left spinning when the user comes back
				// from settings.
				hideloader();
				Intent mIntent = new Intent();
				// Opens the system data usage screen through an explicit component in the settings
				// package.
				mIntent.setComponent(new ComponentName("com.android.settings",
						"com.android.settings.Settings$DataUsageSummaryActivity"));
				startActivity(mIntent);

			} else if (strMessage.equalsIgnoreCase("App session has been expired. Please login.")) {

				// Same wipe and jump to login as logout, but this screen is not finished
				// afterwards.
				preferences.clearAllPrefereces(preferences.getIntFromPreference(Preferences.USER_ID, 0), 
						getApplicationContext(), preferences.getStringFromPreference("A", ""));
				Intent intent = new Intent(BaseActivity.this , LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else if(strMessage.equalsIgnoreCase("Your Data is Saved in Saved Record Section which is in the side menu")
					|| strMessage.equalsIgnoreCase("Store Images Uploaded Successfully")){
				Intent intent = new Intent(BaseActivity.this , SalesActivity.class);
				// CLEAR_TOP returns to an existing SalesActivity in the task and drops the
				// activities stacked above it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			else if (from.equalsIgnoreCase("GpsPermission") || from.equalsIgnoreCase("SMSPermissions")) {
				// Opens this app's details page in system settings, where its permissions are
				// granted, with request code 100.
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,Uri.fromParts("package", getPackageName(),null));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivityForResult(intent, 100);
			}
		}
	}

	/**
	 * Uses the toolbar as the action bar with the home button shown; presses on it arrive in
	 * onOptionsItemSelected, which toggles the drawer.
	 */
	private void setActionBar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("");
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		mDrawerToggle = new ActionBarDrawerToggle(this,
				drawerLayout, 
				R.string.drawer_open, 
				R.string.drawer_close 
				) {

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
			}

			@Override
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
			}
		};

		mDrawerToggle.setDrawerIndicatorEnabled(true);
		// Registering the toggle as the drawer listener is what triggers the options-menu refresh
		// on each open and close.
		drawerLayout.setDrawerListener(mDrawerToggle);

	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The home button opens a closed drawer and closes an open one; all other items go to the
		// default handling.
		if(item.getItemId() == android.R.id.home) {
			if(drawerLayout.isDrawerOpen(mDrawerList)){
				drawerLayout.closeDrawer(mDrawerList);
			} else {
				drawerLayout.openDrawer(mDrawerList);
			}
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
	/**
	 * Rebuilds the two fixed entries. The first call creates the adapter and registers this
	 * activity as the item listener; later calls hand the same list object back to the adapter
	 * through refresh.
	 */
	public void createMenuList() {
		list.clear();
		SlideMenuItem menuItem ;

		menuItem = new SlideMenuItem("Saved Records", R.mipmap.saved_records);
		list.add(menuItem);

		menuItem = new SlideMenuItem("Logout", R.mipmap.powerbtn_64);
		list.add(menuItem);
		
		if (mAdapter == null) {

			mAdapter = new SideMenuAdapter(this, list);
			mDrawerList.setAdapter(mAdapter);
			mDrawerList.setDividerHeight(0);
			mDrawerList.setOnItemClickListener(this);
		} else {
			mAdapter.refresh(list);
		}

	}
	/**
	 * Shows the loader on the UI thread, reusing the one dialog instance and restarting its spin
	 * animation.
	 */
	class RunCustomShowLoader implements Runnable {
		String message;

		public RunCustomShowLoader(String message) {

			this.message = message;
		}

		@Override
		public void run() {
			try {
				if (dialog == null) {
					dialog = new Dialog(BaseActivity.this,
							R.style.Theme_Dialog_Translucent);
				}
				// The content view is set again on every show, so the image and text views are
				// looked up again after show rather than cached from an earlier call.
				dialog.setContentView(R.layout.loading);
				if (!isCancelableLoader) {

					dialog.setCancelable(false);
				} else {
					dialog.setCancelable(true);
				}
				dialog.show();

				ivOutsideImage = (ImageView) dialog
						.findViewById(R.id.ivOutsideImage);
				innerImage = (ImageView) dialog
						.findViewById(R.id.ivinsideImage);
				tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
				// An empty message leaves the loading layout's own text in place.
				if (!message.equalsIgnoreCase("")) {
					tvMessage.setText(message);
				}
				rotateXaxis = AnimationUtils.loadAnimation(BaseActivity.this,
						R.anim.rotate_x_axis);
				rotateYaxis = AnimationUtils.loadAnimation(BaseActivity.this,
						R.anim.rotate_y_axis);
				// Spins the inner image around the Y axis, one full turn every 2000 ms, repeating
				// until hideloader cancels it.
				if (rotate != null) rotate.cancel();
				rotate = ObjectAnimator.ofFloat(innerImage, "rotationY",
					    0.0f, 360.0f);
				
				rotate.setDuration(2000);
				rotate.setInterpolator(new AccelerateDecelerateInterpolator());
				rotate.setRepeatCount(ObjectAnimator.INFINITE);
				rotate.start();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	/**
	 * Required by the connection-failure interface that showGpsPopup registers; failures are not
	 * acted on.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		

	}
	/**
	 * Required by the connection-callback interface; nothing happens on connect.
	 */
	@Override
	public void onConnected(Bundle bundle) {
	
	
	}
	
	/**
	 * Builds and connects the client once, then asks the Settings API whether a high-accuracy
	 * request (30000 ms interval, 5000 ms fastest) can be met, with setAlwaysShow so the system
	 * prompt may appear.
	 */
	public void showGpsPopup() {
		try {
			if(googleApiClient == null) {

				googleApiClient = new GoogleApiClient.Builder(this)
				.addApi(LocationServices.API)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).build();
				googleApiClient.connect();
			}

			LocationRequest locationRequest = LocationRequest.create();
			locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
			locationRequest.setInterval(30 * 1000);
			locationRequest.setFastestInterval(5 * 1000);

			LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
			.addLocationRequest(locationRequest);

			// always show the settings dialog to the user
			builder.setAlwaysShow(true);

			PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
					.checkLocationSettings(googleApiClient,
							builder.build());

			result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

				@Override
				public void onResult(LocationSettingsResult result) {

					Status status = result.getStatus();
					result.getLocationSettingsStates();
					// SUCCESS and SETTINGS_CHANGE_UNAVAILABLE only log; RESOLUTION_REQUIRED
					// launches the system prompt with request code 3, whose answer comes back
					// through onActivityResult.
					switch(status.getStatusCode()) {
					case LocationSettingsStatusCodes.SUCCESS:
						// All location settings are satisfied.
						LogUtils.infoLog("Success : ", "Success");
						break;
					case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
						// Location settings are not satisfied. 
						// But could be fixed by showing the user a dialog.
						LogUtils.infoLog("RESOLUTION_REQUIRED : ", "RESOLUTION_REQUIRED");
						try {

							// Show the dialog by calling startResolutionForResult(),
							// and check the result in onActivityResult().
							status.startResolutionForResult(BaseActivity.this, 3/*REQUEST_CHECK_SETTINGS_GPS*/);
						} catch (IntentSender.SendIntentException e) {
						 // Ignore the error.
						}
						break;
					case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
						// Location settings are not satisfied. However, we have no way
						// to fix the settings so we won't show the dialog.
						LogUtils.infoLog("SETTINGS_CHANGE_UNAVAILABLE : ", "SETTINGS_CHANGE_UNAVAILABLE");
						break;
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Required by the connection-callback interface; suspension is not handled.
	 */
	@Override
	public void onConnectionSuspended(int i) {
		

	}

	@Override
	protected void onDestroy() {
		// showGpsPopup's client keeps this activity as its callbacks until it is disconnected.
		if (googleApiClient != null) googleApiClient.disconnect();
		super.onDestroy();
	}
	
	
}
