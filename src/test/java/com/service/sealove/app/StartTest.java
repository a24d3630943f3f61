/*
 * Drives the launcher screen under Robolectric. Each test starts IntroActivity from the launch
 * intent and answers its permission request by calling onRequestPermissionsResult directly. It
 * then moves the main looper's clock to see what the activity starts. Together the tests fix a
 * 1200 ms splash after a full grant, a single MainActivity start across a rotation, and a detour
 * through settings when a permission is refused.
 */
package com.service.sealove.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.service.sealove.app.activity.IntroActivity;
import com.service.sealove.app.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Job 1: the launcher asks for its permissions, then shows the splash and MainActivity. */
public class StartTest extends AppTestBase {

    /**
     * Builds the activity as the launcher would open it and pops the first started intent, so
     * later getNextStartedActivity calls see only what IntroActivity itself starts.
     */
    private IntroActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launcher).setup().get();
        shadowOf(intro).getNextStartedActivity(); // the system's permission screen
        return intro;
    }

    @Test
    public void grantedPermissionsLeadToMainAfterTheSplash() {
        IntroActivity intro = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(intro).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);

        // Each 0 in the result is PERMISSION_GRANTED. Granting on the application too keeps the
        // package's permission state in line with the reported result.
        shadowOf(app).grantPermissions(PERMISSIONS);
        intro.onRequestPermissionsResult(request.requestCode, PERMISSIONS, new int[]{0, 0, 0});
        // Waiting 1199 ms and then 1 ms more pins the splash to exactly 1200 ms after the result:
        // nothing has started at 1199 ms, and MainActivity has started at 1200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1199));
        assertNull(shadowOf(intro).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void turningThePhoneWhileAskingStillLeadsToMainOnce() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<IntroActivity> controller = Robolectric.buildActivity(IntroActivity.class, launcher).setup();
        shadowOf(controller.get()).getNextStartedActivity(); // the system's permission screen
        // The recreated instance has no request of its own on record, so the result below is sent
        // with request code 100 directly.
        IntroActivity intro = controller.recreate().get(); // the request is still open
        shadowOf(app).grantPermissions(PERMISSIONS);
        intro.onRequestPermissionsResult(100, PERMISSIONS, new int[]{0, 0, 0});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));

        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        // The second pop gives null, which shows MainActivity was started once, not once per
        // instance.
        assertNull(shadowOf(intro).getNextStartedActivity());
    }

    @Test
    public void oneRefusedPermissionShowsTheSettingsDialog() {
        IntroActivity intro = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(intro).getLastRequestedPermission();
        // Refusing only the middle permission is enough to bring up the dialog.
        intro.onRequestPermissionsResult(request.requestCode, PERMISSIONS, new int[]{0, PackageManager.PERMISSION_DENIED, 0});

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(intro).getNextStartedActivity().getAction());

        // After the detour to settings no splash timer is running, so a full 1200 ms starts
        // nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertNull(shadowOf(intro).getNextStartedActivity());

        shadowOf(app).grantPermissions(PERMISSIONS); // in the app's settings
        // The settings screen answers RESULT_CANCELED, so the activity has to recheck the
        // permissions granted above rather than rely on the result code. Passing the intent that
        // was started for result makes the request code match.
        shadowOf(intro).receiveResult(shadowOf(intro).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }
}
