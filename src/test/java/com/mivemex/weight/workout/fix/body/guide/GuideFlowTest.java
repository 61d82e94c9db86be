package com.mivemex.weight.workout.fix.body.guide;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.app.database.manager.DbHelperProvider;
import com.mivemex.weight.workout.fix.body.app.notification.manager.AlarmScheduler;
import com.mivemex.weight.workout.fix.body.guide.activity.GuideChooseCourseActivity;
import com.mivemex.weight.workout.fix.body.guide.activity.GuideChooseTimeActivity;
import com.mivemex.weight.workout.fix.body.guide.activity.GuidePlanFinishActivity;
import com.mivemex.weight.workout.fix.body.guide.activity.GuidePlanLoadingActivity;
import com.mivemex.weight.workout.fix.body.guide.activity.GuideSetBMIActivity;
import com.mivemex.weight.workout.fix.body.guide.activity.OverlayPermissionActivity;
import com.mivemex.weight.workout.fix.body.main.home.model.Course;
import com.mivemex.weight.workout.fix.body.main.me.alert.bean.AlertBean;
import com.mivemex.weight.workout.fix.body.main.me.alert.db.AlertRecordManager;
import com.mivemex.weight.workout.fix.body.main.splash.SplashActivity;
import com.mivemex.weight.workout.fix.body.profile.bean.WeightRecord;
import com.mivemex.weight.workout.fix.body.profile.manager.AchieveManager;
import com.mivemex.weight.workout.fix.body.thread.pool.TaskExecutor;
import com.mivemex.weight.workout.fix.body.util.achieve.PrefsHelper;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;
import com.mivemex.weight.workout.fix.body.workout.activity.WorkoutStageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A first launch walks the onboarding guide to the plan screen, with height and weight entered on
 * the rulers in cm/kg or in/lbs, and stores the alert, the weight record and the BMI.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideFlowTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void metricGuideStoresAlertWeightRecordAndBmi() throws Exception {
        Intent bmi = chooseCourse(false);
        GuideSetBMIActivity bmiScreen = Robolectric.buildActivity(GuideSetBMIActivity.class, bmi).setup().get();
        // 10 px a ruler line: 120 + 40 + 10 = 170 cm, 35 + (150 + 200) * 0.1 = 70 kg.
        drag(bmiScreen.findViewById(R.id.myHeightChooseView), -100, 0);
        drag(bmiScreen.findViewById(R.id.myWeightChooseView), -2000, 0);
        assertEquals("170.0", text(bmiScreen, R.id.guide_bmi_height_show));
        assertEquals("70.0", text(bmiScreen, R.id.guide_bmi_weight_show));

        walkFromTime(bmiScreen, 62);
        assertStored(70f, 170f, 70f / (1.7f * 1.7f), false);
    }

    @Test
    public void imperialGuideStoresMetricValues() throws Exception {
        Intent bmi = chooseCourse(true);
        GuideSetBMIActivity bmiScreen = Robolectric.buildActivity(GuideSetBMIActivity.class, bmi).setup().get();
        bmiScreen.findViewById(R.id.guide_bmi_image_change).performClick();
        assertEquals("in", text(bmiScreen, R.id.guide_bmi_height_unit));
        // 47 + (36 + 184) * 0.1 = 69 in, 77 + 44 + 33 = 154 lbs.
        drag(bmiScreen.findViewById(R.id.myHeightChooseView), -1840, 0);
        drag(bmiScreen.findViewById(R.id.myWeightChooseView), -330, 0);
        assertEquals("69.0", text(bmiScreen, R.id.guide_bmi_height_show));
        assertEquals("154.0", text(bmiScreen, R.id.guide_bmi_weight_show));

        walkFromTime(bmiScreen, 61);
        float cm = 69 * 2.54f;
        float kg = 154 * 0.45359237f;
        assertStored(kg, cm, kg / (cm / 100 * cm / 100), true);
    }

    /** The managers and the database helper keep the first context they get; each test has its own application. */
    @After
    public void tearDown() throws Exception {
        forgetManagers();
    }

    public static void forgetManagers() throws Exception {
        for (Class<?> manager : new Class<?>[]{AlertRecordManager.class, AchieveManager.class, AlarmScheduler.class, DbHelperProvider.class}) {
            Field instance = manager.getDeclaredField(manager == DbHelperProvider.class ? "helper" : "instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    private Intent chooseCourse(boolean first) {
        Activity course = Robolectric.buildActivity(GuideChooseCourseActivity.class).setup().get();
        if (!first) {
            course.findViewById(R.id.guide_choose_car2_relative).performClick();
        }
        course.findViewById(R.id.guide_choose_course_next).performClick();
        return next(course, GuideSetBMIActivity.class);
    }

    /** Sets 21:30 on the wheels, then goes on through permission and loading to the plan. */
    private void walkFromTime(Activity bmiScreen, int courseId) throws Exception {
        bmiScreen.findViewById(R.id.guide_bmi_next).performClick();
        Activity time = Robolectric.buildActivity(GuideChooseTimeActivity.class, next(bmiScreen, GuideChooseTimeActivity.class)).setup().get();
        // A wheel item is 44 px high.
        drag(time.findViewById(R.id.start_time_hour), 0, -2 * 44);
        drag(time.findViewById(R.id.start_time_min), 0, -30 * 44);
        time.findViewById(R.id.guide_choose_time_set).performClick();
        awaitTasks();

        Activity overlay = Robolectric.buildActivity(OverlayPermissionActivity.class, next(time, OverlayPermissionActivity.class)).setup().get();
        overlay.findViewById(R.id.tv_skip).performClick();
        Activity loading = Robolectric.buildActivity(GuidePlanLoadingActivity.class, next(overlay, GuidePlanLoadingActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Activity plan = Robolectric.buildActivity(GuidePlanFinishActivity.class, next(loading, GuidePlanFinishActivity.class)).setup().get();

        List<ShortcutInfo> pinned = context.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        Intent shortcut = pinned.get(0).getIntent();
        assertEquals(SplashActivity.class.getName(), shortcut.getComponent().getClassName());
        assertEquals("shortcut", shortcut.getStringExtra("from"));

        plan.findViewById(R.id.finish_relative_layout).performClick();
        Intent stage = next(plan, WorkoutStageActivity.class);
        assertEquals(courseId, ((Course) stage.getParcelableExtra("bundle_course")).getCourseID());
    }

    private void assertStored(float kg, float cm, float bmi, boolean firstCourse) throws Exception {
        List<AlertBean> alerts = AlertRecordManager.getInstance(context).queryAllList();
        assertEquals(1, alerts.size());
        AlertBean alert = alerts.get(0);
        assertEquals(21, alert.getAlert_TIME_HOUR().intValue());
        assertEquals(30, alert.getAlert_TIME_MINUTE().intValue());
        assertEquals("true", alert.getAlert_SU());
        assertEquals("true", alert.getAlert_MO());
        assertNotNull(shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm());

        assertFalse(PreferenceHelper.getBoolean("app is first launch", true));
        assertEquals(firstCourse, PreferenceHelper.getBoolean("user first choose course", !firstCourse));

        final List<WeightRecord> records = new ArrayList<>();
        AchieveManager achieve = AchieveManager.getInstance(context);
        achieve.setDataCall(new AchieveManager.AchieveCallback() {
            @Override
            public void getAchieveList(List<WeightRecord> list, int code) {
                records.addAll(list);
            }
        });
        achieve.queryAllRecord(0);
        awaitTasks();
        assertEquals(1, records.size());
        WeightRecord record = records.get(0);
        assertEquals(kg, record.getWeight(), 0.01f);
        assertEquals(cm / 100, record.getHeight(), 0.001f);
        assertEquals(bmi, record.getBMI(), 0.01f);
        assertEquals(Math.round(kg * 10) / 10f, PrefsHelper.getAchieceUtil(context).getFloat("track_weight", 0), 0.001f);
        assertEquals(Math.round(cm * 10) / 10f, PrefsHelper.getAchieceUtil(context).getFloat("track_height", 0), 0.001f);
    }

    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Drags a finger by (dx, dy) and holds it still before lifting, so nothing flings. */
    public static void drag(View view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the serial worker (twice, for tasks that queue another) and then the main looper. */
    public static void awaitTasks() throws InterruptedException {
        for (int i = 0; i < 2; i++) {
            final CountDownLatch done = new CountDownLatch(1);
            TaskExecutor.run(done::countDown);
            assertTrue(done.await(10, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
