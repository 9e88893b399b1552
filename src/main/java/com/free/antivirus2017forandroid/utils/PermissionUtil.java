/*
 * Reports whether a runtime permission is held; the arrays group permission names for request
 * calls.
 */
package com.free.antivirus2017forandroid.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class PermissionUtil {
    public static final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] phonePermissions = {Manifest.permission.READ_PHONE_STATE};
    public static final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};


    /**
     * Alias of checkSelfPermission with identical results.
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }

    public static boolean checkSelfPermission(Context context, String permission) {
        // Below API 23 permissions are granted at install time, so this returns true without
        // asking the context.
        return ((Build.VERSION.SDK_INT < 23))
                || (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }
}
