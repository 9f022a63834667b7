package com.obdarix.salesapp.imagecapture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Loads a picked image file for its ImageView, decoded at 1/8 size as the camera previews are.
 */
public class HttpImageManager {

	/**
	 * Returns the bitmap, or null when the file can't be decoded.
	 */
	public Bitmap loadImage(LoadRequest request) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 8;
		return BitmapFactory.decodeFile(request.path, options);
	}

	public static class LoadRequest {
		public String path;

		public LoadRequest(Uri uri, ImageView imageView, String path) {
			this.path = path;
		}
	}
}
