package com.service.sealove.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.altavo.service.utils.Global;
import com.service.sealove.app.activity.IntroActivity;
import com.service.sealove.app.activity.MainActivity;
import com.service.sealove.app.profish.GCMIntentService;
import com.service.sealove.app.profish.ProfishAppNotificationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.HashMap;

/** Job 6: push messages and the device token report. */
public class PushTest extends AppTestBase {

    /** What Google's push service broadcasts to the app; its GCM receiver starts the app's service. */
    private void push(Intent intent) {
        // The package and the matching category aim the broadcast at the app's own receiver.
        app.sendBroadcast(intent.setPackage(app.getPackageName()).addCategory(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), service.getComponent().getClassName());
        // Creates the service and delivers the intent with flags 0 and start id 1.
        Robolectric.buildService(GCMIntentService.class, service).create().startCommand(0, 1);
    }

    @Test
    public void messageBecomesANotificationWhoseTapOpensItsLink() throws Exception {
        // Title and message are sent URL-encoded; the notification shows them decoded.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("title", URLEncoder.encode("새 조황", "utf-8"))
                .putExtra("message", URLEncoder.encode("감성돔 50cm", "utf-8"))
                .putExtra("control", "moveurl")
                .putExtra("linkurl", "/BlogBoards/view/7");
        push(message);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Polls, as the service may post the notification after startCommand returns.
        waitFor(() -> shadowOf(manager).size() == 1);

        Notification notification = shadowOf(manager).getNotification(Global.NOTIFY_ID);
        assertEquals("새 조황", shadowOf(notification).getContentTitle());
        assertEquals("감성돔 50cm", shadowOf(notification).getContentText());

        // The tap starts ProfishAppNotificationActivity, whose next started activity is fed to
        // startApp.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        ProfishAppNotificationActivity opened = Robolectric.buildActivity(ProfishAppNotificationActivity.class, tap).setup().get();
        MainActivity main = startApp(shadowOf(opened).getNextStartedActivity());

        // The relative linkurl is opened under URL_ROOT, and the notification is cleared.
        assertEquals(Global.URL_ROOT + "/BlogBoards/view/7", webView(main).getUrl());
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void pushLaunchOpensAFullSecureLinkOrTheMainPageWhenLinksAreOff() {
        HashMap<String, String> pushdata = new HashMap<>();
        pushdata.put("control", "moveurl");
        pushdata.put("linkurl", "https://www.app-host.example/BlogBoards/view/7");
        Intent launch = new Intent(app, IntroActivity.class).putExtra("push", "Y").putExtra("pushdata", pushdata);
        // A full https linkurl is opened as given.
        assertEquals("https://www.app-host.example/BlogBoards/view/7", webView(startApp(launch)).getUrl());

        // With the link flag off the same launch lands on the main page; finally restores it for
        // later tests.
        Global.IS_USE_PROCESS_ALARM_MOVE_LINKURL = false;
        try {
            assertEquals(Global.URL_ROOT + Global.URL_PAGE_MAIN, webView(startApp(launch)).getUrl());
        } finally {
            Global.IS_USE_PROCESS_ALARM_MOVE_LINKURL = true;
        }
    }

    @Test
    public void deviceTokenIsRegisteredAndReportedFromAPage() {
        // With GCM on, startApp asks for a REGISTER service; the REGISTRATION reply's
        // registration_id becomes Global.deviceGCMToken.
        Global.IS_USE_PROCESS_GCM = true;
        MainActivity main = startApp();
        assertEquals("com.google.android.c2dm.intent.REGISTER", shadowOf(app).getNextStartedService().getAction());
        push(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "token-1"));
        waitFor(() -> "token-1".equals(Global.deviceGCMToken));

        // The report link sends that token to the server's device list.
        assertTrue(openLink(main, "app://?control=push&linkurl=/Members/device_token&userid=kim"));
        waitFor(() -> server.devices.containsValue("token-1"));
    }

    @Test
    public void tokenReportIsRefusedWhileGcmIsOff() {
        MainActivity main = startApp();

        // Without the GCM flag turned on here, the report link shows the toast below and reaches
        // no server.
        openLink(main, "app://?control=push&linkurl=/Members/device_token&userid=kim");

        assertEquals("GCM 기능이 비활성화 되어 있습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(server.devices.isEmpty());
    }
}
