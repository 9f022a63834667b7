package com.obdarix.salesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obdarix.salesapp.webaccess.Preferences;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstLaunchCopiesDatabaseAndOpensLogin() throws Exception {
		Activity next = TestSupport.launchApp();

		assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "sales.sqlite").exists());
		assertEquals(0, new Preferences(next).getIntFromPreference(Preferences.USER_ID, 0));
		assertTrue(next instanceof LoginActivity);
	}

	@Test
	public void aSignedInUsersNextLaunchOpensSales() throws Exception {
		TestSupport.launchSignedIn();

		assertTrue(TestSupport.launchApp() instanceof SalesActivity);
	}

	@Test
	public void backOnSalesAsksAndYesCloses() throws Exception {
		Activity sales = TestSupport.launchSignedIn();

		sales.onBackPressed();
		assertEquals("Are you sure want to Exit?", TestSupport.alertMessage());
		TestSupport.clickAlert(true);

		assertTrue(sales.isFinishing());
	}
}
