/*
 * Trampoline activity that notification taps open: it logs an analytics event for the tapped
 * action, re-broadcasts that same action so the dynamically registered ForegroundReceiver does the
 * navigation, and finishes at once; a null intent just finishes.
 */
package com.mivemex.weight.workout.fix.body.app.notification.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mivemex.weight.workout.fix.body.analytics.AnalyticsHelper;
import com.mivemex.weight.workout.fix.body.analytics.events.EventNames;

/**
 * 前台服务专用activity.
 */
public class ForegroundRouteActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent() == null) {
            finish();
        } else {
            // The session is opened and closed within this one call, so each tap counts as one
            // short session.
            AnalyticsHelper.onStartSession(this);

            String action = getIntent().getAction();
            if ("action_foreground_go".equals(action)) {
                AnalyticsHelper.logEvent(EventNames.ONGOING_NOTIFICATION_TO_STAGE);
                // The broadcast carries only the action string; extras from the tapped intent are
                // not forwarded.
                sendBroadcast(new Intent(action));
            } else if ("action_foreground_heart".equals(action)) {
                AnalyticsHelper.logEvent(EventNames.ONGOING_NOTIFICATION_TO_FLASHLIGHT);
                sendBroadcast(new Intent(action));
            }

            AnalyticsHelper.onEndSession(this);
            finish();
            super.onCreate(savedInstanceState);
        }
    }
}
