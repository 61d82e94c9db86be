package com.mivemex.weight.workout.fix.body.util.keyguard;

import android.app.AppOpsManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Lock-screen state and the vendor ROM checks (MIUI, EMUI) that the overlay permission screens need.
 */
public class KeyguardUtils {
    /** AppOpsManager's op number for system alert windows. */
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardLocked();
    }

    /** Whether the user has a secure lock (PIN, pattern, password). */
    public static boolean isHaveLock(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardSecure();
    }

    /** Reads a system property, empty when it is not set. */
    private static String systemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Object value = properties.getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : (String) value;
        } catch (Exception e) {
            return "";
        }
    }

    /** The MIUI version name (V5, V6, ...), empty off MIUI. */
    public static String getSystemProperty() {
        return systemProperty("ro.miui.ui.version.name");
    }

    public static boolean isMiui() {
        return !getSystemProperty().isEmpty();
    }

    public static boolean isMiPad() {
        return isMiui() && Build.MODEL != null && Build.MODEL.toLowerCase().contains("pad");
    }

    public static boolean isMiuiPopupAllowed(Context context) {
        return checkOp(context, OP_SYSTEM_ALERT_WINDOW);
    }

    public static boolean isEMUI() {
        return !systemProperty("ro.build.version.emui").isEmpty();
    }

    /** The EMUI API level (e.g. 19 for EMUI 3.0), 0 off EMUI. */
    public static double getEMUIVersion() {
        try {
            return Double.parseDouble(systemProperty("ro.build.hw_emui_api_level"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean checkIsHuaweiRom() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("huawei");
    }

    public static boolean checkHuaWeiFloatWindowPermission(Context context) {
        return checkOp(context, OP_SYSTEM_ALERT_WINDOW);
    }

    private static boolean checkOp(Context context, int op) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Method method = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            return (Integer) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName())
                    == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return true;
        }
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
