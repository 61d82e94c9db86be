/*
 * Stand-in for the analytics SDK (an outside analytics service, not served anywhere): it keeps the
 * first launch time and the install channel taken from the referrer broadcast in the preferences
 * file "common_sdk_analytics"; the usage pings send nothing.
 */
package com.common.sdk.analytics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class Analytics {
    private static SharedPreferences prefs;

    public interface ChannelCallback {
        void onChannelChanged(ChannelInfo channelInfo);
    }

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("common_sdk_analytics", Context.MODE_PRIVATE);
        if (!prefs.contains("first_launch_time")) {
            prefs.edit().putLong("first_launch_time", System.currentTimeMillis()).apply();
        }
    }

    /** Before init, the launch counts as now. */
    public static long getFirstLaunchTime() {
        return prefs == null ? System.currentTimeMillis() : prefs.getLong("first_launch_time", System.currentTimeMillis());
    }

    public static String getCh() {
        return prefs == null ? "" : prefs.getString("ch", "");
    }

    public static String getSubCh() {
        return prefs == null ? "" : prefs.getString("sub_ch", "");
    }

    /** Reads utm_source / utm_medium from the install referrer, keeps them and reports them. */
    public static void postChannelData(Intent intent, ChannelCallback callback) {
        String referrer = intent.getStringExtra("referrer");
        if (referrer == null) {
            return;
        }
        Uri uri = Uri.parse("?" + referrer);
        String ch = uri.getQueryParameter("utm_source");
        String subCh = uri.getQueryParameter("utm_medium");
        if (prefs != null) {
            prefs.edit().putString("ch", ch).putString("sub_ch", subCh).apply();
        }
        if (callback != null) {
            callback.onChannelChanged(new ChannelInfo(ch, subCh));
        }
    }

    public static void onAppLaunch() {
    }

    public static void onUserActive() {
    }

    public static void onServiceRestart() {
    }
}
