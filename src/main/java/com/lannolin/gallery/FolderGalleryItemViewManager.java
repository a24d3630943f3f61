package com.lannolin.gallery;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

/**
 * Which is used to show folder view
 * 
 */
public interface FolderGalleryItemViewManager {

	/**
	 * Supplies the row view for one folder. bindView later gets the cursor at that folder's row,
	 * plus column indexes into it.
	 */
	public View newView(Context context, Cursor cursor, ViewGroup parent);

	/**
	 * @param view
	 * @param context
	 * @param cursor
	 * @param folderName
	 * @param imagePath
	 * @param folderIdColumnIndex
	 * @param imageCountColumnIndex
	 */
	public void bindView(View view, Context context, Cursor cursor,
			String folderName, String imagePath, int folderIdColumnIndex,
			int imageCountColumnIndex);

}
