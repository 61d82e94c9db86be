package com.mivemex.weight.workout.fix.body.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.mivemex.weight.workout.fix.body.util.keyguard.KeyguardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks and requests.
 */
public class PermissionUtil {
    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for the permission when it is missing; true when it is already granted. */
    public static boolean checkAndRequestPermission(Activity activity, String permission, int requestCode) {
        if (checkPermission(activity, permission)) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    /** Asks for those of the permissions that are missing; true when all are granted. */
    public static boolean checkAndRequestMorePermissions(Activity activity, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!checkPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    /** Below API 23 the overlay grant is an app op, which only some ROMs let the user turn off. */
    public static boolean allowAlertWindowPermissionLowVersion(Context context) {
        return KeyguardUtils.checkHuaWeiFloatWindowPermission(context);
    }
}
