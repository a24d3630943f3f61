/*
 * Shows either every MediaStore image or the images of one bucket, through the same projection.
 * The static factories build the cursor, or wrap one built elsewhere, and pass it to the private
 * constructor, which caches column indexes. bindView finds a thumbnail path, falls back to the
 * original, and hands cell creation and binding to a PhotoGalleryItemViewManager.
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

/**
 * Which is used to show all images or a perticular folder's images
 * 
 */
public class GalleryPhotoViewAdapter extends CursorAdapter {

	/**
	 * Restricts rows to one bucket, with the id bound as a parameter rather than concatenated.
	 */
	public static Cursor getNewCursor(Context context, String folder_id,
			String sortOrder) {

		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String[] projection = { Images.Media._ID,
				Images.Media.BUCKET_DISPLAY_NAME, Images.Media.BUCKET_ID,
				Images.Media.DISPLAY_NAME, Images.Media.DATA };
		String selection = Images.Media.BUCKET_ID + "=?";
		String[] selectionArgs = { folder_id };
		return context.getContentResolver().query(uri, projection, selection,
				selectionArgs, getSortOrder(sortOrder));
	}

	private static String getSortOrder(String sortOrder) {
		// Default order is newest first by DATE_ADDED.
		return sortOrder == null ? Images.Media.DATE_ADDED + " DESC"
				: sortOrder;
	}

	/**
	 * No selection, so every external image is returned.
	 */
	public static Cursor getNewCursor(Context context, String sortOrder) {

		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String[] projection = { Images.Media._ID,
				Images.Media.BUCKET_DISPLAY_NAME, Images.Media.BUCKET_ID,
				Images.Media.DISPLAY_NAME, Images.Media.DATA };
		String selection = null;
		String[] selectionArgs = null;
		return context.getContentResolver().query(uri, projection, selection,
				selectionArgs, getSortOrder(sortOrder));
	}

	/**
	 * Wraps a cursor already queried elsewhere, as GalleryActivity does after its worker-thread
	 * query.
	 */
	public static GalleryPhotoViewAdapter getNewInstance(Context context,
			PhotoGalleryItemViewManager manager, Cursor cursor) {
		return new GalleryPhotoViewAdapter(context, cursor, true, manager);
	}

	/**
	 * Runs the bucket query synchronously on the caller's thread.
	 */
	public static GalleryPhotoViewAdapter getNewInstance(Context context,
			PhotoGalleryItemViewManager manager, String folder_id,
			String sortOrder) {

		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String[] projection = { Images.Media._ID,
				Images.Media.BUCKET_DISPLAY_NAME, Images.Media.BUCKET_ID,
				Images.Media.DISPLAY_NAME, Images.Media.DATA };
		String selection = Images.Media.BUCKET_ID + "=?";
		String[] selectionArgs = { folder_id };
		Cursor cursor = context.getContentResolver().query(uri, projection,
				selection, selectionArgs, getSortOrder(sortOrder));
		return new GalleryPhotoViewAdapter(context, cursor, true, manager);
	}

	public static GalleryPhotoViewAdapter getNewInstance(Context context,
			PhotoGalleryItemViewManager manager, String sortOrder) {

		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String[] projection = { Images.Media._ID,
				Images.Media.BUCKET_DISPLAY_NAME, Images.Media.BUCKET_ID,
				Images.Media.DISPLAY_NAME, Images.Media.DATA };
		String selection = null;
		String[] selectionArgs = null;
		Cursor cursor = context.getContentResolver().query(uri, projection,
				selection, selectionArgs, getSortOrder(sortOrder));
		return new GalleryPhotoViewAdapter(context, cursor, true, manager);
	}

	private int mFolderIdColumnIndex;
	private int mFolderNameColumnIndex;
	private int mImageNameColumnIndex;
	private int mImagePathColumnIndex;
	private int mIDColumnIndex;

	private PhotoGalleryItemViewManager mGalleryItemViewManager;

	/**
	 * which is used to create instance of {@link GalleryPhotoViewAdapter}
	 * 
	 * @param context
	 * @param c
	 * @param autoRequery
	 * @param imageDisplayManager
	 */
	private GalleryPhotoViewAdapter(Context context, Cursor c,
			boolean autoRequery, PhotoGalleryItemViewManager imageDisplayManager) {
		// Reachable only through the getNewInstance factories; the cursor must be non-null because
		// the column indexes are read right away.
		super(context, c, autoRequery);
		mGalleryItemViewManager = imageDisplayManager;
		mFolderIdColumnIndex = c.getColumnIndex(Images.Media.BUCKET_ID);
		mFolderNameColumnIndex = c
				.getColumnIndex(Images.Media.BUCKET_DISPLAY_NAME);
		mImageNameColumnIndex = c.getColumnIndex(Images.Media.DISPLAY_NAME);
		mImagePathColumnIndex = c.getColumnIndex(Images.Media.DATA);
		mIDColumnIndex = c.getColumnIndex(Images.Media._ID);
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
			// The thumbnail is looked up by the row's _ID, and the original DATA path is used when
			// no thumbnail exists.
			String imagePath = ImageUtils.getThumbnailPath(
					context.getContentResolver(),
					Long.parseLong(cursor.getString(mIDColumnIndex)));
			String actualImagePath = cursor.getString(mImagePathColumnIndex);
			imagePath = (imagePath == null) ? actualImagePath : imagePath;
			// imagePath is for display, while actualImagePath is the DATA path, the same value
			// GalleryActivity stores when a photo is selected.
			mGalleryItemViewManager.bindView(view, context, cursor, imagePath,
					actualImagePath, mFolderIdColumnIndex,
					mFolderNameColumnIndex, mImageNameColumnIndex);
		} catch (Exception e) {
			// On any failure the cell keeps the state newView gave it.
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
		return mGalleryItemViewManager.newView(context, cursor,
				parent);
	}

}
