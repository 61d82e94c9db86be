package com.example.lakes.externaldemonstrate.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.lakes.externaldemonstrate.api.ExternalMagicManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's preferences, in the host's storage file (or "external_magic"). The host's key map
 * renames keys: a key found in it is stored under the mapped name.
 */
public class Prefs {
    private static Map<String, String> keyMap = new HashMap<>();

    public static void setKeyMap(Map<String, String> map) {
        keyMap = map != null ? map : new HashMap<String, String>();
    }

    private static String key(String key) {
        String mapped = keyMap.get(key);
        return mapped != null ? mapped : key;
    }

    private static SharedPreferences prefs(Context context) {
        String name = ExternalMagicManager.getInstance().getStorageFileName();
        return context.getSharedPreferences(name != null ? name : "external_magic", Context.MODE_PRIVATE);
    }

    public static boolean hasKey(Context context, String key) {
        return prefs(context).contains(key(key));
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key(key), defValue);
    }

    public static void setInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key(key), value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key(key), defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key(key), value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key(key), defValue);
    }

    public static void setLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key(key), value).apply();
    }
}
