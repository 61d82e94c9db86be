package com.mivemex.weight.workout.fix.body.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.app.database.manager.DbHelperProvider;
import com.mivemex.weight.workout.fix.body.app.notification.activity.ForegroundRouteActivity;
import com.mivemex.weight.workout.fix.body.app.notification.manager.AlarmScheduler;
import com.mivemex.weight.workout.fix.body.app.notification.manager.ForegroundManager;
import com.mivemex.weight.workout.fix.body.app.screen.activity.ChargingScreenActivity;
import com.mivemex.weight.workout.fix.body.app.screen.monitor.ChargingMonitor;
import com.mivemex.weight.workout.fix.body.app.manager.screenstate.ScreenStateReceiver;
import com.mivemex.weight.workout.fix.body.app.manager.water.WaterReminderManager;
import com.mivemex.weight.workout.fix.body.auxiliary.torch.activity.LWTorchActivity;
import com.mivemex.weight.workout.fix.body.main.me.alert.db.AlertRecordManager;
import com.mivemex.weight.workout.fix.body.auxiliary.water.LWWaterPlanActivity;
import com.mivemex.weight.workout.fix.body.auxiliary.water.WaterReminderDialog;
import com.mivemex.weight.workout.fix.body.thread.pool.TaskExecutor;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;
import com.mivemex.weight.workout.fix.body.workout.activity.SevenDayActivity;
import com.mivemex.weight.workout.fix.body.workout.notification.activity.SnoozeRouteActivity;
import com.mivemex.weight.workout.fix.body.workout.notification.manager.SnoozeManager;
import com.mivemex.weight.workout.fix.body.workout.notification.service.SnoozeService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * LocalService and what hangs off it: the foreground notification, the charging screen, the
 * snooze reminder and the water reminder.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private Application app;
    private final TimeZone zone = TimeZone.getDefault();

    /**
     * The singletons keep the first context they get (and register their receivers on it); each
     * test has its own application.
     */
    public static void resetSingletons(Class<?>... classes) throws Exception {
        for (Class<?> c : classes) {
            java.lang.reflect.Field f = c.getDeclaredField(c == DbHelperProvider.class ? "helper" : "instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    public static void drainTasks() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.run(done::countDown);
        assertTrue(done.await(60, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        resetSingletons(ForegroundManager.class, SnoozeManager.class, ChargingMonitor.class, ScreenStateReceiver.class);
        drainTasks();
    }

    @After
    public void tearDown() throws Exception {
        TimeZone.setDefault(zone);
        resetSingletons(ForegroundManager.class, SnoozeManager.class, ChargingMonitor.class, ScreenStateReceiver.class,
                AlarmScheduler.class, AlertRecordManager.class, DbHelperProvider.class);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void localServiceRunsInForegroundAndItsButtonOpensTheTorch() {
        LocalService service = Robolectric.buildService(LocalService.class).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(2300, shadowOf(service).getLastForegroundNotificationId());

        Intent heart = new Intent("action_foreground_heart").setClass(app, ForegroundRouteActivity.class);
        Robolectric.buildActivity(ForegroundRouteActivity.class, heart).create();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LWTorchActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void pluggingTheChargerOpensTheChargingScreenWithTheLevel() {
        app.getSharedPreferences("common_sdk_analytics", 0).edit()
                .putLong("first_launch_time", System.currentTimeMillis() - 3600000L).commit();
        PreferenceHelper.setInt("key_charging_battery", 1);
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100);
        app.sendStickyBroadcast(battery);
        Robolectric.buildService(LocalService.class).create();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ChargingScreenActivity.class.getName(), started.getComponent().getClassName());
        ChargingScreenActivity screen = Robolectric.buildActivity(ChargingScreenActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("45%", ((TextView) screen.findViewById(R.id.tv_number)).getText().toString());
    }

    @Test
    public void chargingScreenOpensOnlyOnAChangeToPluggedAndNotOnceDisabled() {
        app.getSharedPreferences("common_sdk_analytics", 0).edit()
                .putLong("first_launch_time", System.currentTimeMillis() - 3600000L).commit();
        Robolectric.buildService(LocalService.class).create();
        Intent plugged = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100);
        Intent unplugged = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 0);

        app.sendBroadcast(plugged);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, PreferenceHelper.getInt("key_charging_battery", -1));
        app.sendBroadcast(unplugged);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, PreferenceHelper.getInt("key_charging_battery", -1));
        PreferenceHelper.setBoolean("key_is_close_charging_battery", true);
        app.sendBroadcast(plugged);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, PreferenceHelper.getInt("key_charging_battery", -1));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void snoozeAlarmShowsTheNotificationAndItsTapOpensThePlan() throws Exception {
        PreferenceHelper.setInt("recently_workout_course_id", 66);
        SnoozeManager.getInstance(app).sendDelayNotification(app);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertTrue(Math.abs(alarm.triggerAtTime - System.currentTimeMillis() - 1800000L) < 60000L);

        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        Robolectric.buildService(SnoozeService.class, fired).create().startCommand(0, 1);
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2000);
        assertNotNull(notification);

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        Robolectric.buildActivity(SnoozeRouteActivity.class, tap).create();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SevenDayActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("is_from_notification", false));
    }

    @Test
    public void waterPlanSetsTheReminderThatShowsTheDialog() {
        // Local time 11:30 lies in the before-meal window.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int offsetMinutes = 11 * 60 + 30 - (utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE));
        offsetMinutes = offsetMinutes > 720 ? offsetMinutes - 1440 : offsetMinutes < -720 ? offsetMinutes + 1440 : offsetMinutes;
        TimeZone.setDefault(new SimpleTimeZone(offsetMinutes * 60000, "test"));
        ShadowSettings.setCanDrawOverlays(true);

        LWWaterPlanActivity plan = Robolectric.buildActivity(LWWaterPlanActivity.class).setup().get();
        // Off then on, whatever the config turned on first.
        Switch reminder = plan.findViewById(R.id.sw_water_reminder);
        reminder.setChecked(false);
        reminder.setChecked(true);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("action_water_reminder", fired.getAction());

        Robolectric.buildService(LocalService.class, fired).create().startCommand(0, 1);
        assertTrue(WaterReminderDialog.isShowing.get());
        assertTrue(ShadowDialog.getLatestDialog() instanceof WaterReminderDialog);
        // One reminder per window a day.
        ShadowDialog.getLatestDialog().dismiss();
        assertFalse(WaterReminderManager.initInstance().showWaterRemind());
    }
}
