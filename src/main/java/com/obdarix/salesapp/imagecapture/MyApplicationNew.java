package com.obdarix.salesapp.imagecapture;

import android.app.Application;

import com.obdarix.salesapp.databaseaccess.DatabaseHelper;

/**
 * The application. MyLock serialises the database work of UserDA with DatabaseHelper's static
 * synchronized methods, since all of them share one static connection.
 */
public class MyApplicationNew extends Application {

	public static final Object MyLock = DatabaseHelper.class;

	private HttpImageManager httpImageManager;

	public HttpImageManager getHttpImageManager() {
		if (httpImageManager == null) {
			httpImageManager = new HttpImageManager();
		}
		return httpImageManager;
	}
}
