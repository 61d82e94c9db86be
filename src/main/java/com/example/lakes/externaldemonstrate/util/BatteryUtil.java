package com.example.lakes.externaldemonstrate.util;

import android.content.Context;

/**
 * Reads the device's power profile (com.android.internal.os.PowerProfile) by reflection.
 */
public class BatteryUtil {
    private static final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";
    /** used when the profile gives no capacity */
    private static final double DEFAULT_CAPACITY = 3000;

    private static Object powerProfile(Context context) throws Exception {
        return Class.forName(POWER_PROFILE_CLASS).getConstructor(Context.class).newInstance(context);
    }

    /** Battery capacity in mAh. */
    public static double getBatteryCapacity(Context context) {
        try {
            Object profile = powerProfile(context);
            double capacity = (Double) profile.getClass().getMethod("getBatteryCapacity").invoke(profile);
            if (capacity > 0) {
                return capacity;
            }
        } catch (Exception e) {
            // no profile on this device
        }
        return DEFAULT_CAPACITY;
    }

    public static int getNumSpeedSteps(Context context) throws Exception {
        Object profile = powerProfile(context);
        try {
            return (Integer) profile.getClass().getMethod("getNumSpeedSteps").invoke(profile);
        } catch (NoSuchMethodException e) {
            return (Integer) profile.getClass().getMethod("getNumSpeedStepsInCpuCluster", int.class).invoke(profile, 0);
        }
    }

    /** Average current in mA of the profile item, 0 when unknown. */
    public static double getTypeBatteryUsageValue(Context context, String key) {
        try {
            Object profile = powerProfile(context);
            return (Double) profile.getClass().getMethod("getAveragePower", String.class).invoke(profile, key);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Average current in mA of the profile item's level i, 0 when unknown. */
    public static double getTypeBatteryUsageValue(Context context, String key, int i) {
        try {
            Object profile = powerProfile(context);
            return (Double) profile.getClass().getMethod("getAveragePower", String.class, int.class).invoke(profile, key, i);
        } catch (Exception e) {
            return 0;
        }
    }
}
