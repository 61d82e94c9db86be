/*
 * Checks and requests the permission to draw windows over other apps, with vendor-specific routes.
 * isShowFloatSL and allowDrawOverLay report whether overlays are allowed.
 * requestAlertWindowPermission picks a settings screen by API level and the KeyguardUtils vendor
 * checks, and falls back to showInstalledAppDetails when no dedicated screen fits. Every launched
 * intent carries FLAG_ACTIVITY_NO_HISTORY, so the settings screen is not kept on the back stack
 * once the user leaves it.
 */
package com.mivemex.weight.workout.fix.body.permission;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.util.keyguard.KeyguardUtils;

public class FloatWindowUtils {
    /**
     * 是否 显示 全屏浮窗
     */
    public static boolean isShowFloatSL() {
        // Starts true and is only cleared by a failed vendor check; if those checks throw, the
        // flag stays true.
        boolean isMiuiFloatAllow = true;
        try {
            if (KeyguardUtils.isMiui()
                    && !KeyguardUtils.isMiuiPopupAllowed(AppApplication.getInstance().getApplicationContext())) {
                isMiuiFloatAllow = false;
            } else if (KeyguardUtils.checkIsHuaweiRom()
                    && !KeyguardUtils.checkHuaWeiFloatWindowPermission(AppApplication.getInstance().getApplicationContext())) {
                isMiuiFloatAllow = false;
            }
        } catch (Exception e) {
        }
        // From API 26 the platform overlay permission vetoes the result even when the vendor
        // checks passed.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            if (!android.provider.Settings.canDrawOverlays(AppApplication.getInstance().getApplicationContext())) {
                return false;
            }
        }

        return isMiuiFloatAllow;
    }

    /**
     * 是否开启 悬浮窗权限
     */
    public static boolean allowDrawOverLay(Context context) {
        // Below API 23 the platform call does not exist, so PermissionUtil decides; from 23 on
        // both branches ask Settings.canDrawOverlays.
        if (Build.VERSION.SDK_INT < 23) {
            return PermissionUtil.allowAlertWindowPermissionLowVersion(context);
        } else if (Build.VERSION.SDK_INT == 23) {
            // 6.0
            return Settings.canDrawOverlays(context);
        } else {
            return Settings.canDrawOverlays(context);
        }
    }

    public static void requestAlertWindowPermission(Context context) {
        try {
            // Devices passing isMiui() skip this branch at any API level and reach the later
            // branches; below API 23 every device falls through to them. On API 23+ nothing opens
            // if the permission is already granted.
            if (Build.VERSION.SDK_INT >= 23 && !KeyguardUtils.isMiui()) { //除小米手机
                if (!Settings.canDrawOverlays(context)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    context.startActivity(intent);
                }
            } else if (KeyguardUtils.isEMUI()) {
                double emuiVersion = KeyguardUtils.getEMUIVersion();
                openHuaWeiFloatingWindow(context, emuiVersion);

            } else if (KeyguardUtils.isMiui()) {
                openMiuiAppPremissionActivity(context);
            } else {
                FloatWindowUtils.showInstalledAppDetails(context, context.getPackageName(), 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static void openHuaWeiFloatingWindow(Context context, double emuiVersion) {
        try {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            ComponentName comp = null;
            // The version picks the screen: 20 opens AddViewMonitorActivity, exactly 19 opens
            // NotificationManagmentActivity, and 18 or lower leaves comp null, so nothing starts.
            if (emuiVersion > 19) {
                comp = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");
            } else if (emuiVersion == 19) {
                comp = new ComponentName("com.huawei.systemmanager", "com.huawei.notificationmanager.ui.NotificationManagmentActivity");
            }
            if (comp != null) {
                intent.setComponent(comp);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                context.startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openMiuiAppPremissionActivity(Context context) {
        try {
            if (KeyguardUtils.isMiPad()) {
                FloatWindowUtils.showInstalledAppDetails(context, context.getPackageName(), 0);
            } else {
                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                // getSystemProperty() supplies a version code: "V6"/"V7" and "V8"/"V9" each target
                // a different editor activity, while any other code leaves the intent with only
                // its action set.
                String miuiVersionCode = KeyguardUtils.getSystemProperty();
                if ("V5".equalsIgnoreCase(miuiVersionCode)) {
                    FloatWindowUtils.showInstalledAppDetails(context, context.getPackageName(), 0);
                } else if ("V6".equalsIgnoreCase(miuiVersionCode) || "V7".equalsIgnoreCase(miuiVersionCode)) {
                    intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                    intent.putExtra("extra_pkgname", context.getPackageName());
                } else if ("V8".equalsIgnoreCase(miuiVersionCode) || "V9".equals(miuiVersionCode)) {
                    intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                    intent.putExtra("extra_pkgname", context.getPackageName());
                }
                // Starting an intent that no activity can handle would throw, so availability is
                // checked first and the app details screen is the fallback.
                if (KeyguardUtils.isIntentAvailable(context, intent)) {
                    context.startActivity(intent);
                } else {
                    FloatWindowUtils.showInstalledAppDetails(context, context.getPackageName(), 0);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 调用系统InstalledAppDetails界面显示已安装应用程序的包名
     */
    public static boolean showInstalledAppDetails(Context context, String packageName, int versionCode) {

        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        boolean success = true;
        // From API 9 the public application-details action takes a package: URI; older releases
        // need the settings app's explicit InstalledAppDetails component, whose extra key is "pkg"
        // on API 8 and a longer name below that.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", packageName, null));
        } else {

            final String appPkgName = (Build.VERSION.SDK_INT == 8 ? "pkg"
                    : "com.android.settings.ApplicationPkgName");
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            intent.putExtra(appPkgName, packageName);
        }
        // Returns false for a null context or when startActivity throws, for example if nothing
        // resolves the intent; true only means the start call returned.
        if (context != null) {
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
        } else {
            success = false;
        }
        return success;
    }


}
