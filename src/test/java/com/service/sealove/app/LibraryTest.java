/*
 * Calls each public part of the utility library directly, outside the app's screens, and checks
 * its answer. It covers key-value memory, a SQLite table read back as JSON, GET and POST requests
 * to SiteServer, file operations, size and ratio sums, dates, version checks, the network
 * callback, the keyboard, device facts and logging. Several parts are static singletons, so tests
 * that create one remove or reset it in a finally block. AppTestBase's newProcess clears
 * LocalMemory and ImageResizeCalculator before each test.
 */
package com.service.sealove.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.altavo.utils.Library.ActivityUtils;
import com.altavo.utils.Library.DatabaseBundle;
import com.altavo.utils.Library.DatabaseManager;
import com.altavo.utils.Library.DeviceInformation;
import com.altavo.utils.Library.DisplayManager;
import com.altavo.utils.Library.FileUtils;
import com.altavo.utils.Library.ImageResizeCalculator;
import com.altavo.utils.Library.KeyBoardUtils;
import com.altavo.utils.Library.LayoutOptions;
import com.altavo.utils.Library.LocalMemory;
import com.altavo.utils.Library.LogManager;
import com.altavo.utils.Library.TimesUtils;
import com.altavo.utils.Library.WebUtils;
import com.altavo.utils.Library.network.NetworkChangeReceiver;
import com.altavo.utils.Library.network.NetworkUtil;
import com.service.sealove.app.profish.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/** Job 8: the utility library's public calls, each for its purpose. */
public class LibraryTest extends AppTestBase {

    @Test
    public void localMemoryKeepsValuesByKey() {
        // create must come before getInstance, and open gives the store that the later calls read
        // and write.
        LocalMemory.create(app);
        LocalMemory memory = LocalMemory.getInstance().open();

        memory.save("id", "kim");
        assertEquals("kim", memory.call("id"));
        // A key never saved reads as the string "empty", and isEmpty is true for it.
        assertEquals("empty", memory.call("nickname"));
        assertTrue(memory.isEmpty("nickname"));

        memory.clearValue("id");
        assertTrue(memory.isEmpty("id"));
    }

    @Test
    public void databaseAnswersQueriesAsJson() throws Exception {
        // The bundle holds the file name and the table's create query, and must be set up before
        // DatabaseManager.create.
        DatabaseBundle.create();
        DatabaseBundle.getInstance().setDatabaseFilename("catch.db");
        DatabaseBundle.getInstance().setDatabaseMakeQuery("create table fish (name text, size integer)");
        DatabaseManager.create(app);
        // Calling remove before any openDB clears the instance, so getInstance gives null until
        // create is called again.
        DatabaseManager.remove(); // before openDB
        assertNull(DatabaseManager.getInstance());
        DatabaseManager.create(app);
        DatabaseManager db = DatabaseManager.getInstance().openDB();
        try {
            // The name carries an apostrophe, so a value with a quote in it must be stored and
            // read back whole.
            db.saveData("fish", new String[]{"name", "size"}, new String[]{"감성돔's", "50"});
            db.updateData("fish", new String[]{"size"}, new String[]{"55"}, "size = 50");

            // size > 52 matches only after the update has moved 50 to 55, so finding the row
            // proves the update ran; result is "1" when a row is found, and data holds each row's
            // columns as strings.
            JSONObject found = new JSONObject(db.searchData("fish", "size > 52"));
            assertEquals("1", found.getString("result"));
            assertEquals("감성돔's", found.getJSONArray("data").getJSONObject(0).getString("name"));
            assertEquals("55", found.getJSONArray("data").getJSONObject(0).getString("size"));

            db.clearData("fish");
            assertEquals("0", new JSONObject(db.searchData("fish")).getString("result"));
        } finally {
            // Removing both singletons in finally keeps a failed assertion from leaving an open
            // database for the next test.
            DatabaseManager.remove();
            DatabaseBundle.remove();
        }
    }

