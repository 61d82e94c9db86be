package com.mivemex.weight.workout.fix.body.app.manager.water;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.common.sdk.analytics.Analytics;
import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.app.manager.config.ServerConfigManager;
import com.mivemex.weight.workout.fix.body.app.service.LocalService;
import com.mivemex.weight.workout.fix.body.auxiliary.water.DrinkWaterActivity;
import com.mivemex.weight.workout.fix.body.auxiliary.water.WaterReminderDialog;
import com.mivemex.weight.workout.fix.body.app.info.AppPackageUtils;
import com.mivemex.weight.workout.fix.body.util.time.TimeUtil;
import com.mivemex.weight.workout.fix.body.permission.FloatWindowUtils;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;

import java.util.Calendar;

public class WaterReminderManager {
    private static volatile WaterReminderManager instance = null;

    public static WaterReminderManager initInstance() {
        if (null == instance) {
            synchronized (WaterReminderManager.class) {
                if (null == instance) {
                    instance = new WaterReminderManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only when a reminder was actually shown and its time was saved.
     */
    public boolean showWaterRemind() {
        if (!isReminderEnabled()) {
            return false;
        }

        long nowMillis = System.currentTimeMillis();
        int reminderType = computeReminderType(nowMillis);
        if (reminderType == 0) {
            return false;
        }
        return showReminder(reminderType, nowMillis);
    }

    private boolean showReminder(int reminderType, long nowMillis) {
        try {
            // If the dialog does not report itself as showing after show(), the activity is used
            // instead, so one path always runs.
            if (FloatWindowUtils.isShowFloatSL()) {
                WaterReminderDialog dialog = new WaterReminderDialog(AppApplication.getInstance());
                dialog.setType(reminderType);
                dialog.show();

                if (!WaterReminderDialog.isShowing.get()) {
                    startDrinkActivity(reminderType);
                }
            } else {
                startDrinkActivity(reminderType);
            }

            // Saved after either path. computeReminderType uses this time to stop the same window
            // firing twice in one day.
            PreferenceHelper.setLong("last_water_show_time", nowMillis);
            return true;
        } catch (Exception ignore) {
        }
        return false;
    }

    private void startDrinkActivity(int reminderType) {
        Intent intent = new Intent();
        intent.setClass(AppApplication.getInstance(), DrinkWaterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_type_drink_water_content", reminderType);
        AppApplication.getInstance().startActivity(intent);
    }

    private WaterReminderManager() {
    }

    public static boolean getWaterReminderSwitch() {
        boolean nowState = PreferenceHelper.getBoolean("water_reminder_switch", false);

        //Once turned off, it will not be turned on again
        if (!PreferenceHelper.contains("force_open_water_reminder")) {
            if (ServerConfigManager.getInstance().externalOpen.get()) {
                //Force the switch on once; the flag keeps this from repeating
                if (!PreferenceHelper.getBoolean("water_reminder_switch", false)) {
                    PreferenceHelper.setBoolean("water_reminder_switch", true);
                    PreferenceHelper.setBoolean("force_open_water_reminder", true);
                    nowState = true;
                }
            }
        }

        return nowState;
    }

    private boolean isReminderEnabled() {
        return getWaterReminderSwitch() && hasReachedAfterInstallDelay();
    }

    public static void setWaterReminderSwitch(boolean checked) {
        PreferenceHelper.setBoolean("water_reminder_switch", checked);
    }

    /**
     * While on, LocalService is started every 30 minutes with "action_water_reminder" and calls
     * showWaterRemind, which shows at most one reminder per time window a day.
     */
    public static void setWaterAlarm(Context context, boolean on) {
        Intent intent = new Intent(context, LocalService.class);
        intent.setAction("action_water_reminder");
        PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? PendingIntent.getForegroundService(context, 11, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                : PendingIntent.getService(context, 11, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (on) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_HALF_HOUR,
                    AlarmManager.INTERVAL_HALF_HOUR, pendingIntent);
        } else {
            alarmManager.cancel(pendingIntent);
        }
    }

    private boolean hasReachedAfterInstallDelay() {
        long nowMillis = System.currentTimeMillis();
        long launchTime = Analytics.getFirstLaunchTime();
        // The config value is in hours. For example, 24 gives 86,400,000 ms. The long literal
        // keeps the product in long arithmetic.
        return nowMillis - launchTime >= ServerConfigManager.getInstance().waterReminderAfterInstall.get() * 3600000L;
    }

    // 1 wake up, 2 work hours, 3 before meal, 4 before sleep, 0 none
    private int computeReminderType(long nowMillis) {
        int waterType = 0;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(nowMillis);
        int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
        int nowMinute = calendar.get(Calendar.MINUTE);

        long lastShowTime = PreferenceHelper.getLong("last_water_show_time", 0L);
        // When the last show was not today, 0:00 stands in for it. It lies outside every window,
        // so all windows are open.
        int lastHour = 0;
        int lastMinute = 0;
        if (TimeUtil.isToday(lastShowTime)) {
            calendar.setTimeInMillis(lastShowTime);
            lastHour = calendar.get(Calendar.HOUR_OF_DAY);
            lastMinute = calendar.get(Calendar.MINUTE);
        }

        // Checked in priority order, and only the first match counts. At 17:00 both the work-hours
        // window and the before-meal window match, and type 2 wins. After a 17:00 show, 17:00
        // still lies in 17:00–18:00, so type 3 does not fire that day.
        if (getWakeUpSwitch() && isInWindowAndNotShown("6:30", "8:00",
                nowHour, nowMinute, lastHour, lastMinute)) {
            waterType = 1;
        } else if (getWorkHours()
                && (isInWindowAndNotShown("9:00", "10:30",
                nowHour, nowMinute, lastHour, lastMinute) ||
                isInWindowAndNotShown("14:30", "17:00",
                        nowHour, nowMinute, lastHour, lastMinute))) {
            waterType = 2;
        } else if (getBeforMealSwitch()
                && (isInWindowAndNotShown("11:00", "12:00",
                nowHour, nowMinute, lastHour, lastMinute) ||
                isInWindowAndNotShown("17:00", "18:00",
                        nowHour, nowMinute, lastHour, lastMinute))) {
            waterType = 3;
        } else if (getBeforeSleeSwitch() && isInWindowAndNotShown("21:30", "23:30",
                nowHour, nowMinute, lastHour, lastMinute)) {
            waterType = 4;
        }
        return waterType;
    }

    private boolean isInWindowAndNotShown(String start, String end,
                                          int nowHour, int nowMinute,
                                          int lastHour, int lastMinute) {
        // At most one reminder per window per day, judged only by the single last show time.
        return isInTimeWindow(start, end, nowHour, nowMinute) &&
                !isInTimeWindow(start, end, lastHour, lastMinute);
    }

    private boolean isInTimeWindow(String start, String end, int hour, int minute) {
        int starHour = TimeUtil.getHourFromString(start);
        int endHour = TimeUtil.getHourFromString(end);
        // An end hour of 0 is read as 24, so a window ending at "0:00" runs to midnight.
        if (endHour == 0) {
            endHour = 24;
        }

        int starMinute = TimeUtil.getMinuteFromString(start);
        int endMinute = TimeUtil.getMinuteFromString(end);

        // Both ends are inclusive. For "21:30"–"23:30", 21:29 is false, 21:30 and 23:30 are true,
        // and 23:31 is false.
        return (starHour <= hour && endHour >= hour)
                && (starHour != hour || starMinute <= minute)
                && (endHour != hour || endMinute >= minute);
    }

    public static boolean getWakeUpSwitch() {
        boolean wakeUpSwitch = PreferenceHelper.getBoolean("key_water_reminder_wake_up_switch", true);

        // Forcing applies only to installs whose first version code is below the configured one.
        // The inner read defaults to false, so an unset key is written as true along with the
        // marker, even though the outer read defaults to true.
        if (AppPackageUtils.getFirstInstallVersionCode(AppApplication.getInstance()) < ServerConfigManager.getInstance().waterReminderVersionCode.get()) {
            if (!PreferenceHelper.contains("force_water_reminder_wake_up_switch")) {
                if (ServerConfigManager.getInstance().waterReminderWakeUp.get()) {
                    if (!PreferenceHelper.getBoolean("key_water_reminder_wake_up_switch", false)) {
                        PreferenceHelper.setBoolean("key_water_reminder_wake_up_switch", true);
                        PreferenceHelper.setBoolean("force_water_reminder_wake_up_switch", true);
                        wakeUpSwitch = true;
                    }
                }
            }
        }

        return wakeUpSwitch;
    }

    public static boolean getWorkHours() {
        // This switch defaults to false, unlike the other three. The same one-time forcing rule as
        // getWakeUpSwitch follows.
        boolean workHours = PreferenceHelper.getBoolean("key_water_reminder_work_hours_switch", false);

        if (AppPackageUtils.getFirstInstallVersionCode(AppApplication.getInstance()) < ServerConfigManager.getInstance().waterReminderVersionCode.get()) {
            if (!PreferenceHelper.contains("force_water_reminder_work_hours_switch")) {
                if (ServerConfigManager.getInstance().waterReminderWorkHours.get()) {
                    if (!PreferenceHelper.getBoolean("key_water_reminder_work_hours_switch", false)) {
                        PreferenceHelper.setBoolean("key_water_reminder_work_hours_switch", true);
                        PreferenceHelper.setBoolean("force_water_reminder_work_hours_switch", true);
                        workHours = true;
                    }
                }
            }
        }

        return workHours;
    }

    public static boolean getBeforMealSwitch() {
        // Same one-time forcing rule as getWakeUpSwitch, with its own marker key.
        boolean beforMealSwitch = PreferenceHelper.getBoolean("key_water_reminder_before_meal_switch", true);

        if (AppPackageUtils.getFirstInstallVersionCode(AppApplication.getInstance()) < ServerConfigManager.getInstance().waterReminderVersionCode.get()) {
            if (!PreferenceHelper.contains("force_water_reminder_before_meal_switch")) {
                if (ServerConfigManager.getInstance().waterReminderBeforeMeal.get()) {
                    if (!PreferenceHelper.getBoolean("key_water_reminder_before_meal_switch", false)) {
                        PreferenceHelper.setBoolean("key_water_reminder_before_meal_switch", true);
                        PreferenceHelper.setBoolean("force_water_reminder_before_meal_switch", true);
                        beforMealSwitch = true;
                    }
                }
            }
        }

        return beforMealSwitch;
    }

    public static boolean getBeforeSleeSwitch() {
        // Same one-time forcing rule as getWakeUpSwitch, with its own marker key.
        boolean beforeSleepSwitch = PreferenceHelper.getBoolean("key_water_reminder_before_sleep_switch", true);

        if (AppPackageUtils.getFirstInstallVersionCode(AppApplication.getInstance()) < ServerConfigManager.getInstance().waterReminderVersionCode.get()) {
            if (!PreferenceHelper.contains("force_water_reminder_before_sleep_switch")) {
                if (ServerConfigManager.getInstance().waterReminderBeforeSleep.get()) {
                    if (!PreferenceHelper.getBoolean("key_water_reminder_before_sleep_switch", false)) {
                        PreferenceHelper.setBoolean("key_water_reminder_before_sleep_switch", true);
                        PreferenceHelper.setBoolean("force_water_reminder_before_sleep_switch", true);
                        beforeSleepSwitch = true;
                    }
                }
            }
        }

        return beforeSleepSwitch;
    }

    public static void setWakeUpSwitch(boolean wakeUpSwitch) {
        PreferenceHelper.setBoolean("key_water_reminder_wake_up_switch", wakeUpSwitch);
    }

    public static void setWorkHours(boolean workHours) {
        PreferenceHelper.setBoolean("key_water_reminder_work_hours_switch", workHours);
    }

    public static void setBeforMealSwitch(boolean beforMealSwitch) {
        PreferenceHelper.setBoolean("key_water_reminder_before_meal_switch", beforMealSwitch);
    }

    public static void setBeforeSleeSwitch(boolean beforeSleepSwitch) {
        PreferenceHelper.setBoolean("key_water_reminder_before_sleep_switch", beforeSleepSwitch);
    }
}
