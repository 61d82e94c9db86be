/*
 * Stand-in for the ad SDK's priority store (not served anywhere): keeps each placement's network
 * priority list and the install channel in the app's preferences file "ad_priority_store".
 * A placement with no list gives an empty list, so the callers' own default applies.
 */
package com.common.sdk.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AdPriorityStore {
    private final SharedPreferences prefs;

    private AdPriorityStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("ad_priority_store", Context.MODE_PRIVATE);
    }

    /** A view of the app's stored lists; the preferences file is the one shared state. */
    public static AdPriorityStore getInstance(Context context) {
        return new AdPriorityStore(context);
    }

    /** The placement's list, stored as comma-separated network names under the placement key. */
    public List<String> getPriorityList(String placement) {
        String value = prefs.getString(placement, null);
        List<String> list = Collections.synchronizedList(new ArrayList<String>());
        if (!TextUtils.isEmpty(value)) {
            list.addAll(Arrays.asList(value.split(",")));
        }
        return list;
    }

    public void setChannel(String channel) {
        prefs.edit().putString("channel", channel).apply();
    }

    public void setSubChannel(String subChannel) {
        prefs.edit().putString("sub_channel", subChannel).apply();
    }
}
