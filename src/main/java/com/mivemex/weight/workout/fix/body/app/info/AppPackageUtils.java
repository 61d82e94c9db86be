package com.mivemex.weight.workout.fix.body.app.info;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import com.mivemex.weight.workout.fix.body.AppApplication;

import java.util.List;

/**
 * Facts about this app's package and process.
 */
public class AppPackageUtils {
    private static int taskId = -1;

    private static Context context() {
        return AppApplication.getInstance();
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    private static PackageInfo packageInfo() {
        try {
            return context().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int pkgVersion() {
        return packageInfo().versionCode;
    }

    public static long getAppInstallTime() {
        return packageInfo().firstInstallTime;
    }

    /** The version code this app had when first installed on this device (kept from the first run). */
    public static int getFirstInstallVersionCode(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("app_package", Context.MODE_PRIVATE);
        if (!prefs.contains("first_install_version_code")) {
            prefs.edit().putInt("first_install_version_code", pkgVersion()).apply();
        }
        return prefs.getInt("first_install_version_code", pkgVersion());
    }

    public static boolean isInstalled(String packageName) {
        try {
            context().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static ActivityManager.RunningAppProcessInfo ownProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return info;
                }
            }
        }
        return null;
    }

    public static boolean isMainProcess(Context context) {
        ActivityManager.RunningAppProcessInfo info = ownProcess(context);
        return info == null || context.getPackageName().equals(info.processName);
    }

    public static boolean isAppOnForeground(Context context) {
        ActivityManager.RunningAppProcessInfo info = ownProcess(context);
        return info != null && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    public static void saveTaskID(int id) {
        taskId = id;
    }

    /** Brings the app's task to the front, or starts the app when it has none. */
    public static void moveToFront(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (taskId != -1) {
            am.moveTaskToFront(taskId, 0);
        } else {
            android.content.Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) {
                launch.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
            }
        }
    }
}
