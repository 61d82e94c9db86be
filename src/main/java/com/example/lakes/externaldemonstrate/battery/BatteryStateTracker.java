package com.example.lakes.externaldemonstrate.battery;

import android.content.Context;

import com.example.lakes.externaldemonstrate.event.EventBus2;
import com.example.lakes.externaldemonstrate.event.bean.BatteryEvent;
import com.example.lakes.externaldemonstrate.task.UiTaskRunner;

/**
 * Starts the SDK's monitors and receivers, and brings a popup when a charger goes in or out.
 */
public class BatteryStateTracker {
    private static BatteryStateTracker instance;

    private BatteryStateTracker(Context context) {
        EventBus2.getDefault().register(this);
        ChargingMonitor.getInstance(context);
        BatteryCapacity.getInstance();
        ReceiverRegistry.getInstance();
        AppChangeHandler.getInstance();
    }

    public static synchronized BatteryStateTracker getInstance(Context context) {
        if (instance == null) {
            instance = new BatteryStateTracker(context);
        }
        return instance;
    }

    public void onEventMainThread(final BatteryEvent event) {
        // queued so that ChargingMonitor has stored the level and temperature of this broadcast
        UiTaskRunner.scheduleInQueue(new Runnable() {
            @Override
            public void run() {
                PopupManager.getInstance().onChargingChanged(event.charging);
            }
        });
    }
}
