/*
 * Exercises the login screen against the test server. It covers a successful sign-in and the saved
 * user, the server's rejection message, the fallback alert when the server is down, checks that
 * happen before any request is sent, and the no-network alert. It also posts directly through
 * UrlPost to check that escaped text arrives as written and that a failed post throws.
 */
package com.obdarix.salesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.obdarix.salesapp.webaccess.Preferences;
import com.obdarix.salesapp.webaccess.ServiceMethods;
import com.obdarix.salesapp.webaccess.ServiceURLs;
import com.obdarix.salesapp.webaccess.UrlPost;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private LoginActivity login;

	@Before
	public void openLogin() throws Exception {
		// The first-run marker is stored before launch. This way the app starts at LoginActivity,
		// which the cast below relies on.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("FirstTime", "false").commit();
		login = (LoginActivity) TestSupport.launchApp();
	}

	private void logIn(String email, String password) {
		TestSupport.logIn(login, email, password);
	}

	@Test
	public void rightCredentialsStoreTheUserAndOpenSales() throws Exception {
		logIn("sales@obdarix.com", "sales123");
		// A successful login finishes LoginActivity, so waiting for that means the reply has been
		// handled and the preferences written.
		TestSupport.waitFor(() -> login.isFinishing());

		Preferences preferences = new Preferences(login);
		// The test server's user comes back with id 1 and name "Field Agent". Both must be stored
		// under the keys that Preferences defines.
		assertEquals(1, preferences.getIntFromPreference(Preferences.USER_ID, 0));
		assertEquals("Field Agent", preferences.getStringFromPreference(Preferences.USER_NAME, ""));
		Activity next = TestSupport.follow(login);
		assertEquals(SalesActivity.class, next.getClass());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		logIn("sales@obdarix.com", "wrong");
		TestSupport.waitFor(() -> "Invalid email or password".equals(TestSupport.alertMessage()));

		// A rejected login must leave USER_ID at its default of 0.
		assertEquals(0, new Preferences(login).getIntFromPreference(Preferences.USER_ID, 0));
	}

	@Test
	public void serviceDownShowsNotGettingResponse() throws Exception {
		// Once the server is stopped, the post fails, and BaseWA falls back to its "Not Getting
		// Response" error.
		TestSupport.server.stop();
		try {
			logIn("sales@obdarix.com", "sales123");
			TestSupport.waitFor(() -> "Not Getting Response".equals(TestSupport.alertMessage()));
		} finally {
			// The server is cleared and started again so the tests that follow in this JVM have
			// one running.
			TestSupport.server = null;
			TestSupport.server();
		}
	}

	@Test
	public void postsSendJsonEscapesAsWrittenAndAFailedPostThrows() throws Exception {
		UrlPost post = new UrlPost();
		// The escaped quotes and the time value make the business name unique, and show that
		// backslashes and quotes survive the trip to the server.
		String name = "Say \\\"hi\\\" " + System.nanoTime();
		post.jsonPost("{\"bsns\":{\"SUId\":\"1\",\"BName\":\"" + name + "\"}}",
				ServiceURLs.getRequestedURL(login, ServiceMethods.WS_SAVE_BSNS), "token");
		assertNotNull(TestSupport.storedBusiness(name));

		try {
			// Nothing is expected to listen on port 1 of the loopback address. The post must throw
			// an IOException rather than return anything.
			post.jsonPost("http://127.0.0.1:1/", "{}");
			fail("a failed post returned the last reply");
		} catch (IOException expected) {
		}
	}

	@Test
	public void emptyFieldsAndMalformedEmailAreRefusedBeforeSending() {
		// Each empty field is refused with its own alert before anything is sent. The alert is
		// closed so the next case starts clean.
		logIn("", "sales123");
		assertEquals("Please Enter EmailId", TestSupport.alertMessage());
		TestSupport.clickAlert(true);

		logIn("sales@obdarix.com", "");
		assertEquals("Please Enter Password", TestSupport.alertMessage());
		TestSupport.clickAlert(true);

		// A malformed address is flagged on the email field itself and shows no alert.
		logIn("sales@obdarix", "sales123");
		assertEquals("Invalid Email", ((EditText) login.findViewById(R.id.et_log_email)).getError().toString());
		assertNull(TestSupport.alertMessage());
	}

	@Test
	public void noNetworkShowsTheNoInternetAlert() {
		// With no active network, isNetworkConnectionAvailable returns false, so login shows the
		// no-internet alert without sending anything.
		shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);

		logIn("sales@obdarix.com", "sales123");

		assertEquals("Please enable your internet connection", TestSupport.alertMessage());
	}
}
