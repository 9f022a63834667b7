package com.obdarix.salesapp.imagecapture;

import android.app.Application;

/**
 * The application. MyLock serialises the database work of UserDA.
 */
public class MyApplicationNew extends Application {

	public static final Object MyLock = new Object();

	private HttpImageManager httpImageManager;

	public HttpImageManager getHttpImageManager() {
		if (httpImageManager == null) {
			httpImageManager = new HttpImageManager();
		}
		return httpImageManager;
	}
}
