package com.example.lakes.externaldemonstrate.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.example.lakes.externaldemonstrate.api.ExternalMagicManager;

public class WindowUtil {
    /**
     * True when the host allows popups as overlay windows and the app may draw over others.
     */
    public static boolean canShowWithWindowViewMode(Context context) {
        if (!ExternalMagicManager.getInstance().getServerCommonBean().addViewMode) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
