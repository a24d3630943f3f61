/*
 * Drives a photo picker screen with two modes: a folder grid that drills into one folder's photos,
 * or a grid of every photo. The first adapter's query runs on a worker thread and is then attached
 * on the UI thread. Photo taps go through the subclass hooks isValidPhoto, onPhotoClick and
 * changeSelectedImageCount, and are checked against getMaxPhotoSelectionAllowed. The shared
 * SelectedFilesManager records picks keyed by folder id. onDoneClick returns the collected paths
 * as an ArrayList extra with RESULT_OK, while backing out of the folder grid returns
 * RESULT_CANCELED.
 */
package com.lannolin.gallery;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import java.util.ArrayList;

public abstract class GalleryActivity extends FragmentActivity implements
		OnItemClickListener {

	public static final String TAG = "PhotoPicker => GalleryActivity";

	/**
	 * which is used for giving max photo selection value to Gallery Activity
	 */
	public static final String KEY_INT_MAX_PHOTO_SELECTION_ALLOWED = "com.infoedge.js.KEY_MAX_PHOTO_SELECTION_ALLOWED";

	/**
	 * Which is used for giving list of already selected photo (array of Strings
	 * in which each value represents path of photo)
	 */
	public static final String KEY_ARRAYLIST_SELECTED_PHOTOS = "KEY_ARRAYLIST_SELECTED_PHOTOS";

	/**
	 * The one grid on screen; its adapter is swapped between the folder adapter and a photo
	 * adapter, and onItemClick decides which mode it is in by checking that adapter's type.
	 */
	protected AdapterView<Adapter> mAdapterView;

	/**
	 * Folder shows one cell per image bucket and drills into it on tap; All shows every image at
	 * once.
	 */
	public enum GalleryView {
		Folder, All
	}

	/**
	 * Keeps the folder adapter alive while a folder's photos are shown, so onBackPressed can
	 * restore it without requerying; it is null in All mode.
	 */
	private GalleryFolderViewAdapter adapter;

	private GalleryView mGalleryView;

	/**
	 * False only while a single folder's photos are shown inside Folder mode.
	 */
	private boolean isFolderScreenView = true;

	private SelectedFilesManager mSelectedFilesManager;

	/**
	 * Runs during construction, before onCreate, so initialSelectedFilesManager must not depend on
	 * state set later; a null result falls back to the Hashtable manager.
	 */
	public GalleryActivity() {
		SelectedFilesManager manager = initialSelectedFilesManager();
		mSelectedFilesManager = manager == null ? new SelectedFilesManagerHashtable()
				: manager;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * Any exception from layout lookup or the first count update is logged here rather than ending
	 * the activity.
	 */
	private void init() {
		try {

			updateUI();
			this.changeSelectedImageCount(getSelectedFilesManager()
					.getFileCount());
		} catch (Exception e) {
			Log.e(TAG, "error while init worked ", e);
		}
	}

	protected void updateUI() {
		mAdapterView = (AdapterView<Adapter>) findViewById(getGridViewId());
		mAdapterView.setOnItemClickListener(this);
		// MediaStore queries run on this worker thread; only setAdapter is posted to the UI
		// thread. onEmptyGallery, however, is called on this worker thread, so an override that
		// touches views must post its work itself.
		new Thread(new Runnable() {

			@Override
			public void run() {
				mGalleryView = initialGalleryView();
				if (mGalleryView == GalleryView.All) {
					final Cursor cursor = GalleryPhotoViewAdapter
							.getNewCursor(GalleryActivity.this,
									getPhotosSortOrder());
					if (cursor == null) {
						onEmptyGallery();
					} else {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								mAdapterView
										.setAdapter(GalleryPhotoViewAdapter
												.getNewInstance(
														GalleryActivity.this,
														getPhotoGalleryItemViewManager(),
														cursor));
							}
						});
					}
				} else if (adapter == null) {
					final Cursor cursor = GalleryFolderViewAdapter
							.getNewCursor(GalleryActivity.this,
									getFoldersSortOrder());
					if (cursor == null) {
						onEmptyGallery();
					} else {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								adapter = GalleryFolderViewAdapter
										.getNewInstance(
												GalleryActivity.this,
												getFolderGalleryItemViewManager(),
												cursor);
								mAdapterView.setAdapter(adapter);
							}
						});

					}
				}

			}
		}).start();
	}

	/**
	 * This method can change the number of selected images count if required
	 * 
	 * @param count
	 */
	protected abstract void changeSelectedImageCount(int count);

	protected abstract int getGridViewId();

	/**
	 * Does nothing if the mode is unchanged; otherwise it resets to the top-level screen and runs
	 * the new query synchronously on the calling thread.
	 */
	public void changeGalleryView(GalleryView galleryView) {
		if (mGalleryView != galleryView) {
			mGalleryView = galleryView;
			isFolderScreenView = true;
			toogleFolderView(isFolderScreenView);
			switch (galleryView) {
			case Folder:
				adapter = GalleryFolderViewAdapter.getNewInstance(this,
						getFolderGalleryItemViewManager(),
						getFoldersSortOrder());
				mAdapterView.setAdapter(adapter);
				break;

			case All:
				// Clearing the folder adapter makes the next back press finish the activity,
				// because onBackPressed restores only in Folder mode.
				adapter = null;
				mAdapterView.setAdapter(GalleryPhotoViewAdapter.getNewInstance(
						this, getPhotoGalleryItemViewManager(),
						getPhotosSortOrder()));
				break;
			}
		}
	}

	protected abstract FolderGalleryItemViewManager getFolderGalleryItemViewManager();

	protected abstract PhotoGalleryItemViewManager getPhotoGalleryItemViewManager();

	/**
	 * Returning false makes the first valid tap select that photo and finish at once through
	 * onDoneClick.
	 */
	public boolean isMultiSelect() {
		return true;
	}

	public boolean isFolderScreenView() {
		return isFolderScreenView;
	}

	@Override
	public void onBackPressed() {
		// Inside a folder, back returns to the stored folder grid instead of leaving.
		if (mGalleryView == GalleryView.Folder && !isFolderScreenView) {
			mAdapterView.setAdapter(adapter);
			isFolderScreenView = true;
			toogleFolderView(isFolderScreenView);
		} else {
			setResult(Activity.RESULT_CANCELED);
			super.onBackPressed();
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick()
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View v,
			int position, long id) {
		// A CursorAdapter item is its cursor moved to that row, so columns are read straight from
		// it.
		Cursor c = (Cursor) (adapterView.getItemAtPosition(position));
		if (mAdapterView.getAdapter() instanceof GalleryPhotoViewAdapter) {
			String path = c.getString(c.getColumnIndex(Images.Media.DATA));
			String folderId = c.getString(c
					.getColumnIndex(Images.Media.BUCKET_ID));
			boolean selected = mSelectedFilesManager.contains(folderId, path);
			if (!isMultiSelect()) {
				if (isValidPhoto(v, path, c)) {
					mSelectedFilesManager.add(folderId, path);
					onDoneClick();
				}
			} else {
				if (selected) {
					/** if already selected than unselect it */
					mSelectedFilesManager.remove(folderId, path);
					onPhotoClick(v, path, !selected, c);
					changeSelectedImageCount(mSelectedFilesManager.getFileCount());
				} else {
					// The limit applies only to new picks, never to unselecting; for example, with
					// a max of 5 and 5 picked the error shows, and with 4 picked the tap is added
					// if isValidPhoto agrees.
					if (getMaxPhotoSelectionAllowed() <= mSelectedFilesManager
							.getFileCount()) {
						showErrorMessageNoMoreSelect();
					} else if (isValidPhoto(v, path, c)) {
						mSelectedFilesManager.add(folderId, path);
						onPhotoClick(v, path, !selected, c);
						changeSelectedImageCount(mSelectedFilesManager.getFileCount());
					}
				}
			}

		} else {
			String bucketName = c.getString(c
					.getColumnIndex(Images.Media.BUCKET_DISPLAY_NAME));
			String bucketID = c.getString(c.getColumnIndex(Images.Media.BUCKET_ID));
			if(isValidFolder(v, bucketName, bucketID)){
				onFolderClick(v, bucketName, bucketID);
				// The folder's photos are queried synchronously on the UI thread with the bucket
				// id as a bound argument.
				GalleryPhotoViewAdapter galleryImageAdapter = GalleryPhotoViewAdapter
						.getNewInstance(getApplicationContext(),
								getPhotoGalleryItemViewManager(), bucketID,
								getPhotosSortOrder());
				mAdapterView.setAdapter(galleryImageAdapter);
				isFolderScreenView = false;
				toogleFolderView(isFolderScreenView);
			}
			
		}
	}

	protected abstract boolean isValidFolder(View v, String bucketName,
			String bucketId);

	protected abstract void onFolderClick(View v, String bucketName, String bucketID);

	protected void showErrorMessageNoMoreSelect() {
		/**
		 * by default use Toast to show error message
		 */
		Toast.makeText(
				this,
				"You can't select more than " + getMaxPhotoSelectionAllowed()
						+ " Images", Toast.LENGTH_LONG).show();
	}

	/**
	 * This method gives max photo selection value to gallery activity
	 * 
	 * @return
	 */
	protected abstract int getMaxPhotoSelectionAllowed();

	/**
	 * Null makes the adapters use their defaults: photos newest first, folders by display name.
	 */
	protected String getPhotosSortOrder() {
		return null;
	}

	protected String getFoldersSortOrder() {
		return null;
	}

	/**
	 * Called when user select images and want to return them
	 */
	protected void onDoneClick() {
		// With the Hashtable manager, getFiles gives null when nothing is picked, so the extra may
		// be null.
		Intent intent = new Intent();
		intent.putStringArrayListExtra(KEY_ARRAYLIST_SELECTED_PHOTOS,
				mSelectedFilesManager.getFiles());
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * Called when user click on back button
	 */
	protected void onBackClick() {
		onBackPressed();
	}

	/**
	 * 
	 * @param v
	 * @param path
	 *            is the path of photo which is the path of the photo which user
	 *            selected
	 * @param actionSelected
	 *            which is True if user selected that Photo otherwise false
	 */
	protected abstract void onPhotoClick(View v, String path,
			boolean actionSelected, Cursor cursor);

	/**
	 * Called when the gallery query returns no cursor
	 */
	protected abstract void onEmptyGallery();

	/**
	 * This method asked the developer that are you valid photo or not
	 * 
	 * @param v
	 * @param path
	 * @param cursor
	 * @return
	 */
	protected abstract boolean isValidPhoto(View v, String path, Cursor cursor);

	protected abstract SelectedFilesManager initialSelectedFilesManager();

	/**
	 * This method will be called when you need select default <b>Folder</b> or
	 * <b>All</b> gallery view
	 * 
	 * @return
	 */
	protected abstract GalleryView initialGalleryView();

	/**
	 * This change the button resources according to as user have on folder
	 * screen or not
	 * 
	 * @param b
	 */
	protected abstract void toogleFolderView(boolean b);

	public SelectedFilesManager getSelectedFilesManager() {
		return mSelectedFilesManager;
	}

	public GalleryView getGalleryView() {
		return mGalleryView;
	}

	/**
	 * Looks the given paths up in MediaStore to learn each one's bucket id, because the manager
	 * keys picks by folder; paths with no MediaStore row are not restored. The count callback runs
	 * even for a null or empty list.
	 */
	public void setAlreadySelectedPhotos(ArrayList<String> list) {
		if (list != null && !list.isEmpty()) {
			String[] selectionArgs = list.toArray(new String[list.size()]);
			Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			String[] projection = { MediaStore.Images.Media.BUCKET_ID,
					MediaStore.Images.Media._ID, Images.Media.DATA };
			// For three paths the selection becomes DATA IN (?,?,?), with the paths bound as
			// arguments.
			String selection = MediaStore.Images.Media.DATA + " IN "
					+ createInQuery(list.size());
			String sortOrder = MediaStore.Images.Media.BUCKET_DISPLAY_NAME;
			Cursor cursor = getContentResolver().query(uri, projection,
					selection, selectionArgs, sortOrder);
			try {
				int folderIdCI = cursor
						.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
				int pathCI = cursor.getColumnIndex(Images.Media.DATA);
				if (cursor.moveToFirst()) {
					do {
						getSelectedFilesManager().add(
								cursor.getString(folderIdCI),
								cursor.getString(pathCI));
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				Log.e(TAG, "error while restore already selected photos ", e);
			} finally {
				if (cursor != null) cursor.close();
			}
		}
		changeSelectedImageCount(getSelectedFilesManager().getFileCount());
	}

	/**
	 * Builds one placeholder per argument: size 1 gives "(?)", and size 3 gives "(?,?,?)".
	 */
	private String createInQuery(int size) {
		String result = "(";
		for (int i = 1; i <= size; i++) {
			result += (i == size ? "?" : "?,");
		}
		result += ")";
		return result;
	}

}
