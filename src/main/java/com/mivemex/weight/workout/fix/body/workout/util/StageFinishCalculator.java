package com.mivemex.weight.workout.fix.body.workout.util;

import com.mivemex.weight.workout.fix.body.main.home.model.Course;
import com.mivemex.weight.workout.fix.body.main.home.model.LWStage;

public class StageFinishCalculator {
    /**
     * For index 1 and above, the finish day is the course finish day minus totalDay × (index − 1),
     * floored at 0 and capped at totalDay. For example, 10, 7 and index 2 give 3, and index 1
     * gives 7. An index of 0 or less leaves the stage unchanged.
     */
    public static void caculateStageFinishDay(Course course, LWStage stage, int index) {
        if (index > 0) {
            int day = course.getFinishDay() - stage.getTotalDay() * (index - 1);
            stage.setFinishDay(day > 0 ? Math.min(day, stage.getTotalDay()) : 0);
        }
    }
}
