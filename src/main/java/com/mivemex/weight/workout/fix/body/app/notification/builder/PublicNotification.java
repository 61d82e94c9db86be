/*
 * Builds and immediately posts a high-importance alert notification from a custom layout with
 * title, content, an optional image and an optional button, then returns the same notification.
 * Android O and later use the platform builder with a channel; older versions use the compat
 * builder, and both paths share the layout setup and the fixed notification id.
 */
package com.mivemex.weight.workout.fix.body.app.notification.builder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.burnfat.loseweight.weightloss.bellyfat.R;

public class PublicNotification {
    public static Notification showPublicNotification(Context context, Intent intent, String title, String content, int imageSetting, String buttonText) {
        // Request code 1 with FLAG_UPDATE_CURRENT means a later call with a matching intent
        // overwrites the extras of the earlier PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = null;
        Notification.Builder mBuilderApi26 = null;

        // Exactly one of the two builders is set here, so the branch below always builds a
        // notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "2100";
            String channelName = "AlarmNotification";
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            // DEFAULT_ALL turns on default sound, vibration and lights, and auto-cancel removes
            // the alert once tapped.
            mBuilderApi26 = new Notification.Builder(context.getApplicationContext(), "2100")
                    .setSmallIcon(R.drawable.notification_icon)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL);
        } else {
            mBuilder = new NotificationCompat.Builder(context, "2100")
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.notification_icon);
        }

        RemoteViews normalView = new RemoteViews(context.getPackageName(), R.layout.layout_notification_public);
        normalView.setTextViewText(R.id.tv_notifi_title, title);
        normalView.setTextViewText(R.id.tv_notifi_content, content);
        // 0 means keep the image that the layout already defines.
        if (imageSetting != 0) {
            normalView.setImageViewResource(R.id.alert_imageView, imageSetting);
        }
        // buttonText must not be null; an empty string hides the button entirely.
        if (!buttonText.equals("")) {
            normalView.setTextViewText(R.id.btn_alert_notifi_start, buttonText);
        } else {
            normalView.setViewVisibility(R.id.btn_alert_notifi_start, View.GONE);
        }

        Notification notification = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mBuilderApi26 != null) {
            notification = mBuilderApi26.setCustomContentView(normalView)
                    .setContentIntent(pendingIntent)
                    .build();

            // The fixed id 2100 means each new alert replaces the previous one rather than
            // stacking.
            notificationManager.notify(2100, notification);
        } else if (mBuilder != null) {
            notification = mBuilder.setCustomContentView(normalView)
                    .setContentIntent(pendingIntent)
                    .build();

            notificationManager.notify(2100, notification);
        }

        return notification;
    }
}
