/*
 * Wraps greenDAO access to Course rows behind a lazily created singleton. Lookups by name, id or
 * effect type go through query builders. updateFinishDay combines a name lookup with a write-back
 * that also mirrors the new count into preferences under the course name.
 */
package com.mivemex.weight.workout.fix.body.app.database.manager;

import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.app.database.greendao.CourseDao;
import com.mivemex.weight.workout.fix.body.main.home.model.Course;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;

import java.util.List;

public class CourseManager {
    private static volatile CourseManager instance;

    public static CourseManager getInstance() {
        if (instance == null) {
            synchronized (CourseManager.class) {
                if (instance == null) {
                    instance = new CourseManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true whenever insertOrReplaceInTx returns normally. A failure surfaces as an
     * exception, not as false.
     */
    public boolean insertCourse(Course model) {
        AppApplication.getInstance()
                .getDaoSession()
                .getCourseDao().insertOrReplaceInTx(model);
        return true;
    }

    public boolean insertCourses(List<Course> models) {
        AppApplication.getInstance()
                .getDaoSession()
                .getCourseDao().insertOrReplaceInTx(models);
        return true;
    }

    public Course queryOneCourse(String courseName) {
        List<Course> list = AppApplication.getInstance()
                .getDaoSession()
                .getCourseDao().queryBuilder().where(CourseDao.Properties.courseName.eq(courseName)).build().list();
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public Course queryOneCourse(int courseId) {
        List<Course> list = AppApplication.getInstance()
                .getDaoSession()
                .getCourseDao().queryBuilder().where(CourseDao.Properties.courseId.eq(courseId)).build().list();
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * Returns every course with the given effect type, or an empty list when none match.
     */
    public List<Course> queryOneCourseByEffect(int effectType) {
        return AppApplication.getInstance()
                .getDaoSession()
                .getCourseDao().queryBuilder().where(CourseDao.Properties.effectType.eq(effectType)).build().list();
    }

    /**
     * Raises the count by one in both stores. A course at finishDay 3 gets the preference key
     * classname set to 4, and its row is updated to 4 and rewritten. When no course has that name,
     * nothing is touched and false is returned.
     */
    public boolean updateFinishDay(String classname) {
        Course item = queryOneCourse(classname);
        if (item != null) {
            PreferenceHelper.setInt(classname, item.getFinishDay() + 1);
            item.setFinishDay(item.getFinishDay() + 1);
            insertCourse(item);
            return true;
        } else {
            return false;
        }
    }
}
