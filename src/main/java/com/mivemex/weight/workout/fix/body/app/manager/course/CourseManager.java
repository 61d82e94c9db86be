/*
 * Builds a full course for display by combining the stage layout from a per-course asset with
 * action details from the database. The asset is named by the course id. Both getCourse variants
 * end in buildCourse: one takes a course the caller already has, and the other first loads it from
 * the database. buildCourse parses the stages and passes each one to the finish-day calculator. It
 * then replaces each part's action indexes with the Action records and their repeat times.
 */
package com.mivemex.weight.workout.fix.body.app.manager.course;

import android.content.Context;

import com.mivemex.weight.workout.fix.body.main.home.model.Action;
import com.mivemex.weight.workout.fix.body.main.home.model.Course;
import com.mivemex.weight.workout.fix.body.main.home.model.Day;
import com.mivemex.weight.workout.fix.body.main.home.model.LWStage;
import com.mivemex.weight.workout.fix.body.main.home.model.Part;
import com.mivemex.weight.workout.fix.body.workout.util.StageFinishCalculator;

import java.util.ArrayList;
import java.util.List;

public class CourseManager {

    private Context context;

    public CourseManager(Context context) {
        this.context = context;
    }

    public Course getCourse(Course course, int courseId) {
        if (course == null) {
            return null;
        }
        // The id is turned into a string because it names the asset file that CourseLoader opens.
        return buildCourse(course, "" + courseId);
    }

    public Course getCourse(int courseId) {
        Course course = com.mivemex.weight.workout.fix.body.app.database.manager.CourseManager.getInstance()
                .queryOneCourse(courseId);
        if (course == null) {
            return null;
        }
        return buildCourse(course, "" + courseId);
    }

    private Course buildCourse(Course course, String courseId) {
        Course resultCourse = null;
        CourseLoader courseLoader = new CourseLoader(context, courseId);
        resultCourse = courseLoader.getCourseEntity(course);
        // A loader failure or a course with no stages is returned unchanged, so callers may get
        // null or a course without actions.
        if (resultCourse == null || resultCourse.getStages() == null || resultCourse.getStages().isEmpty()) {
            return resultCourse;
        }
        //计算每个stage已完成的天数
        ArrayList<LWStage> stages = resultCourse.getStages();
        int index = 0;
        for (LWStage stage : stages) {
            index++;
            StageFinishCalculator.caculateStageFinishDay(resultCourse, stage, index);
            List<Day> days = stage.getDays();
            for (Day day : days) {
                List<Part> parts = day.getPart();
                if (parts == null || parts.isEmpty()) {
                    // A single day with no parts makes the whole course null, even if other days
                    // are complete.
                    return null;
                }
                for (Part part : parts) {
                    int[] actionIndex = part.getActionIndex();
                    ArrayList<Action> actions = (ArrayList<Action>) com.mivemex.weight.workout.fix.body.app.database.manager.ActionManager.getInstance().queryActionByIndexs(actionIndex);
                    if(actions != null){
                        for(int z=0; z<actions.size();z++){
                            // This pairs actions with times by position, so the query must return
                            // actions in the same order as actionIndex and no more of them than
                            // there are times. Otherwise a repeat time lands on the wrong action
                            // or the array index fails.
                            actions.get(z).setActionTimes(part.getActionTimes()[z]);
                        }
                    }
                    part.setActions(actions);
                }
            }
        }
        resultCourse.setStages(stages);
        return resultCourse;
    }

}
