package com.service.sealove.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.fenlelix.imagepicker.ui.ImagePickerActivity;
import com.service.sealove.app.activity.MainActivity;
import com.service.sealove.app.host.SiteServer.Part;
import com.service.sealove.app.profish.R;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Job 4: a page's photo upload, from the gallery or the camera, as one multipart request. */
public class PhotoUploadTest extends AppTestBase {

    /**
     * choice is the chooser item index; max is passed as gallerymaxnumber, the most photos the
     * picker lets through.
     */
    private MainActivity openUpload(int choice, int max) {
        MainActivity main = startApp();
        assertTrue(openLink(main, "app://?control=file&action=upload&linkurl=" + server.url() + "/photo/upload&uniquekey=k1&gallerymaxnumber=" + max));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        return main;
    }

    private static void waitForBackgroundJob() {
        // Casts the latest dialog, so call it only right after the step that shows the progress
        // dialog; any dialog shown later would be taken instead.
        ProgressDialog busy = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> !busy.isShowing());
    }

    @Test
    public void galleryPhotosReachTheServerWithTheLargeOneResized() throws Exception {
        photo("Camera", "big.jpg", 3000, 2000);
        photo("Camera", "small.jpg", 800, 600);
        MainActivity main = openUpload(1, 2);

        ImagePickerActivity picker = startedForResult(main, ImagePickerActivity.class);
        // The first tap opens the Camera folder; the next two select its two photos.
        tapGrid(picker, 0);
        tapGrid(picker, 0);
        tapGrid(picker, 1);
        picker.findViewById(R.id.gallery_done).performClick();
        returnResult(main, picker);
        waitForBackgroundJob();

        List<Part> files = server.uploads.get(0);
        assertEquals(2, files.size());
        for (Part file : files) {
            // 3000 x 2000 is over both size limits and arrives 1920 wide; 800 x 600 arrives at its
            // own width.
            assertEquals(file.filename.equals("big.jpg") ? 1920 : 800, bounds(file.bytes).outWidth);
        }
    }

    @Test
    public void cameraPhotoIsCroppedAndUploaded() throws Exception {
        MainActivity main = openUpload(0, 1);
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera app writes its photo where the intent asks.
        jpeg(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 1600, 1200);
        // No data intent is needed, since the photo already sits at the EXTRA_OUTPUT path.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);

        CropImageActivity crop = startedForResult(main, CropImageActivity.class);
        // Waits out the progress dialog shown once the crop screen has started, before its done
        // button is used.
        waitForBackgroundJob();
        crop.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
        waitFor(crop::isFinishing);
        returnResult(main, crop);
        waitForBackgroundJob();

        List<Part> files = server.uploads.get(0);
        assertEquals(1, files.size());
        BitmapFactory.Options cropped = bounds(files.get(0).bytes);
        // The crop comes back square and narrower than the 1200 short side of the 1600 x 1200
        // photo.
        assertEquals(cropped.outHeight, cropped.outWidth);
        assertTrue(cropped.outWidth < 1200);
    }

    @Test
    public void aReplyOtherThanOneShowsTheFailureToast() throws Exception {
        // A 0 x 0 photo; after it is picked no upload is recorded and the failure toast is shown.
        photo("Camera", "empty.jpg", 0, 0);
        MainActivity main = openUpload(1, 1);

        ImagePickerActivity picker = startedForResult(main, ImagePickerActivity.class);
        tapGrid(picker, 0);
        tapGrid(picker, 0);
        picker.findViewById(R.id.gallery_done).performClick();
        returnResult(main, picker);
        waitForBackgroundJob();

        assertTrue(server.uploads.isEmpty());
        assertEquals("업로드가 실패 하였습니다.", ShadowToast.getTextOfLatestToast());
    }
}
