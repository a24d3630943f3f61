/*
 * Drives MultiSelectGallery and ImagePickerActivity directly from Robolectric-built intents, and
 * calls ImageUtils.normalizeImageForUri and MainActivity.makeCopyResizeImage on files in the cache
 * folder. In both gallery screens the grid first lists folders, a tap opens one, and later taps
 * toggle its photos. The shown and pathAt helpers read the grid adapter at a position.
 */
package com.service.sealove.app;

import static com.lannolin.gallery.GalleryActivity.KEY_ARRAYLIST_SELECTED_PHOTOS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore.Images;
import android.widget.GridView;
import android.widget.TextView;

import com.altavo.service.utils.ImageUtils;
import com.altavo.service.utils.MultiSelectGallery;
import com.fenlelix.imagepicker.ui.ImagePickerActivity;
import com.service.sealove.app.profish.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** The rules of the gallery, the picker and the photos that jobs 4 and 5 rest on. */
public class PicturesTest extends AppTestBase {

    /**
     * Asks the adapter for a fresh item view, with no view to reuse, and reads the text of the
     * given child.
     */
    private static String shown(Activity gallery, int position, int viewId) {
        GridView grid = gallery.findViewById(R.id.gallery_grid);
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(viewId)).getText().toString();
    }

    private static String pathAt(Activity gallery, int position) {
        // Grid items are MediaStore cursor rows; the DATA column holds the photo's file path.
        Cursor photo = (Cursor) ((GridView) gallery.findViewById(R.id.gallery_grid)).getItemAtPosition(position);
        return photo.getString(photo.getColumnIndex(Images.Media.DATA));
    }

    @Test
    public void galleryGroupsFoldersKeepsTheGivenSelectionAndTogglesPhotos() throws Exception {
        photo("Fishing", "a.jpg", 64, 48);
        photo("Fishing", "b.jpg", 64, 48);
        File boat = photo("Boats", "c.jpg", 64, 48);
        // The Boats photo is handed in as already selected.
        Intent intent = new Intent(app, MultiSelectGallery.class)
                .putStringArrayListExtra(KEY_ARRAYLIST_SELECTED_PHOTOS, new ArrayList<>(Arrays.asList(boat.getPath())));
        MultiSelectGallery gallery = Robolectric.buildActivity(MultiSelectGallery.class, intent).setup().get();
        GridView grid = gallery.findViewById(R.id.gallery_grid);

        // The adapter is set after an asynchronous load, so poll until it exists.
        waitFor(() -> grid.getAdapter() != null);
        // Two folder rows, Fishing and Boats; Fishing sits at position 1 with its two photos.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Fishing (2)", shown(gallery, 1, R.id.gallery_folder_name));
        // The preselected Boats photo counts as 1 of the 20 allowed.
        assertEquals("1 / 20", ((TextView) gallery.findViewById(R.id.gallery_count)).getText().toString());

        // Opens Fishing, selects photo 0, then selects and unselects photo 1, leaving two picks in
        // all.
        tapGrid(gallery, 1);
        tapGrid(gallery, 0);
        tapGrid(gallery, 1);
        tapGrid(gallery, 1);
        assertEquals("2 / 20", ((TextView) gallery.findViewById(R.id.gallery_count)).getText().toString());
        String kept = pathAt(gallery, 0);

        // Back inside a folder returns to the folder list instead of finishing.
        gallery.onBackPressed();
        assertFalse(gallery.isFinishing());
        assertEquals(2, grid.getAdapter().getCount());
        gallery.findViewById(R.id.gallery_done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        // The result keeps the given selection first, followed by the newly picked photo.
        assertEquals(Arrays.asList(boat.getPath(), kept),
                shadowOf(gallery).getResultIntent().getStringArrayListExtra(KEY_ARRAYLIST_SELECTED_PHOTOS));
    }

    @Test
    public void galleryOpensWhenTheMediaStoreAnswersNoCursor() {
        // A null media provider makes the query answer no cursor; the gallery still opens, and the
        // given path is not counted, giving 0 rather than 1.
        ShadowContentResolver.registerProviderInternal("media", null);
        Intent intent = new Intent(app, MultiSelectGallery.class)
                .putStringArrayListExtra(KEY_ARRAYLIST_SELECTED_PHOTOS, new ArrayList<>(Arrays.asList("/sdcard/DCIM/a.jpg")));
        MultiSelectGallery gallery = Robolectric.buildActivity(MultiSelectGallery.class, intent).setup().get();

        assertEquals("0 / 20", ((TextView) gallery.findViewById(R.id.gallery_count)).getText().toString());
    }

    @Test
    public void pickerRefusesPhotosOverItsMaximumAndReturnsFileUris() throws Exception {
        photo("Fishing", "a.jpg", 64, 48);
        photo("Fishing", "b.jpg", 64, 48);
        // Allows one photo: the first tap opens the folder, the second picks photo 0 and the third
        // is refused with the toast below.
        Intent intent = new Intent(app, ImagePickerActivity.class).putExtra("IS_MULTI_SELECTED_MAX_NUMBER", 1);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();

        tapGrid(picker, 0);
        tapGrid(picker, 0);
        tapGrid(picker, 1);
        assertEquals("You can't select more than 1 Images", ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.gallery_done).performClick();

        Parcelable[] uris = shadowOf(picker).getResultIntent().getParcelableArrayExtra("TAG_IMAGE_URI");
        assertEquals(1, uris.length);
        assertEquals(Uri.fromFile(new File(pathAt(picker, 0))), uris[0]);
    }

    @Test
    public void photoIsTurnedUprightByItsExifOrientation() throws Exception {
        File turned = jpeg(new File(app.getCacheDir(), "turned.jpg"), 200, 100);
        ExifInterface exif = new ExifInterface(turned.getPath());
        // Tags a 200 x 100 photo as rotated 90 degrees, next to an untagged photo of the same
        // size.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        File upright = jpeg(new File(app.getCacheDir(), "upright.jpg"), 200, 100);
        byte[] before = Files.readAllBytes(upright.toPath());

        ImageUtils.normalizeImageForUri(app, Uri.fromFile(turned));
        ImageUtils.normalizeImageForUri(app, Uri.fromFile(upright));

        // The turned photo is rewritten 100 x 200 with normal orientation, while the untagged one
        // keeps every byte.
        assertEquals(100, bounds(Files.readAllBytes(turned.toPath())).outWidth);
        assertEquals(200, bounds(Files.readAllBytes(turned.toPath())).outHeight);
        assertEquals(ExifInterface.ORIENTATION_NORMAL, new ExifInterface(turned.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, -1));
        assertArrayEquals(before, Files.readAllBytes(upright.toPath()));
    }

    @Test
    public void onlyPhotosOverBothLimitsAreResized() throws Exception {
        File panorama = jpeg(new File(app.getCacheDir(), "wide.jpg"), 3000, 1000);

        // 3000 x 1000 is over the width limit only, so no resized copy is made (null) and the
        // source file stays.
        assertNull(startApp().makeCopyResizeImage(panorama, "wide.jpg"));
        assertTrue(panorama.exists());
    }
}
