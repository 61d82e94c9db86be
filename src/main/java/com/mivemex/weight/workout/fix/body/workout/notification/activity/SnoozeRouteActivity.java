/*
 * Acts as the notification's click target: it logs which part was tapped, rebroadcasts the same
 * action for SnoozeReceiver, and closes at once without showing content. Any action other than the
 * two snooze ones is dropped, and the activity just finishes.
 */
package com.mivemex.weight.workout.fix.body.workout.notification.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.mivemex.weight.workout.fix.body.analytics.AnalyticsHelper;
import com.mivemex.weight.workout.fix.body.analytics.events.EventNames;

public class SnoozeRouteActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        IntentFilter sIntentFilter = new IntentFilter("action_snooze_go");
        sIntentFilter.addAction("action_notifi_continue_snooze");
        if (getIntent() != null) {
            AnalyticsHelper.onStartSession(this);
            String action = getIntent().getAction();
            if ("action_snooze_go".equals(action)) {
                AnalyticsHelper.logEvent(EventNames.SNOOZE_NOTIFICATION_TO_STAGE);
                // A new implicit intent carrying only the action, so extras on the notification's
                // intent are not passed on.
                Intent intent = new Intent(action);
                sendBroadcast(intent);
            } else if ("action_notifi_continue_snooze".equals(action)) {
                AnalyticsHelper.logEvent(EventNames.CLICK_SNOOZE_IN_NOTIFICATION);
                Intent intent = new Intent(action);
                sendBroadcast(intent);
            }
        }
        AnalyticsHelper.onEndSession(this);
        finish();

        super.onCreate(savedInstanceState);
    }
}
