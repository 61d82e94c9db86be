package com.mivemex.weight.workout.fix.body.train;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.app.database.manager.ActionManager;
import com.mivemex.weight.workout.fix.body.guide.GuideFlowTest;
import com.mivemex.weight.workout.fix.body.main.home.model.Action;
import com.mivemex.weight.workout.fix.body.record.report.bean.RecordBean;
import com.mivemex.weight.workout.fix.body.train.activity.CommonTrainActivity;
import com.mivemex.weight.workout.fix.body.train.activity.PlateSupportActivity;
import com.mivemex.weight.workout.fix.body.train.activity.PlateSupportTrainActivity;
import com.mivemex.weight.workout.fix.body.train.activity.RepetitonPushCountActivity;
import com.mivemex.weight.workout.fix.body.workout.activity.LWTrainCompleteActivity;
import com.mivemex.weight.workout.fix.body.workout.bean.WorkoutBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The routines challenges: a repetition target picked and reached, and a plank held for a picked
 * time, each end on the result screen with an exercise record for today.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeTrainTest {

    @After
    public void tearDown() throws Exception {
        GuideFlowTest.forgetManagers();
    }

    @Test
    public void repetitionTargetReachedIsRecorded() throws Exception {
        Action crunch = challenge(5);
        Activity setting = Robolectric.buildActivity(RepetitonPushCountActivity.class, challengeIntent(RepetitonPushCountActivity.class, crunch)).setup().get();
        // Five 20 px steps right of the preset 5 reps is 10 reps.
        GuideFlowTest.drag(setting.findViewById(R.id.mView), -100 - slop(setting), 0);
        assertEquals("10", ((TextView) setting.findViewById(R.id.tv_count)).getText().toString());
        setting.findViewById(R.id.btn_plate_support_start).performClick();

        Activity train = Robolectric.buildActivity(CommonTrainActivity.class, next(setting, CommonTrainActivity.class)).setup().get();
        idle(12);
        MediaPlayer.OnCompletionListener loop = shadowOf((VideoView) train.findViewById(R.id.mVideo)).getOnCompletionListener();
        // Ten counted loops, then the loop after the last rep ends the session.
        TextView reps = train.findViewById(R.id.tv_bottom_time);
        for (int i = 0; i < 11; i++) {
            loop.onCompletion(null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (i == 0) {
                // A loop counts after a one-second pause, not at once.
                assertEquals("10", reps.getText().toString());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals("10/10", reps.getText().toString());
        idle(2);
        // The result is titled with the exercise, as the plank's is.
        assertEquals(crunch.getActionName(), next(train, LWTrainCompleteActivity.class).getStringExtra("bundle_preview_index"));
        assertTodayRecord(crunch.getActionName(), 4);
    }

    @Test
    public void repetitionsEndedBySlidingKeepTheirTime() throws Exception {
        Action crunch = challenge(5);
        Activity setting = Robolectric.buildActivity(RepetitonPushCountActivity.class, challengeIntent(RepetitonPushCountActivity.class, crunch)).setup().get();
        GuideFlowTest.drag(setting.findViewById(R.id.mView), -100 - slop(setting), 0);
        setting.findViewById(R.id.btn_plate_support_start).performClick();

        Activity train = Robolectric.buildActivity(CommonTrainActivity.class, next(setting, CommonTrainActivity.class)).setup().get();
        idle(12);
        MediaPlayer.OnCompletionListener loop = shadowOf((VideoView) train.findViewById(R.id.mVideo)).getOnCompletionListener();
        for (int i = 0; i < 6; i++) {
            loop.onCompletion(null);
            idle(1);
        }
        // six of ten reps, then a slide right ends the session
        GuideFlowTest.drag(train.findViewById(R.id.ll_filling_content), 400, 0);
        idle(1);
        WorkoutBean bean = next(train, LWTrainCompleteActivity.class).getParcelableExtra("bundle_workout_bean");
        assertEquals(6, bean.getExerciseAmount());
        assertTrue("time " + bean.getWorkoutTime(), bean.getWorkoutTime() > 0);
    }

    @Test
    public void plankHeldToChosenTimeIsRecorded() throws Exception {
        Action plank = challenge(36);
        Activity setting = Robolectric.buildActivity(PlateSupportActivity.class, challengeIntent(PlateSupportActivity.class, plank)).setup().get();
        // The chooser opens on 60 s; three 20 px ticks back is 30 s.
        GuideFlowTest.drag(setting.findViewById(R.id.time_choose_view), 60 + slop(setting), 0);
        assertEquals("00:00:30", ((TextView) setting.findViewById(R.id.tv_time)).getText().toString());
        setting.findViewById(R.id.btn_plate_support_start).performClick();

        Activity train = Robolectric.buildActivity(PlateSupportTrainActivity.class, next(setting, PlateSupportTrainActivity.class)).setup().get();
        // Intro and 3-2-1 take 8.3 s, then 30 s of plank and 2 s to finish.
        idle(41);
        next(train, LWTrainCompleteActivity.class);
        assertTodayRecord(plank.getActionName(), 3);
    }

    @Test
    public void plankHeldForAnHourEnds() throws Exception {
        Action plank = challenge(36);
        PlateSupportActivity setting = Robolectric.buildActivity(PlateSupportActivity.class, challengeIntent(PlateSupportActivity.class, plank)).setup().get();
        // the chooser's 1h tick
        setting.valueBack(3600, "1h", 160);
        setting.findViewById(R.id.btn_plate_support_start).performClick();

        Activity train = Robolectric.buildActivity(PlateSupportTrainActivity.class, next(setting, PlateSupportTrainActivity.class)).setup().get();
        idle(8 + 3600 + 3);
        next(train, LWTrainCompleteActivity.class);
    }

    @Test
    public void plankFinishedEarlyIsTitledAndRecorded() throws Exception {
        Action plank = challenge(36);
        Activity setting = Robolectric.buildActivity(PlateSupportActivity.class, challengeIntent(PlateSupportActivity.class, plank)).setup().get();
        setting.findViewById(R.id.btn_plate_support_start).performClick();

        Activity train = Robolectric.buildActivity(PlateSupportTrainActivity.class, next(setting, PlateSupportTrainActivity.class)).setup().get();
        // 8.3 s of intro and 3-2-1, then about 20 s of the chosen 60 before sliding right to finish.
        idle(29);
        GuideFlowTest.drag(train.findViewById(R.id.ll_filling_content), 400, 0);
        // The early result is titled like the completed one.
        assertEquals("Plank", next(train, LWTrainCompleteActivity.class).getStringExtra("bundle_preview_index"));
        assertTodayRecord(plank.getActionName(), 2);
    }

    private static Action challenge(int actionIndex) throws Exception {
        GuideFlowTest.awaitTasks();
        return ActionManager.getInstance().queryOneAction(actionIndex);
    }

    /** The extras RoutinesAdapter sends for a challenge card. */
    private static Intent challengeIntent(Class<?> screen, Action action) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("train_action", action);
        bundle.putInt("train_background_id", R.drawable.plank_bg);
        return new Intent(AppApplication.getInstance(), screen).putExtras(bundle);
    }

    private static void assertTodayRecord(String name, int calorie) throws Exception {
        List<RecordBean> records = AppApplication.getInstance().getDaoSession().getRecordBeanDao().loadAll();
        assertEquals(1, records.size());
        RecordBean record = records.get(0);
        assertEquals(name, record.getProjectName());
        assertEquals(calorie, record.getCalorie());
        assertEquals(1, record.getEveryExerciseTime());
        SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        assertEquals(day.parse(day.format(new Date())).getTime(), record.getDay());
    }

    private static int slop(Activity activity) {
        return android.view.ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
