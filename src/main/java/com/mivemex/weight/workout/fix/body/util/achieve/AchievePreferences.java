package com.mivemex.weight.workout.fix.body.util.achieve;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The body values the user tracks (weight, height, when the BMI was taken).
 */
public class AchievePreferences {
    private final SharedPreferences preferences;

    AchievePreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("achieve", Context.MODE_PRIVATE);
    }

    public void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public float getFloat(String key, float defValue) {
        return preferences.getFloat(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
