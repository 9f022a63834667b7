package com.obdarix.salesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.obdarix.salesapp.webaccess.Preferences;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstLaunchCopiesDatabaseSeedsUserAndOpensSales() throws Exception {
		Activity next = TestSupport.launchApp();

		assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "sales.sqlite").exists());
		assertEquals(1, new Preferences(next).getIntFromPreference(Preferences.USER_ID, 0));
		assertTrue(next instanceof SalesActivity);
	}

	@Test
	public void laterLaunchWithoutUserOpensLogin() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("FirstTime", "false").commit();

		assertTrue(TestSupport.launchApp() instanceof LoginActivity);
	}

	@Test
	public void backOnSalesAsksAndYesCloses() throws Exception {
		Activity sales = TestSupport.launchApp();

		sales.onBackPressed();
		assertEquals("Are you sure want to Exit?", TestSupport.alertMessage());
		TestSupport.clickAlert(true);

		assertTrue(sales.isFinishing());
	}
}
