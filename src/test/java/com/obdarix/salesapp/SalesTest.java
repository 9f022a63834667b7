package com.obdarix.salesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.obdarix.salesapp.dataAccessLayer.UserDA;
import com.obdarix.salesapp.objects.SalesDo;
import com.obdarix.salesapp.objects.StorePicDo;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SalesTest {

	private SalesActivity sales;

	@Before
	public void openSales() throws Exception {
		sales = TestSupport.launchSignedIn();
	}

	@Test
	public void savingAStoreSendsItAndItsFourPhotosThenDropsTheLocalRow() throws Exception {
		for (int group : new int[] {R.id.ll_1224, R.id.ll_2535, R.id.ll_3655, R.id.ll_2535}) {
			sales.findViewById(group).performClick();
		}
		String id = TestSupport.saveStore(sales, "Owner " + System.nanoTime());

		assertNotNull(id);
		assertTrue(TestSupport.server.businesses().get(id).contains("\"AgeGrp\":\"1,3\""));
		assertEquals(4, TestSupport.server.images(id).size());
		assertNull(new UserDA().getSalesList());
	}

	@Test
	public void anOlderUnsentRecordIsLeftForSavedRecords() throws Exception {
		new UserDA().insertUserPreferences("Older store", "yesterday", "", "{}", "gone1.jpg", "gone2.jpg",
				"gone3.jpg", "", "gone4.jpg", "", "", "", "");

		String id = TestSupport.saveStore(sales, "Newer " + System.nanoTime());

		assertEquals(4, TestSupport.server.images(id).size());
		assertEquals("Older store", new UserDA().getSalesList().get(0).BusinessName);
		assertEquals(1, new UserDA().getSalesList().size());
	}

	@Test
	public void saveChecksTheFieldsInScreenOrder() throws Exception {
		String[][] steps = {
				{"" + R.id.etBusinessName, "Asha", "Please Enter Owner Name"},
				{"" + R.id.etMobileNum, "abcdefg", "Please enter mobile number"},
				{"" + R.id.etMobileNum, "12345", "Please enter valid mobile number"},
				{"" + R.id.etMobileNum, "12345678901234", "Please enter valid mobile number"},
				{"" + R.id.etMobileNum, "+91 98765", "Please enter valid mobile number"},
				{"" + R.id.etHouseNum, "12", "Please enter house or flat no."},
				{"" + R.id.etArea, "MG Road", "Please enter area where the business is located"},
				{"" + R.id.etLandmark, "Bus stand", "Please enter the nearest landmark of the business."},
				{"" + R.id.etCityTown, "Bengaluru", "Please enter the city / town of the business."},
				{"" + R.id.etPincode, "560001", "Please enter the pincode of the area."},
				{"" + R.id.etAvgSales, "5000", "Please enter average sales per day"},
		};
		for (String[] step : steps) {
			TestSupport.save(sales);
			assertEquals(step[2], TestSupport.alertMessage());
			TestSupport.clickAlert(true);
			((EditText) sales.findViewById(Integer.parseInt(step[0]))).setText(step[1]);
		}
		for (int slot = 1; slot <= 3; slot++) {
			TestSupport.takePhoto(sales, slot);
		}
		TestSupport.save(sales);
		assertEquals("Please Capture all Store Images", TestSupport.alertMessage());
		assertNull(new UserDA().getSalesList());
	}

	@Test
	public void retakingASlotReplacesItsPhotoAndEveryTakenPhotoIsKept() throws Exception {
		String first = TestSupport.takePhoto(sales, 1);
		for (int slot = 2; slot <= 6; slot++) {
			TestSupport.takePhoto(sales, slot);
		}
		String retaken = TestSupport.takePhoto(sales, 1);

		ArrayList<StorePicDo> photos = ReflectionHelpers.getField(sales, "arrImagePath");
		assertEquals(6, photos.size());
		assertEquals(retaken, photos.get(5).ImgUrl);
		assertTrue(!first.equals(retaken));

		TestSupport.fillForm(sales, "Six photo store");
		TestSupport.save(sales);
		SalesDo saved = new UserDA().getSalesList().get(0);
		assertEquals(photos.get(4).ImgUrl, saved.ImagePath5);
		assertEquals(retaken, saved.ImagePath6);
		assertEquals("", saved.ImagePath7);
	}

	@Test
	public void aPhotoTakenTurnedIsPreviewedUpright() throws Exception {
		Intent camera = TestSupport.openCamera(sales, 2);
		String path = TestSupport.writeJpeg(new File(camera.getStringExtra("filePath"))).getPath();
		ExifInterface exif = new ExifInterface(path);
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
		exif.saveAttributes();

		shadowOf(sales).receiveResult(camera, Activity.RESULT_OK, new Intent());

		Bitmap preview = ((BitmapDrawable) ((ImageView) sales.findViewById(R.id.ivImage2)).getDrawable()).getBitmap();
		assertEquals(6, preview.getWidth());
		assertEquals(8, preview.getHeight());
	}

	@Test
	public void aPhotoPickedFromTheLibraryFillsItsSlot() throws Exception {
		File picked = TestSupport.writeJpeg(new File(sales.getCacheDir(), "picked.jpg"));
		Uri uri = Uri.parse("content://gallery.test/images/7");
		shadowOf(sales.getContentResolver()).setCursor(uri, new BaseCursor() {
			@Override
			public int getCount() {
				return 1;
			}

			@Override
			public void registerContentObserver(ContentObserver observer) {
			}

			@Override
			public int getColumnIndexOrThrow(String column) {
				return 0;
			}

			@Override
			public boolean moveToFirst() {
				return true;
			}

			@Override
			public String getString(int column) {
				return picked.getPath();
			}

			@Override
			public void close() {
			}
		});
		ImageView slot = (ImageView) sales.findViewById(R.id.ivImage3);

		slot.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent chooser = shadowOf(sales).getNextStartedActivityForResult().intent;
		shadowOf(sales).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));

		ArrayList<StorePicDo> photos = ReflectionHelpers.getField(sales, "arrImagePath");
		assertEquals(picked.getPath(), photos.get(0).ImgUrl);
		assertEquals(2, photos.get(0).imagePosition);
		assertNotNull(slot.getDrawable());
	}

	@Test
	public void aFailedUploadShowsItsAlertAndKeepsTheLocalRow() throws Exception {
		TestSupport.fillForm(sales, "Lost photo store");
		String photo = TestSupport.takePhoto(sales, 1);
		for (int slot = 2; slot <= 4; slot++) {
			TestSupport.takePhoto(sales, slot);
		}
		new File(photo).delete();

		TestSupport.save(sales);
		TestSupport.waitFor(() -> "Something went wrong".equals(TestSupport.alertMessage()));

		assertEquals(1, new UserDA().getSalesList().size());
	}
}
