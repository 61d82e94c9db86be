package com.mopub.test.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The banner refresh's own preferences file.
 */
public class LocalStorageManager {
    private static LocalStorageManager instance;
    private final SharedPreferences prefs;

    private LocalStorageManager(Context context) {
        prefs = context.getSharedPreferences("mopub_test", Context.MODE_PRIVATE);
    }

    public static synchronized LocalStorageManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalStorageManager(context.getApplicationContext());
        }
        return instance;
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
