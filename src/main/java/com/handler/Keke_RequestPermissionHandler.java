/*
 * Checks a set of runtime permissions against the activity and calls the listener's onSuccess only
 * when all of them are already granted. Otherwise it asks the system for just the missing ones
 * under requestCode, and the answer then arrives at the activity's permission-result callback, not
 * at this listener.
 */
package com.handler;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports success once every permission asked for is granted; otherwise asks for those missing.
 */
public class Keke_RequestPermissionHandler {

    public void requestPermission(Activity activity, String[] permissions, int requestCode,
                                  RequestPermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onSuccess();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    public interface RequestPermissionListener {
        void onSuccess();

        void onFailed();
    }
}
