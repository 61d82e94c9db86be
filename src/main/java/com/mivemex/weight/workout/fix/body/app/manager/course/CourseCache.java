/*
 * Keeps one process-wide course list and decorates courses from the database with per-stage finish
 * days. getAllCourses queries the courses of one effect type and fills in the finish days of every
 * stage. It also moves course 66 and stores the result as the cached list. getOneCourse does the
 * same for a single course without touching the cache.
 */
package com.mivemex.weight.workout.fix.body.app.manager.course;

import com.mivemex.weight.workout.fix.body.app.manager.config.ServerConfigManager;
import com.mivemex.weight.workout.fix.body.main.home.model.Course;
import com.mivemex.weight.workout.fix.body.main.home.model.LWStage;
import com.mivemex.weight.workout.fix.body.workout.util.StageFinishCalculator;

import java.util.ArrayList;
import java.util.List;

public class CourseCache {

    private List<Course> courseList;
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile CourseCache instance;

    public static CourseCache getInstance() {
        if (instance == null) {
            synchronized (CourseCache.class) {
                if (instance == null) {
                    instance = new CourseCache();
                }
            }
        }
        return instance;
    }

    public synchronized void setCacheCourses(List<Course> courses) {
        courseList = courses;
    }

    public synchronized List<Course> getCacheCourses() {
        return courseList;
    }

    public synchronized boolean isLoadComplete() {
        // Counts as loaded only with at least three courses, so a null, empty, one-course or
        // two-course list all give false.
        return !(courseList == null || courseList.size() < 3);
    }


    public Course getOneCourse(int id) {
        Course course = com.mivemex.weight.workout.fix.body.app.database.manager.CourseManager.getInstance()
                .queryOneCourse(id);
        caculateStageFinishDay(course);
        return course;
    }

    public List<Course> getAllCourses(int type) {
        // This write to courseList replaces whatever setCacheCourses stored and is not
        // synchronized.
        courseList = com.mivemex.weight.workout.fix.body.app.database.manager.CourseManager.getInstance()
                .queryOneCourseByEffect(type);
        for (Course course :
                courseList) {
            caculateStageFinishDay(course);
        }

        // Course 66 is moved from the end to a configured position
        // An empty list (nothing seeded yet) is returned as it is; HomeFragment handles it.
        Course lastCourse = courseList.isEmpty() ? null : courseList.get(courseList.size() -1);
        if(lastCourse != null && lastCourse.getCourseID() == 66){
            courseList.remove(courseList.size() -1);
            // add throws if the configured index is greater than the shortened size. With five
            // courses and an index of 2, removing the last leaves four, and course 66 becomes the
            // third entry.
            int index = ServerConfigManager.getInstance().sevenIndex.get();
            courseList.add(index, lastCourse);
        }
        return courseList;
    }

    /**
     * Updates the course in place and also returns it. Null gives null.
     */
    public Course caculateStageFinishDay(Course course) {
        if (course == null) {
            return null;
        }
        ArrayList<LWStage> stages = course.getStages();
        if (stages != null) {
            for (int i = 0; i < stages.size(); i++) {
                // Stages are numbered from 1 for the calculator, so the first stage is passed as
                // 1.
                StageFinishCalculator.caculateStageFinishDay(course, stages.get(i), i + 1);
            }
            course.setStages(stages);
        }
        return course;
    }
}
