/*
 * Hands each received broadcast to Analytics.postChannelData. When that reports a channel, the
 * callback stores the channel and sub-channel in AdPriorityStore and pushes the channel values
 * held by Analytics to TestManager. An exception thrown by the posting call is swallowed.
 */
package com.mivemex.weight.workout.fix.body.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.sdk.ad.AdPriorityStore;
import com.common.sdk.analytics.Analytics;
import com.common.sdk.analytics.ChannelInfo;
import com.mopub.test.manager.TestManager;

public class InstallRefererReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            // The callback may run after onReceive has returned, so it captures the final context
            // rather than the intent.
            Analytics.postChannelData(intent, new Analytics.ChannelCallback() {
                @Override
                public void onChannelChanged(ChannelInfo channelInfo) {
                    // Save channel
                    AdPriorityStore.getInstance(context.getApplicationContext()).setChannel(channelInfo.getChannel());
                    // Uses the application context, so a store that keeps the context it is given
                    // holds the application-wide one rather than the receiver's.
                    AdPriorityStore.getInstance(context.getApplicationContext()).setSubChannel(channelInfo.getSubCh());
                    // Passes the channel values as read back from Analytics, not from channelInfo,
                    // together with a fixed numeric id and two endpoint strings.
                    TestManager.getInstance(context)
                            .updateData(81, Analytics.getCh(), Analytics.getSubCh(),
                                    "http://info.sample-host.example",
                                    "http://parameter.sample-host.example");

                }
            });
        } catch (Exception e) {
        }
    }
}
