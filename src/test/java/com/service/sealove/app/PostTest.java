package com.service.sealove.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.altavo.service.utils.MultiSelectGallery;
import com.service.sealove.app.activity.MainActivity;
import com.service.sealove.app.activity.ShipBoardUploadActivity;
import com.service.sealove.app.host.SiteServer;
import com.service.sealove.app.host.SiteServer.Part;
import com.service.sealove.app.profish.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 5: writing a post with photos, area and fish kind. */
public class PostTest extends AppTestBase {

    /**
     * Set by openWriting so a test can hand the writing screen's result back to the page.
     */
    private MainActivity main;

    private ShipBoardUploadActivity openWriting() {
        main = startApp();
        assertTrue(openLink(main, "app://?control=shipWrite&action=upload"));
        return startedForResult(main, ShipBoardUploadActivity.class);
    }

    /** Adds photos from the album; taps are grid positions in the folder's photos. */
    private static ArrayList<String> addFromAlbum(ShipBoardUploadActivity writing, int... taps) {
        writing.findViewById(R.id.add_images).performClick();
        // Item 1 of the add-images dialog opens the album.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        MultiSelectGallery gallery = startedForResult(writing, MultiSelectGallery.class);
        // Opens the first folder, so the given taps index that folder's photos.
        tapGrid(gallery, 0);
        for (int position : taps) tapGrid(gallery, position);
        gallery.findViewById(R.id.gallery_done).performClick();
        returnResult(writing, gallery);
        // Returns what the gallery handed back, to check against the rows the writing screen adds.
        return shadowOf(gallery).getResultIntent().getStringArrayListExtra(MultiSelectGallery.KEY_ARRAYLIST_SELECTED_PHOTOS);
    }

    /**
     * field is the view that opens a list dialog; item is the index clicked in it.
     */
    private static void pick(ShipBoardUploadActivity writing, int field, int item) {
        writing.findViewById(field).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    private static void write(ShipBoardUploadActivity writing, String title, String body) {
        ((EditText) writing.findViewById(R.id.Upload_TitleEdit)).setText(title);
        ((EditText) writing.findViewById(R.id.Upload_ContentEdit)).setText(body);
        writing.findViewById(R.id.booked).performClick();
    }

    @Test
    public void postWithTwoAlbumPhotosReachesTheServerAndReloadsThePage() throws Exception {
        photo("Fishing", "a.jpg", 640, 480);
        photo("Fishing", "b.jpg", 480, 640);
        ShipBoardUploadActivity writing = openWriting();

        List<String> picked = addFromAlbum(writing, 0, 1);
        assertEquals(2, picked.size());
        assertEquals(2, ((ViewGroup) writing.findViewById(R.id.images_layouts)).getChildCount());
        // Area item 7 reads 제주앞바다 on screen and is posted as "8"; category item 2 is posted as
        // 방파제낚시.
        pick(writing, R.id.Upload_Spinner_Area_layout, 7);
        pick(writing, R.id.Upload_Spinner_Category, 2);
        assertEquals("제주앞바다", ((TextView) writing.findViewById(R.id.Upload_Spinner_Area)).getText().toString());
        // Each <사진N> marker in the body is posted as img, with ; between the pieces, as checked
        // below.
        write(writing, "감성돔 조황", "<사진0>오늘 조황<사진1>");
        waitFor(writing::isFinishing);

        List<Part> post = server.posts.get(0);
        assertEquals("감성돔 조황", SiteServer.value(post, "data[BlogBoard][title]"));
        assertEquals("img;오늘 조황;img", SiteServer.value(post, "data[BlogBoard][contents]"));
        assertEquals("8", SiteServer.value(post, "data[BlogBoard][area]"));
        assertEquals("방파제낚시", SiteServer.value(post, "data[BlogBoard][direct_fish]"));
        // Two images[] parts for the two photos and one attach part.
        assertEquals(2, SiteServer.named(post, "images[]").size());
        assertEquals(1, SiteServer.named(post, "attach").size());
        assertEquals(Activity.RESULT_OK, shadowOf(writing).getResultCode());

        returnResult(main, writing);
        // Returning the OK result to MainActivity reloads the web view once.
        assertEquals(1, shadowOf(webView(main)).getReloadInvocations());
    }

    @Test
    public void aRemovedPhotoIsNotSent() throws Exception {
        photo("Fishing", "a.jpg", 640, 480);
        photo("Fishing", "b.jpg", 480, 640);
        ShipBoardUploadActivity writing = openWriting();
        addFromAlbum(writing, 0, 1);
        ViewGroup rows = writing.findViewById(R.id.images_layouts);

        // Removes the first photo row; the looper is idled before the rows are counted.
        rows.getChildAt(0).findViewById(R.id.delete_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows.getChildCount());
        write(writing, "제목", "본문");
        waitFor(writing::isFinishing);

        assertEquals(1, SiteServer.named(server.posts.get(0), "images[]").size());
    }

    @Test
    public void missingBodyTitleOrPhotoStopsTheUpload() throws Exception {
        ShipBoardUploadActivity writing = openWriting();

        // A body of only a space counts as empty; an empty title is refused next.
        write(writing, "제목", " ");
        assertEquals("본문내용을 입력해주세요", ShadowToast.getTextOfLatestToast());
        write(writing, "", "본문");
        assertEquals("제목을 입력해주세요", ShadowToast.getTextOfLatestToast());
        // With title and body set but no photo, an alert dialog, not a toast, stops the post.
        write(writing, "제목", "본문");
        AlertDialog noPhoto = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("등록된 사진이 없습니다. 사진을 등록해 주세요", shadowOf(noPhoto).getMessage().toString());

        // The screen stays open and nothing reaches the server.
        assertFalse(writing.isFinishing());
        assertTrue(server.posts.isEmpty());
    }
}
