/*
 * Works out which runtime permissions in a given array the activity still lacks, and asks Android
 * for them. verifyPermissions is true only when getDenyPermissions returns an empty array.
 * requestPermissions hands the array and code straight to Activity.requestPermissions, whose
 * answer comes back in the activity's onRequestPermissionsResult under the same code. Both
 * Activity calls need API level 23 or higher.
 */
package com.android.annotation.protocolUtil;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The runtime permissions that the protocol dialog names: the phone state and the SD card's read
 * and write.
 */
public class PermissionUtil {

    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static boolean verifyPermissions(Activity activity, String[] permissions) {
        return getDenyPermissions(activity, permissions).length == 0;
    }

    /**
     * Keeps the order of the input, and keeps duplicates. An empty input gives an empty array.
     * With only READ_PHONE_STATE granted, PERMISSIONS gives the two storage permissions, which is
     * the pair PermissionTest expects.
     */
    public static String[] getDenyPermissions(Activity activity, String[] permissions) {
        List<String> deny = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                deny.add(permission);
            }
        }
        return deny.toArray(new String[0]);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
