package com.mivemex.weight.workout.fix.body.app.manager.screenstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.mivemex.weight.workout.fix.body.app.screen.events.AdStateEvent;
import com.mivemex.weight.workout.fix.body.app.service.LocalService;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

/**
 * Follows the screen going on and off for the charging screen's ad: screen on posts
 * AdStateEvent(0), screen off posts AdStateEvent(1).
 */
public class ScreenStateReceiver extends BroadcastReceiver {

    private static ScreenStateReceiver instance;
    private static WeakReference<LocalService> registeredService;

    /**
     * Registers one receiver on the service; later calls with the same service return it.
     */
    public static ScreenStateReceiver initInstance(LocalService service) {
        LocalService old = registeredService == null ? null : registeredService.get();
        if (instance == null || old != service) {
            if (instance != null && old != null) {
                try {
                    old.unregisterReceiver(instance);
                } catch (IllegalArgumentException ignored) {
                }
            }
            instance = new ScreenStateReceiver();
            registeredService = new WeakReference<>(service);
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
