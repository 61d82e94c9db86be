package com.mivemex.weight.workout.fix.body.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.auxiliary.heartbeat.activity.LWHeartBeatActivity;
import com.mivemex.weight.workout.fix.body.auxiliary.language.event.ChangeLanguageEvent;
import com.mivemex.weight.workout.fix.body.auxiliary.step.activity.StepActivity;
import com.mivemex.weight.workout.fix.body.auxiliary.water.LWWaterPlanActivity;
import com.mivemex.weight.workout.fix.body.guide.activity.GuideChooseCourseActivity;
import com.mivemex.weight.workout.fix.body.main.home.activity.MainActivity;
import com.mivemex.weight.workout.fix.body.main.me.alert.activity.SettingsActivity;
import com.mivemex.weight.workout.fix.body.main.splash.SplashActivity;
import com.mivemex.weight.workout.fix.body.record.report.RecordActivity;
import com.mivemex.weight.workout.fix.body.thread.pool.TaskExecutor;
import com.mivemex.weight.workout.fix.body.train.activity.PlateSupportActivity;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;
import com.mivemex.weight.workout.fix.body.workout.activity.SevenDayActivity;
import com.mivemex.weight.workout.fix.body.workout.activity.WorkoutStageActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The launcher's way in, the main screen's three tabs and the Me cards. */
@RunWith(RobolectricTestRunner.class)
public class MainFlowTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        awaitBackgroundWork();
    }

    @Test
    public void splashOpensTheGuideOnAFirstLaunchAndTheMainScreenAfter() {
        assertEquals(GuideChooseCourseActivity.class.getName(), launch().getComponent().getClassName());
        PreferenceHelper.setBoolean("app is first launch", false);
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void homeListsTheCachedCoursesAndOpensThem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView list = main.findViewById(R.id.home_recyclerview);
        assertTrue(list.getAdapter().getItemCount() >= 3);
        boolean sevenDay = false, stage = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.rlv_home_item_root);
            if (row == null) {
                continue;
            }
            row.performClick();
            String opened = shadowOf(app).getNextStartedActivity().getComponent().getClassName();
            sevenDay |= opened.equals(SevenDayActivity.class.getName());
            stage |= opened.equals(WorkoutStageActivity.class.getName());
        }
        assertTrue(stage && sevenDay);
    }

    @Test
    public void tabsSwitchAndMeCardsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.btn_routines).performClick();
        idle();
        clickText(main, "Plank");
        assertEquals(PlateSupportActivity.class.getName(), nextStarted());

        main.findViewById(R.id.btn_me).performClick();
        idle();
        clickCard(main, R.id.me_report, 0);
        assertEquals(RecordActivity.class.getName(), nextStarted());
        clickCard(main, R.id.heart_beat, 0);
        assertEquals(LWHeartBeatActivity.class.getName(), nextStarted());
        clickCard(main, R.id.achieve, 0);
        assertEquals(LWWaterPlanActivity.class.getName(), nextStarted());
        clickCard(main, R.id.heart_beat, 1);
        assertEquals(StepActivity.class.getName(), nextStarted());
        clickCard(main, R.id.achieve, 1);
        assertEquals(SettingsActivity.class.getName(), nextStarted());
    }

    @Test
    public void aLanguageChangeFinishesTheMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventBus.getDefault().post(new ChangeLanguageEvent());
        idle();
        assertTrue(main.isFinishing());
    }

    private Intent launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashActivity.class.getName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return shadowOf(app).getNextStartedActivity();
    }

    private String nextStarted() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /** Clicks the n-th view with this id in the visible Me list. */
    private static void clickCard(Activity activity, int id, int n) {
        int seen = 0;
        for (View view : allViews(activity.getWindow().getDecorView())) {
            if (view.getId() == id && view.isShown() && seen++ == n) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no view " + n + " of " + activity.getResources().getResourceEntryName(id));
    }

    private static void clickText(Activity activity, String text) {
        for (View view : allViews(activity.getWindow().getDecorView())) {
            if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
                View target = view;
                while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                target.performClick();
                return;
            }
        }
        throw new AssertionError("no text " + text);
    }

    private static java.util.List<View> allViews(View root) {
        java.util.List<View> views = new java.util.ArrayList<>();
        views.add(root);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                views.addAll(allViews(((android.view.ViewGroup) root).getChildAt(i)));
            }
        }
        return views;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void awaitBackgroundWork() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.run(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        done.await(60, TimeUnit.SECONDS);
        idle();
    }
}
