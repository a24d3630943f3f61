package com.altavo.utils.Library.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's connection, and the callback that NetworkChangeReceiver hands each change to.
 */
public class NetworkUtil {

    public enum NetworkUtil_STATUS {
        WIFI, MOBILE, NOT_CONNECTED
    }

    /**
     * Set by the library's caller; NetworkChangeReceiver drops the change while it is null.
     */
    public static CallBackReturnResult mCallBackReturnResult = null;

    @SuppressWarnings("deprecation")
    public static NetworkUtil_STATUS getConnectedToEnum(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no network at all, which counts as NOT_CONNECTED.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) return NetworkUtil_STATUS.WIFI;
            // A connection of any other type, such as ethernet, also counts as NOT_CONNECTED.
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) return NetworkUtil_STATUS.MOBILE;
        }
        return NetworkUtil_STATUS.NOT_CONNECTED;
    }

    public interface CallBackReturnResult {
        void onReturnResult(NetworkUtil_STATUS status);
    }
}
