/*
 * Contract the photo adapter uses to create grid cells and fill them from the cursor row's paths
 * and column indexes.
 */
package com.lannolin.gallery;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

public interface PhotoGalleryItemViewManager {
	
	public View newView(Context context, Cursor cursor, ViewGroup parent);

	public void bindView(View view, Context context, Cursor cursor,
			String imagePath,String actualImagePath, int folderIdCV, int folderNameCV,
			int imageNameCV);
}
