package com.service.sealove.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore.Images;
import android.webkit.WebView;
import android.widget.GridView;

import com.altavo.service.utils.Global;
import com.altavo.service.utils.USER_DATA;
import com.altavo.utils.Library.ImageResizeCalculator;
import com.altavo.utils.Library.LocalMemory;
import com.service.sealove.app.activity.IntroActivity;
import com.service.sealove.app.activity.MainActivity;
import com.service.sealove.app.host.MediaStoreProvider;
import com.service.sealove.app.host.ShadowPostingWebView;
import com.service.sealove.app.host.SiteServer;
import com.service.sealove.app.profish.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The app as a device runs it: the site's server and the media store stand-ins, the splash, and
 * the activities started from each other's intents.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Granted before launch so that no request dialog stops the splash.
     */
    protected static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    protected Application app;
    protected SiteServer server;

    @Before
    public void startHost() throws IOException {
        app = RuntimeEnvironment.getApplication();
        server = new SiteServer();
        // Points the app's root address at the local server before any activity reads it.
        Global.URL_ROOT = server.url();
        // Registers the provider under the "media" authority, so MediaStore queries reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Each test begins with the statics of a fresh process.
        newProcess();
    }

    /** The app's statics start over, as in a new process; what it saved stays. */
    protected static void newProcess() {
        LocalMemory.remove();
        ImageResizeCalculator.remove();
        USER_DATA.LOGIN_ID = USER_DATA.LOGIN_PWD = USER_DATA.LOGIN_NICKNAME = "";
        USER_DATA.IS_AUTOLOGIN = false;
    }

    @After
    public void stopHost() {
        server.stop();
        // Switches that a test may turn on are turned back off, so the next test starts without
        // them.
        Global.IS_USE_PROCESS_GCM = false;
        Global.IS_USE_PROCESS_LOADING_ANIMATION_BAR = false;
    }

    /** The launcher with its permissions granted, through the splash to MainActivity. */
    protected MainActivity startApp() {
        return startApp(new Intent(app, IntroActivity.class));
    }

    protected MainActivity startApp(Intent introIntent) {
        // Granted before IntroActivity is built, so it finds them granted and asks for nothing.
        shadowOf(app).grantPermissions(PERMISSIONS);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, introIntent).setup().get();
        // 1200 ms of looper time lets the splash post its start of MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        // Robolectric only records the intent, so MainActivity is built from it as the system
        // would.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(intro).getNextStartedActivity()).setup().get();
    }

    protected static WebView webView(MainActivity main) {
        return main.findViewById(R.id.main_xml_web_body);
    }

    protected static ShadowPostingWebView shadowWeb(MainActivity main) {
        // Shadow.extract casts the shadow, so the view's shadow must be ShadowPostingWebView.
        return Shadow.extract(webView(main));
    }

    /** A link that the page opens. */
    protected static boolean openLink(MainActivity main, String url) {
        // Calls the app's WebViewClient as a page link would. true means the app took the url
        // itself instead of the web view loading it.
        return shadowOf(webView(main)).getWebViewClient().shouldOverrideUrlLoading(webView(main), url);
    }

    /** The activity that `from` started for a result, built from its intent. */
    protected static <T extends Activity> T startedForResult(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        // Fails with the started component rather than building the wrong activity.
        if (!intent.getComponent().getClassName().equals(type.getName())) fail("started " + intent.getComponent());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands a finished activity's result back to the one that started it, as the system does. */
    protected static void returnResult(Activity to, Activity finished) {
        ShadowActivity shadow = shadowOf(finished);
        // The finished activity's own intent stands for the request. receiveResult matches it to
        // the request code.
        shadowOf(to).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    protected static void waitFor(BooleanSupplier condition) {
        // Gives up after 20 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Runs the main-looper work that is due, then sleeps 10 ms so background threads can
            // move before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** A JPEG of that size; an empty file for a width of 0. */
    protected static File jpeg(File file, int width, int height) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        // RGB_565 at quality 80. A width of 0 leaves an empty file that cannot be decoded.
        if (width > 0) Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.close();
        return file;
    }

    /** A JPEG of that size in the folder under external storage, added to the media store. */
    protected File photo(String folder, String name, int width, int height) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/" + folder);
        dir.mkdirs();
        File file = jpeg(new File(dir, name), width, height);

        ContentValues values = new ContentValues();
        values.put(Images.Media.DATA, file.getAbsolutePath());
        values.put(Images.Media.DISPLAY_NAME, name);
        // The folder name's hash is the bucket id, so one name always falls in one bucket.
        values.put(Images.Media.BUCKET_ID, folder.hashCode());
        values.put(Images.Media.BUCKET_DISPLAY_NAME, folder);
        // DATE_ADDED is kept in seconds.
        values.put(Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        app.getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** An image's size, read from its bytes. */
    protected static BitmapFactory.Options bounds(byte[] bytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are read, and no pixels are decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        return options;
    }

    /** Taps the grid's item at that position, as a user does. */
    protected static void tapGrid(Activity gallery, int position) {
        GridView grid = gallery.findViewById(R.id.gallery_grid);
        // Waits until the adapter holds an item at that position, since the gallery fills it after
        // loading.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > position);
        // A fresh item view is made for the click, which goes through the grid's item click
        // listener.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, grid.getItemIdAtPosition(position));
    }
}
