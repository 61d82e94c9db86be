/*
 * Handles two broadcast actions: "notification_step", which StepAlarmScheduler.addAlarmOfStep
 * schedules, and "notification_step_click", which the posted notification sends when tapped. For
 * the first, if step counting is enabled, it reads today's step count, compares it with the daily
 * target and posts a notification with a custom layout. It then re-arms the alarm for the next
 * day. The click action opens StepActivity. showStepNotification wraps the click intent in a
 * broadcast PendingIntent, so taps come back to this receiver rather than opening a screen
 * directly.
 */
package com.mivemex.weight.workout.fix.body.auxiliary.step.broadcast;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.auxiliary.step.activity.StepActivity;
import com.mivemex.weight.workout.fix.body.auxiliary.step.bean.StepBean;
import com.mivemex.weight.workout.fix.body.auxiliary.step.manager.StepAlarmScheduler;
import com.mivemex.weight.workout.fix.body.auxiliary.step.manager.StepManager;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("notification_step")) {
            //启动通知
            if (StepManager.getInstance().isOpenService(context)) {
                String content;
                int stepCount;
                // Today's stored database record takes priority; the saved preference count is
                // used only when no row exists for today's midnight.
                StepBean stepBean = StepManager.getInstance().queryCurrentDayStepBean();
                if (stepBean == null) {
                    stepCount = StepManager.getInstance().getSteps();
                } else {
                    stepCount = stepBean.getCount();
                }
                int stepMaxSize = StepAlarmScheduler.getInstance(context).getStepMaxSize();
                // With the target of 5000, a count of 3200 gives less = 1800 and the
                // remaining-steps text; a count of 5600 gives -600 and the completed text with 600
                // extra steps; exactly 5000 gives 0, which also counts as completed with 0 extra.
                int less = stepMaxSize - stepCount;
                if (less > 0) {
                    content = context.getResources().getString(R.string.step_notification_content_remain, less);
                } else {
                    content = context.getResources().getString(R.string.step_notification_content_complete, stepCount - stepMaxSize);
                }
                String title = context.getResources().getString(R.string.step_notification_title, stepCount);
                Intent clickIntent = new Intent();
                clickIntent.setAction("notification_step_click");
                // The fixed id 9910 means each new notification replaces the previous one.
                // fullWidth is false, so the notification is auto-cancel only and never ongoing.
                showStepNotification(9910, title, content, clickIntent, false, "1", "step_remind");
            }
            // This runs outside the enabled check because setExact schedules a single delivery;
            // skipping it would stop all future reminders, even after the user turns step counting
            // back on.
            StepAlarmScheduler.getInstance(context).addAlarmOfStep();
        } else if (intent.getAction().equals("notification_step_click")) {
            Intent intent1 = new Intent(context, StepActivity.class);
            // Starting an activity from a receiver's non-activity context requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        }
    }


    /**
     * 显示计步通知栏
     *
     * @param pendingIntent
     */
    public static void showStepNotification(int messageId, String title, String content,
                                            Intent pendingIntent, boolean fullWidth, String channelId, String channelName) {
        Context context = AppApplication.getInstance().getApplicationContext();
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent and replaces
        // its extras with those of the new intent.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notification_step);
        remoteViews.setTextViewText(R.id.tv_title, title);
        remoteViews.setTextViewText(R.id.tv_content, content);

        Notification notification = null;
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android O and later requires a channel; creating one that already exists with the same
        // id is allowed, so this can run on every post.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);

            Notification.Builder mBuilder = new Notification.Builder(context.getApplicationContext(), channelId);
            mBuilder.setSmallIcon(R.drawable.swipe_icon);
            mBuilder.setCustomContentView(remoteViews);
            mBuilder.setContentIntent(pi);
            notification = mBuilder.build();
            // Plain assignment replaces whatever flags the builder set. fullWidth adds
            // FLAG_ONGOING_EVENT, which keeps the notification from being swiped away.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            if (fullWidth) {
                notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
            }
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(mChannel);
                mNotificationManager.notify(messageId, notification);
            }

        } else {
            // Before O there are no channels, so channelId and channelName are not used on this
            // path.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context.getApplicationContext());
            mBuilder.setSmallIcon(R.drawable.swipe_icon);
            mBuilder.setContent(remoteViews);
            mBuilder.setContentIntent(pi);
            notification = mBuilder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            if (fullWidth) {
                notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
            }
            if (mNotificationManager != null) {
                mNotificationManager.notify(messageId, notification);
            }
        }
    }
}
