/*
 * Starts the app's LocalService whenever this receiver gets a broadcast. The start is throttled by
 * a static timestamp, so broadcasts that arrive within 500 ms of the last accepted one are logged
 * and otherwise ignored.
 */
package com.mivemex.weight.workout.fix.body.app.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.mivemex.weight.workout.fix.body.log.LogUtils;

public class BootReceiver extends BroadcastReceiver {

    protected final String className = this.getClass().getSimpleName();
    private String logTag = "Fat Burning Workout";
    private static long lastReceiveTime;

    /**
     * Accepts a call only when more than 500 ms have passed since the last accepted one. For
     * example, if a call is accepted at 1000 ms, a call at 1300 ms is rejected and the timestamp
     * stays 1000, while a call at 1600 ms is accepted.
     */
    private static boolean isThrottlePassed() {
        long current = System.currentTimeMillis();
        if (current - lastReceiveTime > 500) {
            lastReceiveTime = current;
            return true;
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        log(className + "--->onReceive()");

        if (isThrottlePassed()) {
            Intent i = new Intent();
            // The service is named by a class string under this app's package, so renaming the
            // service class breaks this start without a compile error.
            i.setComponent(new ComponentName(context.getPackageName(), "com.mivemex.weight.workout.fix.body.app.service.LocalService"));

            // From Android O, the service must be started with startForegroundService. Below O,
            // only startService exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(i);
                log(className + "--->startForegroundService()");
            } else {
                context.startService(i);
            }
        }
    }

    protected void log(String info) {
        LogUtils.debug(logTag, info);
    }
}
