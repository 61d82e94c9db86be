/*
 * Handles the two snooze broadcasts, which SnoozeManager's constructor registers it for. The go
 * action reopens the most recent workout course. The continue action schedules a later reminder
 * and removes the one showing.
 */
package com.mivemex.weight.workout.fix.body.workout.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivemex.weight.workout.fix.body.app.manager.course.CourseCache;
import com.mivemex.weight.workout.fix.body.main.home.activity.MainActivity;
import com.mivemex.weight.workout.fix.body.main.home.model.Course;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;
import com.mivemex.weight.workout.fix.body.workout.activity.SevenDayActivity;
import com.mivemex.weight.workout.fix.body.workout.activity.WorkoutStageActivity;
import com.mivemex.weight.workout.fix.body.workout.notification.manager.SnoozeManager;

public class SnoozeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if ("action_snooze_go".equals(action)) {
            // Falls back to course id 61 when no recent course is stored; if the cache holds no
            // course for the id, nothing is started.
            int lastCourseId = PreferenceHelper.getInt("recently_workout_course_id", 61);
            Course course = CourseCache.getInstance().getOneCourse(lastCourseId);
            if (course != null) {
                // Id 66 opens SevenDayActivity with a flag marking the notification as its origin
                // and the name of the activity to return to; every other course opens
                // WorkoutStageActivity with only the course.
                if (lastCourseId == 66) {
                    Intent intentSevenDay = new Intent(context, SevenDayActivity.class);
                    // A receiver's context is not an Activity, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    intentSevenDay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentSevenDay.putExtra("is_from_notification", true);
                    intentSevenDay.putExtra("bundle_course", course);
                    intentSevenDay.putExtra("back_to_activity_name", MainActivity.class.getName());
                    context.startActivity(intentSevenDay);
                } else {
                    Intent intentWorkout = new Intent(context, WorkoutStageActivity.class);
                    intentWorkout.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentWorkout.putExtra("bundle_course", course);
                    context.startActivity(intentWorkout);
                }
            }
        } else if ("action_notifi_continue_snooze".equals(action)) {
            // Sets the delayed alarm, then cancels the visible notification by its id 2000.
            SnoozeManager.getInstance(context).sendDelayNotification(context);
            SnoozeManager.getInstance(context).clearSnoozeNotification(context);
        }
    }
}
