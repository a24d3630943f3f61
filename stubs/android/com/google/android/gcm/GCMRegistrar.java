/*
 * Stand-in for Google's GCM client library, which no registry here serves (Google's push service
 * itself is not rebuilt): it asks the push service for a registration and keeps the id that
 * GCMBaseIntentService receives in reply.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.text.TextUtils;

public final class GCMRegistrar {

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    /** The push service is not rebuilt here, so every device counts as able to use it. */
    public static void checkDevice(Context context) {
    }

    /**
     * Checks through the package manager that the manifest declares the app's C2D_MESSAGE
     * permission and a GCMBroadcastReceiver guarded by the push service's SEND permission.
     */
    public static void checkManifest(Context context) {
        String permission = context.getPackageName() + ".permission.C2D_MESSAGE";
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_RECEIVERS | PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Could not get package " + context.getPackageName());
        }
        boolean declared = false;
        for (PermissionInfo declaredPermission : info.permissions != null ? info.permissions : new PermissionInfo[0]) {
            declared |= permission.equals(declaredPermission.name);
        }
        if (!declared) {
            throw new IllegalStateException("Application does not define permission " + permission);
        }
        for (ActivityInfo receiver : info.receivers != null ? info.receivers : new ActivityInfo[0]) {
            if (GCMBroadcastReceiver.class.getName().equals(receiver.name)
                    && "com.google.android.c2dm.permission.SEND".equals(receiver.permission)) {
                return;
            }
        }
        throw new IllegalStateException("No receiver " + GCMBroadcastReceiver.class.getName()
                + " allowed only to com.google.android.c2dm.permission.SEND");
    }

    public static void register(Context context, String... senderIds) {
        Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
        intent.setPackage("com.google.android.gsf");
        // The library also adds an "app" PendingIntent extra that names the caller, and this stub
        // does not.
        intent.putExtra("sender", TextUtils.join(",", senderIds));
        context.startService(intent);
    }

    /**
     * After an app update the library returns "", whereas this stub keeps the old id.
     */
    public static String getRegistrationId(Context context) {
        return getPreferences(context).getString(PROPERTY_REG_ID, "");
    }

    public static boolean isRegistered(Context context) {
        return getRegistrationId(context).length() > 0;
    }

    /** Nothing is held for the activity here. */
    public static void onDestroy(Context context) {
    }

    static void setRegistrationId(Context context, String registrationId) {
        getPreferences(context).edit().putString(PROPERTY_REG_ID, registrationId).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
