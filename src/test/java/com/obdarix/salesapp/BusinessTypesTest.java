/*
 * Drives the business-type picker in SalesActivity through Robolectric. It opens the list of types
 * and picks the last one, "Others". It then checks that saving asks for a typed-in type, and that
 * the typed name and its type id reach the saved record and the server.
 */
package com.obdarix.salesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdarix.salesapp.dataAccessLayer.UserDA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BusinessTypesTest {

	@Test
	public void typesAreListedAndOthersNeedsItsOwnNameWhichReachesTheSavedStore() throws Exception {
		SalesActivity sales = TestSupport.launchSignedIn();
		// The type list loads in the background, so the test waits until the activity's field
		// holding it is set before opening the popup.
		TestSupport.waitFor(() -> ReflectionHelpers.getField(sales, "arrBsnsTypes") != null);

		sales.findViewById(R.id.llBusinessType).performClick();
		PopupWindow popup = ReflectionHelpers.getField(sales, "popupWindowBusinessTypes");
		ListView list = (ListView) popup.getContentView();
		assertEquals(5, list.getAdapter().getCount());
		// "Others" is the fifth of the five types, at index 4. Clicking it must show the free-text
		// type field.
		int others = 4;
		assertEquals("Others", ((TextView) list.getAdapter().getView(others, null, list)).getText().toString());
		list.performItemClick(list.getAdapter().getView(others, null, list), others, others);

		assertEquals("Others", ((TextView) sales.findViewById(R.id.tvBusinessType)).getText().toString());
		EditText otherType = (EditText) sales.findViewById(R.id.etBusinessType);
		assertEquals(View.VISIBLE, otherType.getVisibility());

		String owner = "Owner " + System.nanoTime();
		TestSupport.fillForm(sales, owner);
		// All four photo slots are filled, so the only thing that can stop the save is the missing
		// other type.
		for (int slot = 1; slot <= 4; slot++) {
			TestSupport.takePhoto(sales, slot);
		}
		TestSupport.save(sales);
		assertEquals("Please Enter Other Business Type", TestSupport.alertMessage());
		TestSupport.clickAlert(true);

		otherType.setText("Tea stall");
		TestSupport.save(sales);
		// The newest saved record is at index 0. Its JSON must carry the type id 7 together with
		// the typed name.
		String json = new UserDA().getSalesList().get(0).jsonObject;
		assertTrue(json, json.contains("\"BTId\":\"7\"") && json.contains("\"BType\":\"Tea stall\""));
		// The upload runs after the save. Waiting for its success alert ensures the server has the
		// business before it is looked up by its unique owner name.
		TestSupport.waitFor(() -> "Store Images Uploaded Successfully".equals(TestSupport.alertMessage()));
		assertNotNull(TestSupport.storedBusiness(owner));
	}
}