    @Test
    public void webRequestsReturnCodeAndBody() throws Exception {
        server.files.put("/api/tide.json", "{\"tide\":\"7물\"}".getBytes(StandardCharsets.UTF_8));

        // The answer is an array indexed by RESULT_TYPE, holding the HTTP code, the body text and
        // the JSON type the body parsed as.
        Object[] get = WebUtils.requestProcess("tide", server.url() + "/api/tide.json", new String[]{"day"}, new String[]{"1"}, WebUtils.REQUEST_TYPE.GET);
        assertEquals(200, get[WebUtils.RESULT_TYPE.CODE.GET()]);
        assertEquals("{\"tide\":\"7물\"}", get[WebUtils.RESULT_TYPE.CONTENTS.GET()]);
        assertEquals(WebUtils.RETURN_JSON_TYPE.JSONObject, get[WebUtils.RESULT_TYPE.JSON.GET()]);

        // A null value among the POST parameters is sent without the call failing.
        Object[] post = WebUtils.requestProcess("token", server.url() + "/Members/device_token",
                new String[]{"userid", "device_token"}, new String[]{"kim", null}, WebUtils.REQUEST_TYPE.POST);
        assertEquals("{\"result\":\"1004\"}", post[WebUtils.RESULT_TYPE.CONTENTS.GET()]);

        Object[] missing = WebUtils.requestProcess("none", server.url() + "/api/none", null, null, WebUtils.REQUEST_TYPE.GET);
        // A missing path gives code 404 and an empty body rather than an exception.
        assertEquals(404, missing[WebUtils.RESULT_TYPE.CODE.GET()]);
        assertEquals("", missing[WebUtils.RESULT_TYPE.CONTENTS.GET()]);

        // Downloading into a folder that does not exist throws FileNotFoundException.
        assertThrows(FileNotFoundException.class, () -> WebUtils.requestProcessForDownload("save", server.url() + "/api/tide.json", null, null,
                WebUtils.REQUEST_TYPE.GET, app, WebUtils.DOWNLOAD_TYPE.LOCAL_STORAGE, "tide.json", app.getFilesDir() + "/none"));
    }

    @Test
    public void filesAreSavedCopiedRenamedAndDeleted() throws Exception {
        File dir = new File(app.getFilesDir(), "work");
        dir.mkdirs();

        assertTrue(FileUtils.saveStringToFile(dir.getPath(), "a.txt", "조황"));
        assertTrue(FileUtils.copyFile(new File(dir, "a.txt"), dir + "/b.txt"));
        // Copying into a folder that does not exist returns false.
        assertFalse(FileUtils.copyFile(new File(dir, "a.txt"), dir + "/none/b.txt"));
        assertTrue(FileUtils.renameFile(dir + "/b.txt", dir + "/c.txt"));
        assertEquals("조황", new String(java.nio.file.Files.readAllBytes(new File(dir, "c.txt").toPath()), StandardCharsets.UTF_8));

        // deleteFileDir removes the folder with its files and returns 1; on a folder that is
        // already gone it returns 0.
        assertEquals(1, FileUtils.deleteFileDir(dir.getPath()));
        assertFalse(dir.exists());
        assertEquals(0, FileUtils.deleteFileDir(dir.getPath()));
    }

