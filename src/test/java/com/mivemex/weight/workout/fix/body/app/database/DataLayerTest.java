package com.mivemex.weight.workout.fix.body.app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.mivemex.weight.workout.fix.body.app.database.manager.ActionManager;
import com.mivemex.weight.workout.fix.body.app.database.manager.CourseManager;
import com.mivemex.weight.workout.fix.body.app.database.manager.FoodManager;
import com.mivemex.weight.workout.fix.body.app.database.model.WorkoutRecord;
import com.mivemex.weight.workout.fix.body.main.home.model.Action;
import com.mivemex.weight.workout.fix.body.main.home.model.Course;
import com.mivemex.weight.workout.fix.body.main.home.model.Day;
import com.mivemex.weight.workout.fix.body.main.home.model.LWStage;
import com.mivemex.weight.workout.fix.body.main.home.model.Part;
import com.mivemex.weight.workout.fix.body.profile.bean.WeightRecord;
import com.mivemex.weight.workout.fix.body.profile.manager.AchieveManager;
import com.mivemex.weight.workout.fix.body.record.report.manager.RecordManager;
import com.mivemex.weight.workout.fix.body.thread.pool.TaskExecutor;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The database as AppApplication.onCreate seeds it (initDatabase, loadInitialData, loadCourseCache
 * on the serial TaskExecutor), read back through the app's managers.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private Context context;

    @Before
    public void seeded() throws Exception {
        context = RuntimeEnvironment.getApplication();
        drainTasks();
    }

    private static void drainTasks() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.run(done::countDown);
        assertTrue(done.await(60, TimeUnit.SECONDS));
    }

    @Test
    public void courseReadsBackWithStagesDaysAndActions() {
        Course course = new com.mivemex.weight.workout.fix.body.app.manager.course.CourseManager(context).getCourse(61);
        assertEquals("Full Body Plan", course.getCourseName());
        assertEquals(24, course.getTotalDay());
        ArrayList<LWStage> stages = course.getStages();
        assertEquals(4, stages.size());
        Day day = stages.get(1).getDays().get(0);
        assertEquals("Day 7", day.getDayName());
        assertEquals(6, stages.get(1).getDays().size());
        Part warmUp = day.getPart().get(0);
        assertEquals("High Knees", warmUp.getActions().get(0).getActionName());
        assertEquals(30000, warmUp.getActions().get(0).getContinuedTime());
        assertFalse(warmUp.getActions().get(0).isTimesAction());
        Action rep = day.getPart().get(1).getActions().get(0);
        assertEquals(14, rep.getActionTimes());
        // every course the app opens has its asset and only actions the seeder wrote
        for (int id = 61; id <= 66; id++) {
            Course c = new com.mivemex.weight.workout.fix.body.app.manager.course.CourseManager(context).getCourse(id);
            for (LWStage stage : c.getStages()) {
                for (Day d : stage.getDays()) {
                    for (Part part : d.getPart()) {
                        assertEquals(part.getActionIndex().length, part.getActions().size());
                    }
                }
            }
        }
        assertEquals(65, ActionManager.getInstance().queryActionByIndexs(range(1, 65)).size());
        assertEquals(4, CourseManager.getInstance().queryOneCourseByEffect(1).size());
    }

    @Test
    public void foodByExactNameAndWholeWord() {
        WorkoutRecord apple = FoodManager.getInstance().queryFoodNocase("apple");
        assertEquals("Apple", apple.getName());
        assertEquals(44, apple.getCalorie());
        assertEquals("Very Low", apple.getGrade());
        List<String> names = new ArrayList<>();
        for (WorkoutRecord food : FoodManager.getInstance().queryLike("apple")) {
            names.add(food.getName());
        }
        assertTrue(names.contains("Apple Croissant"));
        assertFalse(names.contains("Apple"));
        assertFalse(names.contains("Applesauce"));
    }

    @Test
    public void finishedDayAdvancesCourseAndItsStages() {
        CourseManager courses = CourseManager.getInstance();
        int before = courses.queryOneCourse(62).getFinishDay();
        for (int i = 0; i < 7; i++) {
            assertTrue(courses.updateFinishDay("Abs Plan"));
        }
        assertEquals(before + 7, courses.queryOneCourse("Abs Plan").getFinishDay());
        assertEquals(before + 7, PreferenceHelper.getInt("Abs Plan", 0));
        Course abs = new com.mivemex.weight.workout.fix.body.app.manager.course.CourseManager(context).getCourse(62);
        assertEquals(Math.min(before + 7, abs.getStages().get(0).getTotalDay()), abs.getStages().get(0).getFinishDay());
        assertEquals(before + 1, abs.getStages().get(1).getFinishDay());
        assertFalse(courses.updateFinishDay("No such course"));
        // a later launch must not re-insert the seven-day course over its progress
        assertFalse(PreferenceHelper.getBoolean("key_is_add_lose_8kg_course", true));
    }

    @Test
    public void weightIsKeptOncePerDay() throws Exception {
        AchieveManager achieve = AchieveManager.getInstance(context);
        long day = 1700000000000L;
        achieve.addData(new WeightRecord(null, day, 70f, 170f, 24.2f));
        drainTasks();
        achieve.addData(new WeightRecord(null, day, 68f, 170f, 23.5f));
        achieve.addData(new WeightRecord(null, day + 86400000L, 67f, 170f, 23.2f));
        drainTasks();
        final List<WeightRecord> got = new ArrayList<>();
        achieve.setDataCall((list, code) -> got.addAll(list));
        achieve.queryAllRecord(1);
        drainTasks();
        shadowOf(Looper.getMainLooper()).idle();
        int onDay = 0;
        for (WeightRecord record : got) {
            if (record.getDay() == day) {
                onDay++;
                assertEquals(68f, record.getWeight(), 0.01f);
            }
        }
        assertEquals(1, onDay);
    }

    @Test
    public void exerciseTotalsSumMinutesCaloriesAndDistinctDays() {
        long time = RecordManager.getTotalExerciseTime();
        long kcal = RecordManager.getTotalExerciseCalorie();
        int days = RecordManager.getTotalExerciseDays();
        RecordManager records = RecordManager.getInstance(context);
        records.exerciseComplete("2001/02/03", "Abs Plan", 981158400000L, 10, 50);
        records.exerciseComplete("2001/02/03", "Plank", 981162000000L, 2, 8);
        // Paused at 5 minutes, then finished: the same session, stored once with its final values.
        records.exerciseComplete("2001/02/04", "Abs Plan", 981244800000L, 5, 25);
        records.exerciseComplete("2001/02/04", "Abs Plan", 981244800000L, 12, 60);
        assertEquals(time + 24, RecordManager.getTotalExerciseTime());
        assertEquals(kcal + 118, RecordManager.getTotalExerciseCalorie());
        assertEquals(days + 2, RecordManager.getTotalExerciseDays());
    }

    private static int[] range(int from, int to) {
        int[] ids = new int[to - from + 1];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = from + i;
        }
        return ids;
    }
}
