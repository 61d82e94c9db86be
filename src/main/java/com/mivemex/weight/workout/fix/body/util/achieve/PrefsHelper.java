package com.mivemex.weight.workout.fix.body.util.achieve;

import android.content.Context;

public class PrefsHelper {
    public static AchievePreferences getAchieceUtil(Context context) {
        return new AchievePreferences(context);
    }
}
