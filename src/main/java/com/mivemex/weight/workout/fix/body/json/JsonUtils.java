/*
 * Reads typed values from an org.json JSONObject and returns the caller's default instead of
 * throwing when a value can't be read. Each getter calls the matching JSONObject getter and keeps
 * the default on any exception or error.
 */
package com.mivemex.weight.workout.fix.body.json;

import org.json.JSONObject;

public class JsonUtils {

    public static int getInt(JSONObject param, String key, int defValue) {
        int ret = defValue;
        // A missing key, a value of the wrong type or a null param all end in the catch blocks, so
        // ret keeps defValue.
        try {
            ret = param.getInt(key);
        } catch (Exception e) {

        } catch (Throwable e1) {

        }
        return ret;
    }

    public static JSONObject getJSONObject(JSONObject param, String key, JSONObject defValue) {
        // defValue may be null, so callers can get null back when the key is absent.
        JSONObject ret = defValue;
        try {
            ret = param.getJSONObject(key);
        } catch (Exception e) {

        } catch (Throwable e1) {

        }
        return ret;
    }

    public static long getLong(JSONObject param, String key, long defValue) {
        long ret = defValue;
        try {
            ret = param.getLong(key);
        } catch (Exception e) {

        } catch (Throwable e1) {

        }
        return ret;

    }

    public static boolean getBoolean(JSONObject param, String key, boolean defValue) {
        boolean ret = defValue;
        try {
            ret = param.getBoolean(key);
        } catch (Exception e) {

        } catch (Throwable e1) {

        }
        return ret;
    }

    public static String getString(JSONObject param, String key, String defValue) {
        String ret = defValue;
        try {
            ret = param.getString(key);
        } catch (Exception e) {

        } catch (Throwable e1) {

        }
        return ret;
    }



}
