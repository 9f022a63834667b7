/*
 * Tests SalesActivity's side menu and logout for a signed-in user under Robolectric. Logout is
 * checked from both the header button and the menu. The test also opens and closes the drawer from
 * the toolbar and opens Saved Records from the menu. Logout must clear the user but keep the
 * stored "A" value and any saved records, so the next launch shows login again.
 */
package com.obdarix.salesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.obdarix.salesapp.dataAccessLayer.UserDA;
import com.obdarix.salesapp.webaccess.Preferences;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private SalesActivity sales;

	@Before
	public void openSales() throws Exception {
		sales = TestSupport.launchSignedIn();
	}

	private void tapMenu(String name) {
		// Adapter rows are built with getView and matched on their menu text. A missing entry
		// fails with the name that was looked for.
		ListView menu = (ListView) sales.findViewById(R.id.navList);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			if (((TextView) row.findViewById(R.id.menu_item_name))
					.getText().toString().equals(name)) {
				menu.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError("no menu item " + name);
	}

	/** Runs the drawer's slide to its end, as drawing frames would. */
	private static void settle(DrawerLayout drawer) {
		// Twenty steps of 50 ms give one second of simulated frames. Each computeScroll call moves
		// the drawer on, as a drawing pass would.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
			drawer.computeScroll();
		}
	}

	/** Yes logs out to LoginActivity; the next launch shows login again and the saved record stays. */
	private void confirmLogout() throws Exception {
		assertEquals("Are you sure, You want to Logout ?", TestSupport.alertMessage());
		TestSupport.clickAlert(true);

		assertEquals(LoginActivity.class, TestSupport.follow(sales).getClass());
		// After logout, the user id is back at its default of 0. The "A" value handed to
		// clearAllPrefereces survives the clear.
		assertEquals(0, new Preferences(sales).getIntFromPreference(Preferences.USER_ID, 0));
		assertEquals("Sales App", new Preferences(sales).getStringFromPreference("A", ""));
		assertTrue(TestSupport.launchApp() instanceof LoginActivity);
		// The one record inserted by the test must still be there after logout.
		assertEquals(1, new UserDA().getSalesList().size());
	}

	@Test
	public void logoutFromTheHeader() throws Exception {
		new UserDA().insertUserPreferences("Kept store", "today", "", "{}", "", "", "", "", "", "", "", "", "");

		sales.findViewById(R.id.ivLogout).performClick();
		// Answering No must leave the user signed in, with USER_ID still 1.
		TestSupport.clickAlert(false);
		assertEquals(1, new Preferences(sales).getIntFromPreference(Preferences.USER_ID, 0));

		sales.findViewById(R.id.ivLogout).performClick();
		confirmLogout();
	}

	@Test
	public void logoutFromTheMenu() throws Exception {
		new UserDA().insertUserPreferences("Kept store", "today", "", "{}", "", "", "", "", "", "", "", "", "");

		tapMenu("Logout");
		confirmLogout();
	}

	@Test
	public void toolbarButtonTogglesTheMenuWhichOpensSavedRecords() throws Exception {
		DrawerLayout drawer = (DrawerLayout) sales.findViewById(R.id.drawer_layout);
		View menu = sales.findViewById(R.id.navList);

		View toolbarButton = null;
		ViewGroup toolbar = (ViewGroup) sales.findViewById(R.id.toolbar);
		// The loop keeps the last ImageButton it finds among the toolbar's children, which here is
		// the drawer toggle.
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof ImageButton) {
				toolbarButton = toolbar.getChildAt(i);
			}
		}

		// The toolbar button opens the drawer, and a second press closes it. Each press is
		// followed by settle so the slide finishes before the drawer state is checked.
		toolbarButton.performClick();
		settle(drawer);
		assertTrue(drawer.isDrawerOpen(menu));
		toolbarButton.performClick();
		settle(drawer);
		assertFalse(drawer.isDrawerOpen(menu));

		tapMenu("Saved Records");
		assertEquals(SavedRecordsActivity.class, TestSupport.follow(sales).getClass());
	}
}
