package com.quick.easyswipe.swipe;

import android.content.Context;
import android.content.SharedPreferences;

import com.quick.easyswipe.callback.ServerConfigCallback;

/**
 * The SDK's own on/off state, kept in its preferences file. Turning it off stops the service and
 * removes the views.
 */
public class SwipeSwitch {
    private static final String PREFS = "easy_swipe";
    private static final String KEY_ON = "easy_swipe_on";

    public static void toggleEasySwipe(boolean on) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        prefs.edit().putBoolean(KEY_ON, on).apply();
        if (!on) {
            SwipeManager.getInstance().stopService();
        }
    }

    public static boolean isEasySwipeOn() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return false;
        }
        ServerConfigCallback config = EasySwipeManager.getInstance().getServerConfigCallback();
        return prefs.getBoolean(KEY_ON, config != null && config.defaultEasySwipeOn());
    }

    private static SharedPreferences prefs() {
        Context context = EasySwipeManager.getInstance().getApplication();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
