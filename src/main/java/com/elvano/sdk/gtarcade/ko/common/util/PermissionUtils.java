/*
 * Wraps ActivityCompat and ContextCompat. Each check first tests the grant and starts an
 * asynchronous system request only if something is missing. A false return means the caller must
 * wait for onRequestPermissionsResult with the matching request code before going on.
 */
package com.elvano.sdk.gtarcade.ko.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions. The check methods return true when everything asked for is granted;
 * otherwise they request it and return false, and the answer arrives in the activity's
 * onRequestPermissionsResult with the request code.
 */
public final class PermissionUtils {

    /** Request code of {@link #checkWriteExternalStorage(Activity)}. */
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 103;
    /** Request code of {@link #checkCameraExternal(Activity)}. */
    private static final int REQUEST_CAMERA_EXTERNAL = 105;

    private PermissionUtils() {
    }

    /**
     * Generic single-permission form; the caller picks the request code that its
     * onRequestPermissionsResult will match.
     */
    public static boolean checkPermission(Activity activity, int requestCode, String permission) {
        if (isGranted(activity, permission)) {
            return true;
        }
        // Returns at once; the system dialog shows later.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    /** WRITE_EXTERNAL_STORAGE, requested with code 103. */
    public static boolean checkWriteExternalStorage(Activity activity) {
        return checkPermission(activity, REQUEST_WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * WRITE_EXTERNAL_STORAGE and CAMERA. Unless both are granted, both are requested with code 105,
     * in that order (grantResults[0] storage, grantResults[1] camera).
     */
    public static boolean checkCameraExternal(Activity activity) {
        // Both must be granted; && stops at the first missing one.
        if (isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && isGranted(activity, Manifest.permission.CAMERA)) {
            return true;
        }
        // Both are listed even when one is already granted, so the handler gets both answers in
        // one callback.
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_CAMERA_EXTERNAL);
        return false;
    }

    /** Whether the app should show a rationale before asking for permission again. */
    public static boolean checkShow(Activity activity, String permission) {
        // Platform rule: false before the first request and after the user chose not to be asked
        // again; true after a plain denial.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    private static boolean isGranted(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
