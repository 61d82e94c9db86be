/*
 * Posts the snooze reminder as a custom-layout notification with id 2000 on channel "2000", unless
 * the "is_plant_now" preference is set. The collapsed and expanded layouts show the same title,
 * content and time, but only the expanded one has a snooze button. Tapping the body fires the
 * caller's intent, and the button opens SnoozeRouteActivity with the continue action.
 */
package com.mivemex.weight.workout.fix.body.workout.notification.builder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;
import com.mivemex.weight.workout.fix.body.workout.notification.activity.SnoozeRouteActivity;

public class SnoozeNotifier {

    public static void showNotification(Context context, Intent intent, String title, String content, String time) {
        if (PreferenceHelper.getBoolean("is_plant_now", false)) {
            return;
        }
        // Both PendingIntents use request code 7 with FLAG_UPDATE_CURRENT. With SnoozeManager's
        // intent they stay separate only because their actions differ; if they shared an action,
        // one would overwrite the other.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 7, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "2000");
        // Channels exist only from Android O, and creating a channel that already exists is
        // harmless, so this runs on every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("2000", "SnoozeNotification", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notification_snooze);
        remoteViews.setTextViewText(R.id.tv_notifi_title, title);
        remoteViews.setTextViewText(R.id.tv_notifi_content, content);
        remoteViews.setTextViewText(R.id.tv_notifi_time, time);


        RemoteViews bigRemoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notifi_snooze_big);
        bigRemoteViews.setTextViewText(R.id.tv_notifi_title, title);
        bigRemoteViews.setTextViewText(R.id.tv_notifi_content, content);
        bigRemoteViews.setTextViewText(R.id.tv_notifi_time, time);

        Intent intentNotificationBar = new Intent(context, SnoozeRouteActivity.class);
        intentNotificationBar.setAction("action_notifi_continue_snooze");
        PendingIntent pendingIntentNotificationBar = PendingIntent.getActivity(context, 7, intentNotificationBar, PendingIntent.FLAG_UPDATE_CURRENT);
        bigRemoteViews.setOnClickPendingIntent(R.id.tv_train_notifi_snooze, pendingIntentNotificationBar);

        Notification notification = builder.setSmallIcon(R.drawable.swipe_icon)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setCustomContentView(remoteViews)
                .setCustomBigContentView(bigRemoteViews)
                .setContentIntent(pendingIntent)
                .build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Reusing id 2000 replaces any snooze notification still showing;
        // SnoozeManager.clearSnoozeNotification cancels the same id.
        notificationManager.notify(2000, notification);

    }
}
