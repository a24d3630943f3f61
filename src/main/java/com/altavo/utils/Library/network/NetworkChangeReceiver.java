/*
 * On each broadcast it asks NetworkUtil for the current connection status as an enum and forwards
 * it to NetworkUtil's static callback.
 */
package com.altavo.utils.Library.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        NetworkUtil.NetworkUtil_STATUS mNetworkStatus = NetworkUtil.getConnectedToEnum(context);
        // The callback is a shared static field, so broadcasts arriving before it is set are
        // dropped instead of throwing.
        if(NetworkUtil.mCallBackReturnResult != null) {
            NetworkUtil.mCallBackReturnResult.onReturnResult(mNetworkStatus);
        }
    }
}
