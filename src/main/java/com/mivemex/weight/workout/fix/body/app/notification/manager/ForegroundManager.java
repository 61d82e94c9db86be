/*
 * Lazily created singleton whose constructor registers ForegroundReceiver for the "go" and "heart"
 * actions, so the broadcasts re-sent by ForegroundRouteActivity have a listener. startForeground
 * only builds the ongoing notification, with its main tap routed as the "go" action through
 * ForegroundRouteActivity, and returns it for the caller to use.
 */
package com.mivemex.weight.workout.fix.body.app.notification.manager;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.app.notification.activity.ForegroundRouteActivity;
import com.mivemex.weight.workout.fix.body.app.notification.broadcast.ForegroundReceiver;
import com.mivemex.weight.workout.fix.body.app.notification.builder.ForegroundNotification;

public class ForegroundManager {

    private static volatile ForegroundManager instance;

    private ForegroundManager(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_foreground_go");
        intentFilter.addAction("action_foreground_heart");
        // Registration happens once, on the context given to the first getInstance call.
        context.registerReceiver(new ForegroundReceiver(), intentFilter);
    }

    public static ForegroundManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ForegroundManager.class) {
                if (instance == null) {
                    instance = new ForegroundManager(context);
                }
            }
        }
        return instance;
    }

    public Notification startForeground(Context context) {
        Intent intent = new Intent("action_foreground_go");
        intent.setClass(context, ForegroundRouteActivity.class);
        // ForegroundRouteActivity re-broadcasts only the action, so this extra does not reach
        // ForegroundReceiver.
        intent.putExtra("foreground_type", 0);
        return ForegroundNotification.showForegroundNotification(context, intent,
                context.getString(R.string.alert_routine_1_title), context.getString(R.string.alert_routine_1_content));
    }
}
