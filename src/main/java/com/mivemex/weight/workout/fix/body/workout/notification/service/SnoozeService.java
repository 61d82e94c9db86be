package com.mivemex.weight.workout.fix.body.workout.notification.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mivemex.weight.workout.fix.body.workout.notification.manager.SnoozeManager;

/**
 * Started by the snooze alarm that SnoozeManager.sendDelayNotification sets; shows the snooze
 * notification.
 */
public class SnoozeService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "action_start_snooze_notifi".equals(intent.getAction())) {
            SnoozeManager.getInstance(getApplicationContext()).startSnoozeNotification(this);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
