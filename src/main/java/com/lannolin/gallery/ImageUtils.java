package com.lannolin.gallery;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore.Images.Thumbnails;

public class ImageUtils {

	/**
	 * The file path of the media store's thumbnail of that image, or null when it has none.
	 */
	public static String getThumbnailPath(ContentResolver cr, long imageId) {
		String path = null;
		// The image id is passed as a bound argument. When several rows match, only the first is
		// read.
		Cursor cursor = cr.query(Thumbnails.EXTERNAL_CONTENT_URI,
				new String[] { Thumbnails.DATA }, Thumbnails.IMAGE_ID + "=?",
				new String[] { String.valueOf(imageId) }, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			// Closed whether or not a row was found.
			cursor.close();
		}
		return path;
	}
}
