/*
 * Handles the two actions re-broadcast by ForegroundRouteActivity. For the "go" action it either
 * brings the app's task forward or opens the most recently used workout course, picking a
 * different screen for one course id. For the "heart" action it opens the torch screen. Every
 * launched activity is flagged as coming from a notification.
 */
package com.mivemex.weight.workout.fix.body.app.notification.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.app.manager.course.CourseCache;
import com.mivemex.weight.workout.fix.body.auxiliary.torch.activity.LWTorchActivity;
import com.mivemex.weight.workout.fix.body.main.home.activity.MainActivity;
import com.mivemex.weight.workout.fix.body.main.home.model.Course;
import com.mivemex.weight.workout.fix.body.app.info.AppPackageUtils;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;
import com.mivemex.weight.workout.fix.body.workout.activity.SevenDayActivity;
import com.mivemex.weight.workout.fix.body.workout.activity.WorkoutStageActivity;

public class ForegroundReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        String action = intent.getAction();
        if ("action_foreground_go".equals(action)) {
            // On the first launch, or when the application asks to move to front, the existing
            // task is raised instead of opening a workout.
            if (AppApplication.getInstance().isMoveToFront() || PreferenceHelper.getBoolean("app is first launch", true)) {
                AppPackageUtils.moveToFront(context);
            } else {
                // Without a stored recent course, course 61 is used.
                int courseId = PreferenceHelper.getInt("recently_workout_course_id", 61);
                Course course = CourseCache.getInstance().getOneCourse(courseId);
                // If the cache has no course for the id, the tap does nothing.
                if (course != null) {
                    // Course 66 goes to SevenDayActivity, any other course to
                    // WorkoutStageActivity; both get the same three extras.
                    if (courseId == 66) {
                        Intent toWorkIntent = new Intent(context, SevenDayActivity.class);
                        // A broadcast receiver's context is not an activity, so a new task flag is
                        // required to start an activity from here.
                        toWorkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        toWorkIntent.putExtra("is_from_notification", true);
                        toWorkIntent.putExtra("bundle_course", course);
                        // MainActivity's class name is passed as the back target.
                        toWorkIntent.putExtra("back_to_activity_name", MainActivity.class.getName());
                        context.startActivity(toWorkIntent);
                    } else {
                        Intent toWorkIntent = new Intent(context, WorkoutStageActivity.class);
                        toWorkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        toWorkIntent.putExtra("is_from_notification", true);
                        toWorkIntent.putExtra("bundle_course", course);
                        toWorkIntent.putExtra("back_to_activity_name", MainActivity.class.getName());
                        context.startActivity(toWorkIntent);
                    }
                }
            }
        } else if ("action_foreground_heart".equals(action)) {
            Intent torchIntent = new Intent(context, LWTorchActivity.class);
            torchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            torchIntent.putExtra("is_from_notification", true);
            context.startActivity(torchIntent);
        }
    }
}
