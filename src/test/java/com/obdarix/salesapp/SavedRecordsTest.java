package com.obdarix.salesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obdarix.salesapp.dataAccessLayer.UserDA;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedRecordsTest {

	private File photos;

	@Before
	public void startApp() throws Exception {
		TestSupport.launchApp();
		photos = new File(System.getProperty("java.io.tmpdir"), "saved-records-" + System.nanoTime());
	}

	/** Saves a record on the device as SalesActivity does, with the given number of photos. */
	private void saveLocally(String name, int photoCount) throws Exception {
		String[] paths = {"", "", "", "", "", "", "", ""};
		for (int i = 0; i < photoCount; i++) {
			paths[i] = TestSupport.writeJpeg(new File(photos, name + i + ".jpg")).getPath();
		}
		new UserDA().insertUserPreferences(name, "17 Dec 2026 10:00:00", "",
				"{\"bsns\":{\"SUId\":\"1\",\"BName\":\"" + name + "\"}}",
				paths[0], paths[1], paths[2], "", paths[3], paths[4], paths[5], paths[6], paths[7]);
	}

	@Test
	public void syncSendsEachRecordWithItsEightPhotosAndDropsIt() throws Exception {
		String first = "Synced A " + System.nanoTime(), second = "Synced B " + System.nanoTime();
		saveLocally(first, 8);
		saveLocally(second, 8);
		SavedRecordsActivity saved = Robolectric.buildActivity(SavedRecordsActivity.class).setup().get();
		ListView list = (ListView) saved.findViewById(R.id.lvStoredList);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(first, ((TextView) row.findViewById(R.id.tvBusinessName)).getText().toString());
		assertEquals("17 Dec 2026 10:00:00", ((TextView) row.findViewById(R.id.tvDate)).getText().toString());

		saved.findViewById(R.id.btnSync).performClick();
		TestSupport.waitFor(() -> "Store Images Uploaded Successfully".equals(TestSupport.alertMessage()));

		assertNull(new UserDA().getSalesList());
		assertEquals(0, list.getAdapter().getCount());
		for (String name : new String[] {first, second}) {
			String id = TestSupport.storedBusiness(name);
			assertNotNull(id);
			assertEquals(8, TestSupport.server.images(id).size());
		}
	}

	@Test
	public void aRecordWithFourPhotosSyncsOnceAndIsDropped() throws Exception {
		String name = "Four photos " + System.nanoTime();
		saveLocally(name, 4);
		SavedRecordsActivity saved = Robolectric.buildActivity(SavedRecordsActivity.class).setup().get();

		saved.findViewById(R.id.btnSync).performClick();
		saved.findViewById(R.id.btnSync).performClick();
		TestSupport.waitFor(() -> "Store Images Uploaded Successfully".equals(TestSupport.alertMessage()));

		assertNull(new UserDA().getSalesList());
		assertEquals(0, ((ListView) saved.findViewById(R.id.lvStoredList)).getAdapter().getCount());
		assertEquals(1, TestSupport.server.businesses().values().stream().filter(b -> b.contains(name)).count());
		String id = TestSupport.storedBusiness(name);
		TestSupport.waitFor(() -> TestSupport.server.images(id).size() >= 4);
		assertEquals(4, TestSupport.server.images(id).size());
	}

	@Test
	public void aRecordWhosePhotoFailsStaysAfterItsOtherPhotosAreIn() throws Exception {
		String name = "Photo lost " + System.nanoTime();
		saveLocally(name, 8);
		new File(new UserDA().getSalesList().get(0).ImagePath3).delete();
		SavedRecordsActivity saved = Robolectric.buildActivity(SavedRecordsActivity.class).setup().get();

		saved.findViewById(R.id.btnSync).performClick();
		TestSupport.waitFor(() -> TestSupport.storedBusiness(name) != null
				&& TestSupport.server.images(TestSupport.storedBusiness(name)).size() == 7);
		long settled = System.currentTimeMillis() + 1000;
		TestSupport.waitFor(() -> System.currentTimeMillis() > settled);

		assertEquals("Something went wrong", TestSupport.alertMessage());
		assertEquals(1, new UserDA().getSalesList().size());
		assertEquals(1, ((ListView) saved.findViewById(R.id.lvStoredList)).getAdapter().getCount());
	}

	@Test
	public void emptyTableShowsNoDataAndSyncSaysSo() {
		SavedRecordsActivity saved = Robolectric.buildActivity(SavedRecordsActivity.class).setup().get();

		assertEquals(View.VISIBLE, saved.findViewById(R.id.tvNoDataAvail).getVisibility());
		assertEquals(View.GONE, saved.findViewById(R.id.lvStoredList).getVisibility());
		assertEquals(View.GONE, saved.findViewById(R.id.llSubmit).getVisibility());
		saved.findViewById(R.id.btnSync).performClick();
		assertEquals("No saved records available at this moment!", TestSupport.alertMessage());
	}

	@Test
	public void aRefusedSaveShowsItsMessageAndKeepsTheRecord() throws Exception {
		new UserDA().insertUserPreferences("No name", "today", "", "{\"bsns\":{\"BName\":\"\"}}",
				"", "", "", "", "", "", "", "", "");
		SavedRecordsActivity saved = Robolectric.buildActivity(SavedRecordsActivity.class).setup().get();

		saved.findViewById(R.id.btnSync).performClick();
		TestSupport.waitFor(() -> "Invalid business".equals(TestSupport.alertMessage()));

		assertEquals(1, new UserDA().getSalesList().size());
	}
}
