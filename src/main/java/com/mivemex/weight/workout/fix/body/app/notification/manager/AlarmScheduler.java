/*
 * Schedules and cancels exact wake-up alarms for user alerts, each firing AlarmNotificationService
 * with the alert's weekday flags, time, id and type as extras. A single shared instance keeps the
 * first context it was given plus scratch fields for the current time and the computed alarm time,
 * so refreshNow must run before setAlarmTime. Cancellation rebuilds a matching PendingIntent from
 * the same service, action and alert-id request code.
 */
package com.mivemex.weight.workout.fix.body.app.notification.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.mivemex.weight.workout.fix.body.main.me.alert.bean.AlertBean;
import com.mivemex.weight.workout.fix.body.main.me.alert.service.AlarmNotificationService;

import java.util.Calendar;

public class AlarmScheduler {
    private Context context;
    private int nowHour;
    private int nowMinute;

    private static volatile AlarmScheduler instance;

    /**
     * The singleton keeps this context for its whole life; contexts passed to later getInstance
     * calls are ignored.
     */
    private AlarmScheduler(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking on a volatile field creates at most one instance across threads.
     */
    public static AlarmScheduler getInstance(Context context) {
        if (instance == null) {
            synchronized (AlarmScheduler.class) {
                if (instance == null) {
                    instance = new AlarmScheduler(context);
                }
            }
        }
        return instance;
    }

    private Calendar now;
    private Calendar alarmTime;

    private void refreshNow() {
        now = Calendar.getInstance();
        nowHour = now.get(Calendar.HOUR_OF_DAY);
        nowMinute = now.get(Calendar.MINUTE);
    }

    public void setOneUserNotification(AlertBean alertBean) {
        // Must come first, because setAlarmTime compares against nowHour and nowMinute.
        refreshNow();
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, AlarmNotificationService.class);
        intent.setAction(AlarmNotificationService.notificationTag);

        // Hour and minute are boxed values; a null one throws on unboxing.
        setAlarmTime(alertBean.getAlert_TIME_HOUR().intValue(), alertBean.getAlert_TIME_MINUTE().intValue());

        intent.putExtra("alert_MO", alertBean.getAlert_MO());
        intent.putExtra("alert_TU", alertBean.getAlert_TU());
        intent.putExtra("alert_WE", alertBean.getAlert_WE());
        intent.putExtra("alert_TH", alertBean.getAlert_TH());
        intent.putExtra("alert_FR", alertBean.getAlert_FR());
        intent.putExtra("alert_SA", alertBean.getAlert_SA());
        intent.putExtra("alert_SU", alertBean.getAlert_SU());
        intent.putExtra("alert_minute", alertBean.getAlert_TIME_MINUTE());
        intent.putExtra("alert_hour", alertBean.getAlert_TIME_HOUR());
        intent.putExtra("alert_Id", alertBean.getId());
        intent.putExtra("alert_type", alertBean.getAlert_TYPE());

        // Using the alert id as request code keeps each alert's alarm separate, and rescheduling
        // the same alert replaces its extras and time.
        PendingIntent mAlarmSender = PendingIntent.getService(context, alertBean.getId().intValue(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (am != null) {
            am.setExact(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), mAlarmSender);
        }
    }

    // A time that has already passed today is scheduled for tomorrow.
    private void setAlarmTime(int hour, int min) {
        alarmTime = Calendar.getInstance();
        alarmTime.set(Calendar.HOUR_OF_DAY, hour);
        alarmTime.set(Calendar.MINUTE, min);
        alarmTime.set(Calendar.SECOND, 0);
        // Example: at 08:30, an 08:30 alert is set for tomorrow, while an 08:31 alert fires today.
        if (hour < nowHour || (hour == nowHour && min <= nowMinute)) {
            alarmTime.add(Calendar.DATE, 1);
        }
    }

    public void stopOneUserNotification(AlertBean alertBean) {

        Intent intent = new Intent(context, AlarmNotificationService.class);
        intent.setAction(AlarmNotificationService.notificationTag);

        // Extras are not part of PendingIntent matching, so this bare intent with the same action
        // and request code finds the scheduled alarm.
        PendingIntent mAlarmSender = PendingIntent.getService(context, alertBean.getId().intValue(), intent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(mAlarmSender);
    }
}
