/*
 * Receives GCM push callbacks and turns each message into a status-bar notification. onMessage
 * URL-decodes every extra as UTF-8 into a map, decodes the message and title extras, and passes
 * all three to generateNotification. That method builds a notification whose tap opens
 * ProfishAppNotificationActivity with push "Y" and the map. It also counts pushes in
 * Global.notificationCount and may broadcast a launcher badge. onRegistered keeps the registration
 * id in Global.deviceGCMToken; errors and unregistration are only logged.
 */
package com.service.sealove.app.profish;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.NotificationCompat;

import com.google.android.gcm.GCMBaseIntentService;
import com.altavo.service.utils.Global;
import com.service.sealove.app.activity.IntroActivity;
import com.altavo.utils.Library.LogManager;

import java.net.URLDecoder;
import java.util.HashMap;

public class GCMIntentService extends GCMBaseIntentService {

    private static void generateNotification(Context context, HashMap<String, String> mapPushdata, String title, String message) {
        Intent notificationIntent = new Intent(context, ProfishAppNotificationActivity.class);

        notificationIntent.putExtra("push", "Y");
        notificationIntent.putExtra("pushdata", mapPushdata);

        //액티비티 스택으로 처리하지 않고 단독으로 처리하게 만든다.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with FLAG_CANCEL_CURRENT replaces the previous pending intent, so tapping
        // the shown notification carries the latest payload.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                0,
                notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(message);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setColor(Color.parseColor("#FFBB00"));
        mBuilder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);

        Global.notificationCount++;
        // The number appears from the second push on, if the Global switch allows it: the first
        // push makes the count 1 and shows no number, and the next makes it 2 and shows 2.
        if (Global.notificationCount != 1 && Global.IS_USE_PROCESS_SHOW_COUNT_NUMBER) {
            mBuilder.setNumber(Global.notificationCount);
        }


        if (notificationIntent != null)
            mBuilder.setContentIntent(pendingIntent);

        // Every push is posted under the same Global.NOTIFY_ID, so a new one replaces the
        // notification already shown rather than adding another.
        Notification noti = mBuilder.build();
        // Auto-cancel removes the notification when the user taps it.
        noti.flags |= Notification.FLAG_AUTO_CANCEL;
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(Global.NOTIFY_ID, noti);


        //뱃지 처리 - 런처 앱이 지원하는 앱에서만 처리 된다.
        if (Global.IS_USE_PROCESS_BADGE) {
            try {
                // A launcher that listens for this broadcast shows the count on the IntroActivity
                // icon; any exception while sending is printed and ignored.
                Intent badgeCountIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
                badgeCountIntent.putExtra("badge_count_package_name", context.getPackageName());
                badgeCountIntent.putExtra("badge_count_class_name", IntroActivity.class.getName());
                badgeCountIntent.putExtra("badge_count", Global.notificationCount);
                context.sendBroadcast(badgeCountIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onError(Context context, String msg) {
        LogManager.printBlue("GCMIntentService onError:" + msg, new Exception());

    }

    @Override
    protected void onMessage(Context context, Intent intent) {

        HashMap<String, String> mapPushData = new HashMap<String, String>();

        Bundle bundle = intent.getExtras();

        // Each extra is turned into text and decoded; a value that fails to decode is printed and
        // left out, while the other keys still go into the map.
        for (String str : bundle.keySet()) {

            try {
                mapPushData.put(str, URLDecoder.decode(bundle.get(str).toString(), "utf-8"));
                LogManager.printBlue("GCMIntentService Bundle. " + str + " : " + URLDecoder.decode(bundle.get(str).toString(), "utf-8"), new Exception());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Starts empty, so a missing or undecodable message still yields a notification, just with
        // no text.
        String p_message = "";

        try {
            // A missing message extra makes this toString call throw, and the catch below absorbs
            // it.
            String tmessage = intent.getStringExtra("message").toString();
            LogManager.printBlue("GCMIntentService ------------------------------------", new Exception());
            LogManager.printBlue("GCMIntentService not : " + tmessage, new Exception());
            LogManager.printBlue("GCMIntentService utf-8 : " + URLDecoder.decode(tmessage, "utf-8"), new Exception());
            // The EUC-KR decoding is only logged beside the raw and UTF-8 forms; the shown text
            // uses UTF-8.
            LogManager.printBlue("GCMIntentService euckr : " + URLDecoder.decode(tmessage, "euc-kr"), new Exception());
            LogManager.printBlue("GCMIntentService ------------------------------------", new Exception());

            LogManager.printBlue("GCMIntentService onMessage:" + tmessage, new Exception());

            p_message = URLDecoder.decode(intent.getStringExtra("message").toString(), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String p_title;

        try {
            String ttitle = intent.getStringExtra("title").toString();
            LogManager.printBlue("GCMIntentService ------------------------------------", new Exception());
            LogManager.printBlue("GCMIntentService not : " + ttitle, new Exception());
            LogManager.printBlue("GCMIntentService utf-8 : " + URLDecoder.decode(ttitle, "utf-8"), new Exception());
            LogManager.printBlue("GCMIntentService euckr : " + URLDecoder.decode(ttitle, "euc-kr"), new Exception());
            LogManager.printBlue("GCMIntentService ------------------------------------", new Exception());

            LogManager.printBlue("GCMIntentService onMessage:" + ttitle, new Exception());

            p_title = URLDecoder.decode(intent.getStringExtra("title").toString(), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            // When the title is missing or cannot be decoded, the notification falls back to this
            // fixed title.
            p_title = "알림";
        }

        generateNotification(context, mapPushData, p_title, p_message);
    }

    @Override
    protected void onRegistered(Context context, String reg_id) {
        LogManager.printBlue("GCMIntentService 키 등록", new Exception());
        // Stored in Global, where other code can read the token; onUnregistered does not clear it.
        Global.deviceGCMToken = reg_id;
    }

    @Override
    protected void onUnregistered(Context context, String reg_id) {
        LogManager.printBlue("GCMIntentService 키 제거", new Exception());
    }

}
