package com.example.lakes.externaldemonstrate.event.bean;

/**
 * Posted when a charger is plugged in (true) or pulled out (false).
 */
public class BatteryEvent {
    public final boolean charging;

    public BatteryEvent(boolean charging) {
        this.charging = charging;
    }
}
