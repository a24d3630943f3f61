/*
 * Fills a grid with one cell per MediaStore image bucket. The grouped query yields, for each
 * bucket, an image id, its path and an image count. The constructor caches column indexes.
 * bindView resolves a thumbnail path, falls back to the full image path, and hands the rest to a
 * FolderGalleryItemViewManager, which also creates the cells.
 */
package com.lannolin.gallery;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;

public class GalleryFolderViewAdapter extends CursorAdapter {

	/**
	 * Alias given to the COUNT column so that the constructor can look up its index by name.
	 */
	private static String BUCKET_IMAGE_COUNT = "BUCKET_IMAGE_COUNT";

	public static Cursor getNewCursor(Context context, String sortOrder) {

		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		// COUNT per group is the number of images in the bucket; _ID and DATA come from whichever
		// row of the group the database picks.
		String[] projection = { Images.Media.BUCKET_ID, Images.Media._ID,
				Images.Media.BUCKET_DISPLAY_NAME, Images.Media.DATA,
				"COUNT(  " + Images.Media.BUCKET_ID + ") AS "
						+ BUCKET_IMAGE_COUNT };
		// The unbalanced parentheses rely on the provider wrapping the selection in parentheses,
		// so the text ends the WHERE clause and adds GROUP BY on bucket id.
		String selection = Images.Media.BUCKET_DISPLAY_NAME
				+ " IS NOT NULL) GROUP BY (" + Images.Media.BUCKET_ID;
		String[] selectionArgs = null;
		return context.getContentResolver().query(uri, projection, selection,
				selectionArgs, getSortOrder(sortOrder));
	}

	private static String getSortOrder(String sortOrder) {
		// Default order is alphabetical by bucket display name.
		return sortOrder == null ? Images.Media.BUCKET_DISPLAY_NAME : sortOrder;
	}

	public static GalleryFolderViewAdapter getNewInstance(Context context,
			FolderGalleryItemViewManager manager, Cursor cursor) {
		return new GalleryFolderViewAdapter(context, cursor, true, manager);
	}

	/**
	 * Same grouped query as getNewCursor, but run synchronously on the caller's thread and wrapped
	 * in a new adapter.
	 */
	public static GalleryFolderViewAdapter getNewInstance(Context context,
			FolderGalleryItemViewManager manager, String sortOrder) {

		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String[] projection = { Images.Media.BUCKET_ID, Images.Media._ID,
				Images.Media.BUCKET_DISPLAY_NAME, Images.Media.DATA,
				"COUNT(  " + Images.Media.BUCKET_ID + ") AS "
						+ BUCKET_IMAGE_COUNT };
		String selection = Images.Media.BUCKET_DISPLAY_NAME
				+ " IS NOT NULL) GROUP BY (" + Images.Media.BUCKET_ID;
		String[] selectionArgs = null;
		Cursor cursor = context.getContentResolver().query(uri, projection,
				selection, selectionArgs, getSortOrder(sortOrder));
		return new GalleryFolderViewAdapter(context, cursor, true, manager);
	}

	private FolderGalleryItemViewManager mFolderGalleryItemViewManager;

	private int mFolderIdColumnIndex;
	private int mIDColumnIndex;
	private int mFolderNameColumnIndex;
	private int mImageCountColumnIndex;
	private int mImagePathColumnIndex;

	/**
	 * which is used to create instance of {@link GalleryFolderViewAdapter}
	 * 
	 * @param context
	 * @param c
	 * @param autoRequery
	 * @param imageDisplayManager
	 */
	public GalleryFolderViewAdapter(Context context, Cursor c,
			boolean autoRequery, FolderGalleryItemViewManager imageDisplayManager) {
		super(context, c, autoRequery);
		// The cursor must be non-null because the column indexes are read here; a missing column
		// yields -1.
		mFolderIdColumnIndex = c.getColumnIndex(Images.Media.BUCKET_ID);
		mFolderNameColumnIndex = c
				.getColumnIndex(Images.Media.BUCKET_DISPLAY_NAME);
		mImageCountColumnIndex = c.getColumnIndex(BUCKET_IMAGE_COUNT);
		mImagePathColumnIndex = c.getColumnIndex(Images.Media.DATA);
		mIDColumnIndex = c.getColumnIndex(Images.Media._ID);
		mFolderGalleryItemViewManager = imageDisplayManager;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see android.widget.CursorAdapter#bindView(android.view.View,
	 *      android.content.Context, android.database.Cursor)
	 */
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		try {
			// The thumbnail is looked up by the row's _ID.
			String imagePath = ImageUtils.getThumbnailPath(
					context.getContentResolver(),
					Long.parseLong(cursor.getString(mIDColumnIndex)));
			String actualImagePath = cursor.getString(mImagePathColumnIndex);
			imagePath = (imagePath == null) ? actualImagePath : imagePath;

			String folderName = cursor.getString(mFolderNameColumnIndex);

			// Folder id and count are passed as column indexes, so the manager reads them from the
			// cursor itself.
			mFolderGalleryItemViewManager.bindView(view, context, cursor,
					folderName, imagePath, mFolderIdColumnIndex,
					mImageCountColumnIndex);
		} catch (Exception e) {
			// On any failure the cell is left as newView made it.
			e.printStackTrace();
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see android.widget.CursorAdapter#newView(android.content.Context,
	 *      android.database.Cursor, android.view.ViewGroup)
	 */
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return mFolderGalleryItemViewManager
				.newView(context, cursor, parent);
	}

}
