package com.mivemex.weight.workout.fix.body.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.app.manager.course.CourseManager;
import com.mivemex.weight.workout.fix.body.guide.GuideFlowTest;
import com.mivemex.weight.workout.fix.body.main.home.model.Action;
import com.mivemex.weight.workout.fix.body.main.home.model.Course;
import com.mivemex.weight.workout.fix.body.main.home.model.Day;
import com.mivemex.weight.workout.fix.body.main.home.model.Part;
import com.mivemex.weight.workout.fix.body.profile.bean.WeightRecord;
import com.mivemex.weight.workout.fix.body.profile.manager.AchieveManager;
import com.mivemex.weight.workout.fix.body.record.report.bean.RecordBean;
import com.mivemex.weight.workout.fix.body.thread.pool.TaskExecutor;
import com.mivemex.weight.workout.fix.body.util.achieve.PrefsHelper;
import com.mivemex.weight.workout.fix.body.workout.activity.LWCourseDetailActivity;
import com.mivemex.weight.workout.fix.body.workout.activity.LWRestActivity;
import com.mivemex.weight.workout.fix.body.workout.activity.LWTrainCompleteActivity;
import com.mivemex.weight.workout.fix.body.workout.activity.LWTrainPreviewActivity;
import com.mivemex.weight.workout.fix.body.workout.activity.SevenDayActivity;
import com.mivemex.weight.workout.fix.body.workout.activity.WorkoutActivity;
import com.mivemex.weight.workout.fix.body.workout.activity.WorkoutCompleteActivity;
import com.mivemex.weight.workout.fix.body.workout.activity.WorkoutPauseActivity;
import com.mivemex.weight.workout.fix.body.workout.activity.WorkoutStageActivity;
import com.mivemex.weight.workout.fix.body.workout.bean.WorkoutBean;
import com.mivemex.weight.workout.fix.body.workout.progress.FinishProgress;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A course's next day from the stage list through the preview, every action of the session (one
 * rest skipped, one pause continued) to the result; a seven-day session quit from its pause, with
 * the weight recorded on its result; and the seven-day plan's days and diet.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutSessionTest {
    private Context context;

    @Before
    public void seeded() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // the host plays no media; every source is an hour-long clip, so no loop comes round
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        drainTasks();
    }

    /** The weight dialog's managers keep this test's context; later tests get their own. */
    @After
    public void forgetManagers() throws Exception {
        GuideFlowTest.forgetManagers();
        TimeZone.setDefault(null);
    }

    private static void drainTasks() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.run(done::countDown);
        assertTrue(done.await(60, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(android.app.Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void nextDayRunsToItsResultAndIsRecorded() throws Exception {
        Course course = new CourseManager(context).getCourse(61);
        assertEquals(0, course.getFinishDay());
        Day day = course.getStages().get(0).getDays().get(0);
        long total = 0;
        int actionCount = 0;
        for (Part part : day.getPart()) {
            for (Action action : part.getActions()) {
                total += action.isTimesAction() ? action.getActionTimes() * 2000L : action.getContinuedTime();
                actionCount++;
            }
        }

        WorkoutStageActivity stage = Robolectric.buildActivity(WorkoutStageActivity.class,
                new Intent(context, WorkoutStageActivity.class).putExtra("bundle_course", course)).setup().get();
        RecyclerView stages = stage.findViewById(R.id.recycler_workout_stage);
        assertEquals(1 + course.getStages().size(), stages.getAdapter().getItemCount());
        stage.findViewById(R.id.btn_workout_stage_start).performClick();

        LWTrainPreviewActivity preview = Robolectric.buildActivity(LWTrainPreviewActivity.class,
                next(stage, LWTrainPreviewActivity.class)).setup().get();
        ListView actions = preview.findViewById(R.id.lv_train_preview);
        assertEquals(actionCount, actions.getAdapter().getCount());
        actions.performItemClick(null, 0, 0);
        LWCourseDetailActivity detail = Robolectric.buildActivity(LWCourseDetailActivity.class,
                next(preview, LWCourseDetailActivity.class)).setup().get();
        assertEquals(day.getPart().get(0).getActions().get(0).getActionName(),
                ((TextView) detail.findViewById(R.id.tv_course_detail_name)).getText().toString());
        preview.findViewById(R.id.btn_train_preview_start).performClick();

        // in a half-hour zone the session's clock still counts from 00:00
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        ActivityController<WorkoutActivity> session = Robolectric.buildActivity(WorkoutActivity.class,
                next(preview, WorkoutActivity.class)).setup();
        WorkoutActivity workout = session.get();
        Intent result = null;
        int rests = 0;
        for (int step = 0; step < 2000 && result == null; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent started = shadowOf(workout).getNextStartedActivity();
            if (started == null) {
                continue;
            }
            String name = started.getComponent().getClassName();
            if (name.equals(LWRestActivity.class.getName())) {
                rests++;
                if (rests == 1) {
                    LWRestActivity rest = Robolectric.buildActivity(LWRestActivity.class, started).setup().get();
                    rest.findViewById(R.id.tv_skip).performClick();
                    assertTrue(rest.isFinishing());
                }
                session.pause().resume();
                if (rests == 1) {
                    // pause in the second action, then continue
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
                    workout.findViewById(R.id.pb_workout_count_down).performClick();
                    session.pause();
                    WorkoutPauseActivity pause = Robolectric.buildActivity(WorkoutPauseActivity.class,
                            next(workout, WorkoutPauseActivity.class)).setup().get();
                    pause.findViewById(R.id.train_rest_continue).performClick();
                    assertTrue(pause.isFinishing());
                    session.resume();
                }
            } else if (name.equals(LWTrainCompleteActivity.class.getName())) {
                result = started;
            }
        }
        assertNotNull(result);
        assertEquals(actionCount - 1, rests);
        assertEquals(String.format("%02d:%02d", total / 60000, total % 60000 / 1000),
                ((TextView) workout.findViewById(R.id.tv_workout_total_time)).getText().toString());

        LWTrainCompleteActivity complete = Robolectric.buildActivity(LWTrainCompleteActivity.class, result).setup().get();
        String minutes = total / 60000 + "'" + (total % 60000 / 1000 < 10 ? "0" : "") + total % 60000 / 1000 + "''";
        assertEquals(minutes, ((TextView) complete.findViewById(R.id.tv_min)).getText().toString());
        assertEquals(String.valueOf(day.getCalories()), ((TextView) complete.findViewById(R.id.tv_kcal)).getText().toString());

        drainTasks();
        assertEquals(1, com.mivemex.weight.workout.fix.body.app.database.manager.CourseManager.getInstance()
                .queryOneCourse(61).getFinishDay());
        boolean stored = false;
        for (RecordBean record : AppApplication.getInstance().getDaoSession().getRecordBeanDao().loadAll()) {
            stored |= record.getCalorie() == day.getCalories() && record.getEveryExerciseTime() == total / 60000
                    && course.getCourseName().equals(record.getProjectName());
        }
        assertTrue(stored);
    }

    @Test
    public void stagesShowTheDaysDoneInEach() throws Exception {
        Course stored = com.mivemex.weight.workout.fix.body.app.database.manager.CourseManager.getInstance().queryOneCourse(61);
        Course course = new CourseManager(context).getCourse(61);
        int firstStageDays = course.getStages().get(0).getTotalDay();
        stored.setFinishDay(firstStageDays + 1);
        AppApplication.getInstance().getDaoSession().getCourseDao().insertOrReplace(stored);
        course = new CourseManager(context).getCourse(61);

        WorkoutStageActivity stage = Robolectric.buildActivity(WorkoutStageActivity.class,
                new Intent(context, WorkoutStageActivity.class).putExtra("bundle_course", course)).setup().get();
        RecyclerView stages = stage.findViewById(R.id.recycler_workout_stage);
        String[] expected = {firstStageDays + " / " + firstStageDays, "1 / " + course.getStages().get(1).getTotalDay()};
        for (int position = 1; position <= 2; position++) {
            RecyclerView.ViewHolder holder = stages.getAdapter().createViewHolder(stages, stages.getAdapter().getItemViewType(position));
            stages.getAdapter().bindViewHolder(holder, position);
            assertEquals(expected[position - 1], ((TextView) holder.itemView.findViewById(R.id.tv_stage_progress)).getText().toString());
        }
    }

    @Test
    public void quitFromPauseShowsThePartTrainedAndRecordsTheWeight() throws Exception {
        Course course = new CourseManager(context).getCourse(66);
        Day day = course.getStages().get(0).getDays().get(0);
        SevenDayActivity plan = Robolectric.buildActivity(SevenDayActivity.class,
                new Intent(context, SevenDayActivity.class).putExtra("bundle_course", course)).setup().get();
        drainTasks();
        plan.findViewById(R.id.btn_start).performClick();
        LWTrainPreviewActivity preview = Robolectric.buildActivity(LWTrainPreviewActivity.class,
                next(plan, LWTrainPreviewActivity.class)).setup().get();
        int actionCount = ((ListView) preview.findViewById(R.id.lv_train_preview)).getAdapter().getCount();
        preview.findViewById(R.id.btn_train_preview_start).performClick();
        ActivityController<WorkoutActivity> session = Robolectric.buildActivity(WorkoutActivity.class,
                next(preview, WorkoutActivity.class)).setup();
        Intent rest = null;
        for (int step = 0; step < 600 && rest == null; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            rest = shadowOf(session.get()).getNextStartedActivity();
        }
        assertEquals(LWRestActivity.class.getName(), rest.getComponent().getClassName());
        session.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        session.get().findViewById(R.id.pb_workout_count_down).performClick();

        WorkoutPauseActivity pause = Robolectric.buildActivity(WorkoutPauseActivity.class,
                next(session.get(), WorkoutPauseActivity.class)).setup().get();
        assertEquals("2/" + actionCount, ((TextView) pause.findViewById(R.id.train_project_step)).getText().toString());
        pause.findViewById(R.id.workout_pause_quit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_train_dialog_quit).performClick();
        Intent quit = next(pause, WorkoutCompleteActivity.class);
        assertEquals(day.getCalories() / actionCount,
                ((WorkoutBean) quit.getParcelableExtra("bundle_workout_bean")).getDepleteCalories());

        WorkoutCompleteActivity complete = Robolectric.buildActivity(WorkoutCompleteActivity.class, quit).setup().get();
        complete.findViewById(R.id.rl_train_complete_weight).performClick();
        android.app.Dialog weight = ShadowDialog.getLatestDialog();
        ((TextView) weight.findViewById(R.id.et_bmi_weight)).setText("70");
        ((TextView) weight.findViewById(R.id.et_bmi_height)).setText("175");
        weight.findViewById(R.id.btn_bmi_save).performClick();
        drainTasks();
        assertEquals(70f, PrefsHelper.getAchieceUtil(context).getFloat("track_weight", 0f), 0.01f);
        final List<WeightRecord> weights = new ArrayList<>();
        AchieveManager.getInstance(context).setDataCall((list, code) -> weights.addAll(list));
        AchieveManager.getInstance(context).queryAllRecord(1);
        drainTasks();
        assertEquals(1, weights.size());
        assertEquals(70 / (1.75f * 1.75f), weights.get(0).getBMI(), 0.01f);
        // a quit day is not finished
        assertEquals(0, com.mivemex.weight.workout.fix.body.app.database.manager.CourseManager.getInstance()
                .queryOneCourse(66).getFinishDay());
    }

    @Test
    public void sevenDayPlanShowsItsDaysAndDiet() throws Exception {
        Course course = new CourseManager(context).getCourse(66);
        SevenDayActivity plan = Robolectric.buildActivity(SevenDayActivity.class,
                new Intent(context, SevenDayActivity.class).putExtra("bundle_course", course)).setup().get();
        drainTasks();
        RecyclerView days = plan.findViewById(R.id.rv);
        assertEquals(course.getStages().get(0).getDays().size(), days.getAdapter().getItemCount());
        RecyclerView diet = plan.findViewById(R.id.diet_recycler_view);
        assertEquals(7, diet.getAdapter().getItemCount());
        diet.measure(0, 0);
        diet.layout(0, 0, 1080, 4000);
        TextView title = diet.getChildAt(0).findViewById(R.id.diet_title);
        assertEquals("Day 1", title.getText().toString());
        // the rewarded-video cover stays until the video has been watched
        assertEquals(View.VISIBLE, plan.findViewById(R.id.seven_activity_cover).getVisibility());
        // a day finished meanwhile counts when that day is opened again, so repeating it adds nothing
        EventBus.getDefault().post(new FinishProgress(1));
        days.measure(0, 0);
        days.layout(0, 0, 1080, 4000);
        days.getChildAt(0).performClick();
        Intent again = next(plan, LWTrainPreviewActivity.class);
        assertEquals(1, ((WorkoutBean) again.getParcelableExtra("bundle_workout_bean")).getCourseFinishDay());

        // leaving the plan before its diet has loaded: the loading ends without a crash
        CountDownLatch crashed = new CountDownLatch(1);
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> crashed.countDown());
        CountDownLatch busy = new CountDownLatch(1);
        TaskExecutor.run(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        Robolectric.buildActivity(SevenDayActivity.class, new Intent(context, SevenDayActivity.class)
                .putExtra("bundle_course", course)).setup().pause().stop().destroy();
        busy.countDown();
        drainTasks();
        boolean crash = crashed.await(1, TimeUnit.SECONDS);
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertFalse(crash);
    }
}
