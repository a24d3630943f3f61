/*
 * Lays out the gallery library's multi-photo picker. It starts on the folder list, shows each
 * folder's name, photo count and thumbnail, marks picked photos and keeps a "picked / allowed"
 * counter. The layout and its views are set up before GalleryActivity.onCreate, which then drives
 * the grid through the item view managers and the overrides here. The done and cancel buttons hand
 * over to the library's onDoneClick and onBackClick. Thumbnails go through the shared ImageLoader,
 * which is set up here on first use.
 */
package com.altavo.service.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannolin.gallery.FolderGalleryItemViewManager;
import com.lannolin.gallery.GalleryActivity;
import com.lannolin.gallery.PhotoGalleryItemViewManager;
import com.lannolin.gallery.SelectedFilesManager;
import com.lannolin.gallery.SelectedFilesManagerArrayList;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.service.sealove.app.profish.R;

/**
 * 앨범 다중 선택 화면: the gallery library's folders and photos, up to
 * KEY_INT_MAX_PHOTO_SELECTION_ALLOWED photos (20 without it), returned in KEY_ARRAYLIST_SELECTED_PHOTOS.
 */
public class MultiSelectGallery extends GalleryActivity {

    private TextView mCountView = null;
    private Button mCancelButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ImageLoader is a process-wide singleton, so it is set up only when it is not set up yet;
        // a second gallery opens without setting it up again.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }

        // GalleryActivity.onCreate looks up the grid and shows the count, so the layout comes first.
        setContentView(R.layout.activity_multi_select_gallery);
        // Both views are found before super.onCreate, because the count shown there goes through
        // changeSelectedImageCount, which writes to mCountView.
        mCountView = (TextView) findViewById(R.id.gallery_count);
        mCancelButton = (Button) findViewById(R.id.gallery_cancel);
        super.onCreate(savedInstanceState);

        // Photos the caller passes in KEY_ARRAYLIST_SELECTED_PHOTOS start out as picked.
        setAlreadySelectedPhotos(getIntent().getStringArrayListExtra(KEY_ARRAYLIST_SELECTED_PHOTOS));

        findViewById(R.id.gallery_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDoneClick();
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
    }

    @Override
    protected void changeSelectedImageCount(int count) {
        // With 3 photos picked and no limit extra, this shows "3 / 20".
        mCountView.setText(count + " / " + getMaxPhotoSelectionAllowed());
    }

    @Override
    protected int getGridViewId() {
        return R.id.gallery_grid;
    }

    @Override
    protected FolderGalleryItemViewManager getFolderGalleryItemViewManager() {
        return new FolderGalleryItemViewManager() {
            @Override
            public View newView(Context context, Cursor cursor, ViewGroup parent) {
                return getLayoutInflater().inflate(R.layout.item_gallery_folder, parent, false);
            }

            @Override
            public void bindView(View view, Context context, Cursor cursor, String folderName, String imagePath,
                                 int folderIdColumnIndex, int imageCountColumnIndex) {
                ((TextView) view.findViewById(R.id.gallery_folder_name)).setText(folderName + " (" + cursor.getInt(imageCountColumnIndex) + ")");
                ImageLoader.getInstance().displayImage("file://" + imagePath, (ImageView) view.findViewById(R.id.gallery_thumbnail));
            }
        };
    }

    @Override
    protected PhotoGalleryItemViewManager getPhotoGalleryItemViewManager() {
        return new PhotoGalleryItemViewManager() {
            @Override
            public View newView(Context context, Cursor cursor, ViewGroup parent) {
                return getLayoutInflater().inflate(R.layout.item_gallery_photo, parent, false);
            }

            @Override
            public void bindView(View view, Context context, Cursor cursor, String imagePath, String actualImagePath,
                                 int folderIdCV, int folderNameCV, int imageNameCV) {
                ImageLoader.getInstance().displayImage("file://" + imagePath, (ImageView) view.findViewById(R.id.gallery_thumbnail));
                // The selection is looked up by folder id and the photo's actual path, so a reused
                // cell shows the mark of the photo it now holds.
                boolean selected = getSelectedFilesManager().contains(cursor.getString(folderIdCV), actualImagePath);
                // INVISIBLE rather than GONE keeps the cell's layout the same whether the photo is
                // picked or not.
                view.findViewById(R.id.gallery_selected).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            }
        };
    }

    @Override
    protected int getMaxPhotoSelectionAllowed() {
        return getIntent().getIntExtra(KEY_INT_MAX_PHOTO_SELECTION_ALLOWED, 20);
    }

    @Override
    protected void onPhotoClick(View v, String path, boolean actionSelected, Cursor cursor) {
        // Only the tapped cell's mark changes here; actionSelected says whether the tap picked the
        // photo or unpicked it.
        v.findViewById(R.id.gallery_selected).setVisibility(actionSelected ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onEmptyGallery() {
        // The toast and finish are posted to the UI thread, so they run there whichever thread
        // reports the empty gallery.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MultiSelectGallery.this, R.string.empty_gallery, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    protected boolean isValidFolder(View v, String bucketName, String bucketId) {
        // Every folder is listed.
        return true;
    }

    @Override
    protected void onFolderClick(View v, String bucketName, String bucketID) {
    }

    @Override
    protected boolean isValidPhoto(View v, String path, Cursor cursor) {
        // Every photo is accepted; none is filtered out by type or size.
        return true;
    }

    /**
     * Keeps the order in which the photos were picked.
     */
    @Override
    protected SelectedFilesManager initialSelectedFilesManager() {
        return new SelectedFilesManagerArrayList();
    }

    @Override
    protected GalleryView initialGalleryView() {
        // The picker opens on the folder list, not on all photos.
        return GalleryView.Folder;
    }

    /**
     * Inside a folder the cancel button goes back to the folders.
     */
    @Override
    protected void toogleFolderView(boolean b) {
        // b is true on the folder list, where the button cancels, and false inside a folder.
        mCancelButton.setText(b ? R.string.cancel : R.string.folders);
    }
}