    @Test
    public void sizesFollowTheParentAndTheImageRatio() {
        ImageResizeCalculator.create(app, ImageResizeCalculator.ImageResizeCalculator_MODE.RELEASE);
        ImageResizeCalculator.ImageResizeCalculator_RESULT wide = ImageResizeCalculator.use().setResourcesId(R.mipmap.btn_upload_down)
                .setParentDirection(ImageResizeCalculator.ImageResizeCalculator_DIRECTION.HORIZONTAL).setParentSize(1080).setResizingPercent(20).calculatorResult();
        // 20% of the 1080 parent gives the width 216; the height of 108 is half of that, following
        // the image's own ratio.
        assertEquals(216f, wide.resizingWidth, 0.01f);
        assertEquals(108f, wide.resizingHeight, 0.01f);

        // The direction can also be given as a string; VERTICAL applies the percent to the height,
        // so 25% of 1920 is 480, and the width 960 follows the same two-to-one ratio.
        float[] tall = ImageResizeCalculator.use().setParentDirection("VERTICAL").setParentSize(1920).setResizingPercent(25).calculator();
        assertEquals(960f, tall[0], 0.01f);
        assertEquals(480f, tall[1], 0.01f);

        LinearLayout parent = new LinearLayout(app);
        View child = new View(app);
        parent.addView(child, new LinearLayout.LayoutParams(1, 1));
        // -2 is WRAP_CONTENT, and the float width 216 becomes the int 216 in the params.
        LayoutOptions.use().setTarget(child).setSize(wide.resizingWidth, -2);
        assertEquals(216, child.getLayoutParams().width);
        assertEquals(LinearLayout.LayoutParams.WRAP_CONTENT, child.getLayoutParams().height);
        ((LinearLayout.LayoutParams) child.getLayoutParams()).leftMargin = 7;
        // setSizeNewObject with -1, which is MATCH_PARENT, replaces the params, yet the left
        // margin of 7 set just before is kept.
        LayoutOptions.use().setTarget(child).setSizeNewObject(100, -1);
        // Measuring the parent runs the new params through LinearLayout's layout.
        parent.measure(0, 0);
        assertEquals(100, child.getLayoutParams().width);
        assertEquals(7, ((LinearLayout.LayoutParams) child.getLayoutParams()).leftMargin);

        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        display.setWidth(1078);
        display.setHeight(2338);
        display.setDensityDpi(420);
        // Option reads the display through an activity; with the size and density set above,
        // INCHES comes to 7.23.
        DisplayManager.Option(Robolectric.buildActivity(Activity.class).setup().get(), DisplayManager.DisplayManager_MODE.RELEASE);
        assertEquals(7.23, DisplayManager.INCHES, 0.01);
    }

    @Test
    public void datesAreMovedComparedAndNamed() {
        // 2000-01-05 is a Wednesday; the Monday of its week starts at 00:00:00 and the Friday ends
        // at 23:59:59.
        assertEquals("2000-01-03 00:00:00", TimesUtils.getDayOfNowWeek("2000-01-05 12:00:00", TimesUtils.WEEK_TYPE.MONDAY));
        assertEquals("2000-01-07 23:59:59", TimesUtils.getDayOfNowWeek("2000-01-05 12:00:00", TimesUtils.WEEK_TYPE.FRIDAY));
        // 2000-01-09 is a Sunday, and its Saturday is 01-15, the one after it, so the asserted
        // weeks run from Sunday to Saturday.
        assertEquals("2000-01-15 23:59:59", TimesUtils.getDayOfNowWeek("2000-01-09 12:00:00", TimesUtils.WEEK_TYPE.SATURDAY));
        // Text not in yyyy-MM-dd HH:mm:ss gives the string "ERROR".
        assertEquals("ERROR", TimesUtils.getDayOfNowWeek("2000/01/05", TimesUtils.WEEK_TYPE.MONDAY));
        // One week on from 01-05 is 01-12, at the day's last second.
        assertEquals("2000-01-12 23:59:59", TimesUtils.getCurrentPositionToAfterWeek("2000-01-05 12:00:00"));
        assertEquals("수", TimesUtils.getDateDayToString("2000-01-05", "yyyy-MM-dd"));
        // Each date is read with its own format; 01-05 is later than 01-04 10:00, so the first
        // date counts as the larger.
        assertEquals(TimesUtils.RETURN_COMPARE_TYPE.LARGE_THAN_DATE02,
                TimesUtils.dateCompare("2000-01-05", "yyyy-MM-dd", "2000-01-04 10:00", "yyyy-MM-dd HH:mm"));
        assertEquals(TimesUtils.RETURN_COMPARE_TYPE.ERROR, TimesUtils.dateCompare("어제", "yyyy-MM-dd", "2000-01-04", "yyyy-MM-dd"));
        assertEquals("ERROR", TimesUtils.getCurrentPositionToAfterWeek("2000/01/05"));
    }

