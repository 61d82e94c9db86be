package com.mivemex.weight.workout.fix.body.auxiliary.heartbeat.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.burnfat.loseweight.weightloss.bellyfat.R;

/**
 * Heart-rate screen flags: whether the first run (long finger wait and help) is done, and the
 * first-measurement state, which starts as R.string.not_measuring.
 */
public class MeasuringPrefs {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("measuring_prefs", Context.MODE_PRIVATE);
    }

    public static boolean getFirsttime(Context context) {
        return prefs(context).getBoolean("first_time", false);
    }

    public static void setFirsttime(Context context, boolean done) {
        prefs(context).edit().putBoolean("first_time", done).apply();
    }

    public static String getFirMeasuring(Context context) {
        return prefs(context).getString("first_measuring", context.getString(R.string.not_measuring));
    }

    public static void setFirstMeasuring(Context context, String state) {
        prefs(context).edit().putString("first_measuring", state).apply();
    }
}
