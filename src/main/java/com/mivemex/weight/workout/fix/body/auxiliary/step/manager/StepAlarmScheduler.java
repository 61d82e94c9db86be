/*
 * Lazily created singleton that schedules the exact alarm broadcasting "notification_step" at
 * 20:30 local time and supplies the daily step target. The alarm fires once, so
 * NotificationReceiver calls addAlarmOfStep again after each delivery.
 */
package com.mivemex.weight.workout.fix.body.auxiliary.step.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class StepAlarmScheduler {

    private static volatile StepAlarmScheduler instance;
    /**
     * Kept from the first getInstance call; contexts passed to later calls are ignored.
     */
    private Context context;

    private StepAlarmScheduler(Context context) {
        this.context = context;
    }

    public static StepAlarmScheduler getInstance(Context context) {
        if (instance == null) {
            synchronized (StepAlarmScheduler.class) {
                if (instance == null) {
                    instance = new StepAlarmScheduler(context);
                }
            }
        }
        return instance;
    }

    public void addAlarmOfStep() {
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intentService = new Intent();
        intentService.setAction("notification_step");
        // The same action and request code 9910 each time give an equal PendingIntent, so the new
        // setExact replaces any pending alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 9910, intentService, 0);

        Calendar calendar = Calendar.getInstance();
        long currentTime = calendar.getTimeInMillis();
        int hour = 20;
        int min = 30;
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, 0);
        // Called at 21:00, today's 20:30 is already past, so the alarm moves to tomorrow at 20:30.
        // Because the test is <=, a call at exactly 20:30:00 also moves to tomorrow.
        if (calendar.getTimeInMillis() <= currentTime) {     //设定的时间小于当前时间的话，就设定为明天
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        alarm.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    public int getStepMaxSize() {
        // Fixed daily target used by NotificationReceiver to compute the remaining or extra steps.
        return 5000;
    }
}
