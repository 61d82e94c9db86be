package com.example.lakes.externaldemonstrate.event.bean;

import android.content.Intent;
import android.os.BatteryManager;

/**
 * The battery state from an ACTION_BATTERY_CHANGED intent.
 */
public class BatteryInfoEvent {
    public final int level;
    public final int scale;
    public final int status;
    public final int health;

    public BatteryInfoEvent(Intent intent) {
        level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
    }

    /** 0 to 100 */
    public int batteryPercent() {
        return scale > 0 ? level * 100 / scale : level;
    }
}
