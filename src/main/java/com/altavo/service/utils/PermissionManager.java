package com.altavo.service.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;

/**
 * Asks for the runtime permissions that are not granted yet; the answer reaches the activity's
 * onRequestPermissionsResult under the given request code.
 */
public class PermissionManager {

    private Activity mActivity = null;

    private PermissionManager(Activity activity) {
        mActivity = activity;
    }

    public static PermissionManager getInstance(Activity activity) {
        // Each call returns a new manager bound to that activity, and nothing is shared between
        // them.
        return new PermissionManager(activity);
    }

    /**
     * @return how many of the permissions are not granted yet; 0 means all are, and nothing is asked
     */
    public int checkPermissions(int requestCode, String... permissions) {
        ArrayList<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            // checkSelfPermission and requestPermissions need API 23 or above.
            if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }

        if (denied.size() > 0) {
            // Only the missing permissions are asked for, so the answer's arrays hold just those.
            mActivity.requestPermissions(denied.toArray(new String[denied.size()]), requestCode);
        }
        return denied.size();
    }
}
