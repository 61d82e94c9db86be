/*
 * Drives the snooze cycle. startSnoozeNotification posts a reminder stamped with the current time,
 * and taps on it reach SnoozeReceiver through SnoozeRouteActivity. sendDelayNotification sets an
 * alarm that starts SnoozeService later. The singleton registers the receiver once, using whatever
 * context first calls getInstance.
 */
package com.mivemex.weight.workout.fix.body.workout.notification.manager;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.workout.notification.SnoozeReceiver;
import com.mivemex.weight.workout.fix.body.workout.notification.activity.SnoozeRouteActivity;
import com.mivemex.weight.workout.fix.body.workout.notification.builder.SnoozeNotifier;
import com.mivemex.weight.workout.fix.body.workout.notification.service.SnoozeService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SnoozeManager {
    private static volatile SnoozeManager instance;

    /**
     * Only the first call constructs the manager, and so registers the receiver; later calls
     * ignore their context argument.
     */
    public static SnoozeManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SnoozeManager.class) {
                if (instance == null) {
                    instance = new SnoozeManager(context);
                }
            }
        }
        return instance;
    }

    private SnoozeManager(Context context) {
        // 注册接受者
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_notifi_continue_snooze");
        intentFilter.addAction("action_snooze_go");
        context.registerReceiver(new SnoozeReceiver(), intentFilter);
    }

    /**
     * 清除Snooze通知
     */
    public void clearSnoozeNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(2000);
    }

    /**
     * 开始Snooze通知
     */
    public void startSnoozeNotification(Context context) {
        // A tap on the notification body opens SnoozeRouteActivity with the go action, which that
        // activity then rebroadcasts.
        Intent intent = new Intent("action_snooze_go");
        intent.setClass(context, SnoozeRouteActivity.class);

        // The time shown is the moment of posting in 24-hour form, for example 14:05.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        Date date = new Date(System.currentTimeMillis());
        String format = timeFormat.format(date);
        SnoozeNotifier.showNotification(context, intent, context.getString(R.string.notifi_snooze_title),
                context.getString(R.string.notifi_come_back), format);
    }


    /**
     * 30分钟后开始发送Snooze通知
     */
    public void sendDelayNotification(Context context) {
        Calendar instance = Calendar.getInstance();
        // Adds 1800000 ms to now: a tap at 14:05 sets the alarm for 14:35. RTC_WAKEUP with
        // setExact fires it at that wall-clock time even if the device is asleep.
        instance.add(Calendar.MILLISECOND, 1800000);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intentSnooze = new Intent(context, SnoozeService.class);
        intentSnooze.setAction("action_start_snooze_notifi");

        // Request code 10 with an equal intent gives the same PendingIntent each time, and
        // AlarmManager replaces an alarm with a matching PendingIntent, so repeated snoozes keep
        // only the latest alarm.
        PendingIntent pendingIntent = PendingIntent.getService(context, 10, intentSnooze, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, instance.getTimeInMillis(), pendingIntent);
    }
}