    @Test
    public void appVersionIsComparedWithTheServers() {
        assertEquals("1.0.0", ActivityUtils.getAppVersionName(app));
        // With the app at 1.0.0, the assertions require that 1.0 count as equal, 10.0 count as
        // higher by its number and 1.0.1-beta still count as higher.
        assertTrue(ActivityUtils.isLowAppVersion(app, "1.0.1"));
        assertTrue(ActivityUtils.isLowAppVersion(app, "1.1"));
        assertFalse(ActivityUtils.isLowAppVersion(app, "1.0.0"));
        assertFalse(ActivityUtils.isLowAppVersion(app, "1.0"));
        assertTrue(ActivityUtils.isLowAppVersion(app, "10.0"));
        assertTrue(ActivityUtils.isLowAppVersion(app, "1.0.1-beta"));
    }

    @Test
    public void connectivityChangesReachTheCallback() {
        // A one-element array lets the lambda pass the status out.
        NetworkUtil.NetworkUtil_STATUS[] got = {null};
        NetworkUtil.mCallBackReturnResult = status -> got[0] = status;
        app.registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        try {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Broadcasts are delivered on the main looper, so it is idled before got is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(NetworkUtil.NetworkUtil_STATUS.WIFI, got[0]);

            shadowOf(cm).setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(NetworkUtil.NetworkUtil_STATUS.NOT_CONNECTED, got[0]);
        } finally {
            // The callback is static, so it is cleared for the next test.
            NetworkUtil.mCallBackReturnResult = null;
        }
    }

    @Test
    public void keyboardShowsAndHidesForAField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        activity.setContentView(field);
        InputMethodManager imm = activity.getSystemService(InputMethodManager.class);

        KeyBoardUtils.show(activity, field);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        KeyBoardUtils.hidden(activity, field);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void deviceFactsAreGathered() {
        DeviceInformation.create(app, DeviceInformation.DeviceInformation_LOG.RELEASE);
        // Without the phone-state permission the device id is null rather than the search failing.
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        assertNull(DeviceInformation.use().search().mTelephonyManager.DeviceId);
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(true);
        // This test does not go through startApp, so the runtime permissions are granted here.
        shadowOf(app).grantPermissions(PERMISSIONS);

        DeviceInformation.DeviceInformation_DATA data = DeviceInformation.use().search();

        assertEquals(Build.MODEL, data.mBUILD.MODEL);
        assertEquals(Build.MANUFACTURER, data.mBUILD.MANUFACTURER);
    }

    @Test
    public void logsShowOnlyInDebugWithTheCallersPlace() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped for a buffer so the printed text can be checked, and it is put
        // back in finally.
        System.setOut(new PrintStream(printed, true));
        try {
            LogManager.option(app.getPackageName(), LogManager.LogManager_MODE.RELEASE, LogManager.LogManager_DETAIL.SHOW);
            // Anything option printed is dropped, so only printSystemOut's output is checked.
            printed.reset();
            LogManager.printSystemOut("숨김", new Exception());
            assertEquals("", printed.toString());

            LogManager.option(app.getPackageName(), LogManager.LogManager_MODE.DEBUG, LogManager.LogManager_DETAIL.SHOW);
            LogManager.printSystemOut("보임", new Exception());
            // The Exception made at the call gives the caller's place, so the test method's own
            // name is printed.
            assertTrue(printed.toString().contains("MethodName : logsShowOnlyInDebugWithTheCallersPlace"));
            assertTrue(printed.toString().contains("Log : 보임"));
        } finally {
            System.setOut(out);
            // The library is left in DEBUG with details hidden for later tests.
            LogManager.option(app.getPackageName(), LogManager.LogManager_MODE.DEBUG, LogManager.LogManager_DETAIL.HIDE);
        }
    }
}
