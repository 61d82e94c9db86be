/*
 * Reads the stored "is_plant_now" boolean preference, giving false when it was never saved.
 */
package com.mivemex.weight.workout.fix.body.main.me.alert.util;

import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;

public class AlertStatus {
    public static boolean checkNow() {
        return PreferenceHelper.getBoolean("is_plant_now", false);
    }
}
