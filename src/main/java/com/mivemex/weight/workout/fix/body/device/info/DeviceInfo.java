package com.mivemex.weight.workout.fix.body.device.info;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * What the config request tells the server about the device.
 */
public class DeviceInfo {
    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
