package com.mivemex.weight.workout.fix.body.app.manager.screenstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.mivemex.weight.workout.fix.body.app.screen.events.AdStateEvent;
import com.mivemex.weight.workout.fix.body.app.service.LocalService;

import org.greenrobot.eventbus.EventBus;

/**
 * Follows the screen going on and off for the charging screen's ad: screen on posts
 * AdStateEvent(0), screen off posts AdStateEvent(1).
 */
public class ScreenStateReceiver extends BroadcastReceiver {

    private static ScreenStateReceiver instance;

    /**
     * Registers one receiver on the service; later calls return it.
     */
    public static ScreenStateReceiver initInstance(LocalService service) {
        if (instance == null) {
            instance = new ScreenStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            service.registerReceiver(instance, filter);
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            EventBus.getDefault().post(new AdStateEvent(0));
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            EventBus.getDefault().post(new AdStateEvent(1));
        }
    }
}
