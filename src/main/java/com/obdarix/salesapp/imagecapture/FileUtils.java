package com.obdarix.salesapp.imagecapture;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileUtils {

	/**
	 * A new, empty, uniquely named image file in Pictures/folder of the external storage, or null
	 * when it can't be made.
	 */
	public static File getOutputImageFile(String folder) {
		File dir = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), folder);
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		try {
			return File.createTempFile("IMG_", ".jpg", dir);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
