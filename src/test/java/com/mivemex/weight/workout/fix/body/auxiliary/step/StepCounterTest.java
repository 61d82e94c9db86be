package com.mivemex.weight.workout.fix.body.auxiliary.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.app.widget.StepStatisticsView;
import com.mivemex.weight.workout.fix.body.auxiliary.step.activity.StepActivity;
import com.mivemex.weight.workout.fix.body.auxiliary.step.activity.StepHistoryActivity;
import com.mivemex.weight.workout.fix.body.auxiliary.step.bean.StepBean;
import com.mivemex.weight.workout.fix.body.auxiliary.step.broadcast.NotificationReceiver;
import com.mivemex.weight.workout.fix.body.auxiliary.step.manager.StepAlarmScheduler;
import com.mivemex.weight.workout.fix.body.auxiliary.step.manager.StepManager;
import com.mivemex.weight.workout.fix.body.guide.GuideFlowTest;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class StepCounterTest {

    private static final long SAMPLE_NS = 20000000L; // 50 Hz

    /** The database helper and the alarm scheduler keep the first context they get. */
    @After
    public void tearDown() throws Exception {
        GuideFlowTest.forgetManagers();
        Field scheduler = StepAlarmScheduler.class.getDeclaredField("instance");
        scheduler.setAccessible(true);
        scheduler.set(null, null);
    }

    @Test
    public void walkIsCountedShownStoredAndDrawnOnItsDay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user had switched the counter off; two days ago has a record, yesterday none.
        PreferenceHelper.setBoolean("key_is_user_open_step", true);
        PreferenceHelper.setBoolean("key_is_open_step", false);
        StepBean older = new StepBean();
        older.setCount(1234);
        older.setDate(dayStart(2));
        StepManager.getInstance().insertStepBean(StepManager.getInstance().calculateStep(older));

        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);

        ActivityController<StepActivity> screen = Robolectric.buildActivity(StepActivity.class).setup();
        StepActivity activity = screen.get();
        activity.findViewById(R.id.rlv_pause).performClick();
        // The app's start has started LocalService before.
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !StepService.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull(started);
        ServiceController<StepService> service = Robolectric.buildService(StepService.class, started).create();

        // Standing still: gravity with jitter gives no step.
        long time = 1000000000L;
        for (int i = 0; i < 250; i++, time += SAMPLE_NS) {
            sensors.sendSensorEventToListeners(sample(accelerometer, 9.81f + (i % 2 == 0 ? 0.3f : -0.3f), time), accelerometer);
        }
        assertEquals(0, PreferenceHelper.getInt("key_current_step_count", 0));

        // A 20 s walk at two steps a second.
        for (int i = 0; i < 1000; i++, time += SAMPLE_NS) {
            float swing = (float) (3 * Math.sin(2 * Math.PI * 2 * i / 50.0));
            sensors.sendSensorEventToListeners(sample(accelerometer, 9.81f + swing, time), accelerometer);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("40", ((TextView) activity.findViewById(R.id.tv_step_count)).getText().toString());

        // Stored 5 s after the last step, with 0.5 m a step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        StepBean today = StepManager.getInstance().queryCurrentDayStepBean();
        assertEquals(40, today.getCount());
        assertEquals(20f, today.getDistance(), 0.01f);

        StepHistoryActivity history = Robolectric.buildActivity(StepHistoryActivity.class).setup().get();
        assertEquals(40, barSize(history, R.id.v_step7));
        assertEquals(0, barSize(history, R.id.v_step6));
        assertEquals(1234, barSize(history, R.id.v_step5));
        assertEquals("1274", ((TextView) history.findViewById(R.id.tv_step)).getText().toString());
        service.destroy();
        screen.destroy();
    }

    @Test
    public void eveningReminderTapOpensStepActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper.setBoolean("key_is_user_open_step", true);
        PreferenceHelper.setBoolean("key_is_open_step", true);
        // Registered as LocalService registers it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("notification_step");
        filter.addAction("notification_step_click");
        app.registerReceiver(new NotificationReceiver(), filter);

        StepAlarmScheduler.getInstance(app).addAlarmOfStep();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = takeStepAlarm(alarmManager);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));

        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(9910);
        assertNotNull(notification);
        // The reminder re-arms itself.
        assertNotNull(takeStepAlarm(alarmManager));

        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(StepActivity.class.getName(), opened.getComponent().getClassName());
    }

    private static ShadowAlarmManager.ScheduledAlarm takeStepAlarm(AlarmManager alarmManager) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            if ("notification_step".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                alarmManager.cancel(alarm.operation);
                return alarm;
            }
        }
        return null;
    }

    private static android.hardware.SensorEvent sample(Sensor sensor, float magnitude, long time) {
        return SensorEventBuilder.newBuilder().setSensor(sensor).setTimestamp(time)
                .setValues(new float[]{0f, 0f, magnitude}).build();
    }

    private static long dayStart(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_YEAR, -daysAgo);
        return calendar.getTimeInMillis();
    }

    private static int barSize(StepHistoryActivity activity, int id) throws Exception {
        Field size = StepStatisticsView.class.getDeclaredField("size");
        size.setAccessible(true);
        return size.getInt(activity.findViewById(id));
    }
}
