/*
 * The app's start under Robolectric, the host here (README's start command; not part of the test
 * run). It does the host's part and no more: it starts the manifest's launcher activity as Android
 * would, grants the permissions as a user would on the first run, lets the splash pass and prints
 * which activity is on screen and the address its web view loaded.
 */
package com.service.sealove.app.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;

import com.service.sealove.app.profish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starts the activity the system's launcher would, from the manifest's launcher intent.
        // launch() resolves its class by name.
        Activity activity = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        // Null when the activity asked for no permission at launch, and then no answer is sent.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            // The permissions are granted on the application first, so checks made while the
            // answer is handled see them as granted.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        // Advances the main looper's clock by 1200 ms so that delayed work posted by the splash
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));

        Intent next = shadowOf(activity).getNextStartedActivity();
        // Robolectric only records a started intent, so the next activity has to be built from it
        // here.
        if (next != null) activity = launch(next);

        System.out.println("On screen: " + activity.getClass().getName());
        WebView webView = activity.findViewById(R.id.main_xml_web_body);
        // Null when the activity on screen has no view with that id.
        if (webView != null) System.out.println("Web view: " + webView.getUrl());
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent must name a component. Otherwise getComponent() is null and this throws.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
