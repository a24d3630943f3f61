/*
 * Stand-in for Google's GCM client library, which no registry here serves (Google's push service
 * itself is not rebuilt): the receiver that the manifest declares for the push service's
 * broadcasts hands each one to the app's service, <the app's package>.GCMIntentService.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intent service = new Intent(intent);
        service.setClassName(context, context.getPackageName() + ".GCMIntentService");
        // There is no wake lock, unlike in the library.
        context.startService(service);
    }
}
