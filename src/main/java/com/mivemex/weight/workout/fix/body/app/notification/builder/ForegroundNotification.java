/*
 * Builds the ongoing foreground notification from a compact custom layout showing a title and
 * content, with the whole view opening the caller's intent and a separate tap area sending the
 * "heart" action through ForegroundRouteActivity. It creates the low-importance channel on Android
 * O and later, then returns the built notification without posting it.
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
import android.widget.RemoteViews;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.app.notification.activity.ForegroundRouteActivity;

public class ForegroundNotification {
    public static Notification showForegroundNotification(Context context, Intent intent, String title, String content) {
        // Request code 2 is shared with the torch PendingIntent below; the two stay distinct only
        // because their intents carry different actions, which Intent matching compares.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id is set before the channel exists; on Android O and later the channel is
        // created further down, before build.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "2300");

        RemoteViews smallView = new RemoteViews(context.getPackageName(), R.layout.layout_notification_foreground_small);
        smallView.setTextViewText(R.id.tv_notifi_title, title);
        smallView.setTextViewText(R.id.tv_notifi_content, content);

        Intent torchIntent = new Intent("action_foreground_heart");
        torchIntent.setClass(context, ForegroundRouteActivity.class);
        PendingIntent torchPendingIntent = PendingIntent.getActivity(context, 2, torchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        smallView.setOnClickPendingIntent(R.id.fl_foreground_heart, torchPendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "2300";
            String channelName = "ForegroundNotification";
            // Creating a channel whose id already exists does not change its importance, so later
            // edits here reach only fresh installs.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
            mBuilder = mBuilder.setChannelId(notificationChannel.getId());
            // On Android O and later the channel's low importance governs, and this priority
            // affects only older versions.
            mBuilder.setPriority(Notification.PRIORITY_MAX);
        } else {
            mBuilder.setPriority(Notification.PRIORITY_MAX);
        }

        return mBuilder
                .setSmallIcon(R.drawable.swipe_icon)
                .setCustomContentView(smallView)
                .setContentIntent(pendingIntent)
                .build();
    }
}
