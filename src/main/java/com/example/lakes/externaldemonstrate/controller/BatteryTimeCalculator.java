package com.example.lakes.externaldemonstrate.controller;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.example.lakes.externaldemonstrate.battery.BatteryCapacity;

import java.util.Map;

/**
 * Estimates how long the remaining charge lasts in a usage scenario: the available capacity
 * (mAh) divided by the sum of the average currents (mA) of what the scenario keeps running, taken
 * from the power profile, or typical values where the profile has none.
 */
public class BatteryTimeCalculator {
    private final Context context;
    private final Map<String, Double> powerUsage;
    private final UsageProfile profile;

    public BatteryTimeCalculator(Context context, Map<String, Double> powerUsage, UsageProfile profile) {
        this.context = context;
        this.powerUsage = powerUsage;
        this.profile = profile;
    }

    private double power(String key, double typical) {
        Double value = powerUsage != null ? powerUsage.get(key) : null;
        return value != null && value > 0 ? value : typical;
    }

    /** mA drawn in the scenario */
    double currentDraw(int signalStrength, int bluetoothState) {
        double draw = power("cpu.idle", 2) + profile.cpuLoad / 10.0 * power("cpu.active", 100);
        if (profile.screen == 0) {
            draw += power("screen.on", 70) + power("screen.full", 200);
        } else if (profile.screen == 2) {
            draw += power("screen.on", 70) + 0.3 * power("screen.full", 200);
        }
        if (profile.radio == 1) {
            // a weaker signal (GSM 0..31) costs up to twice the radio's base current
            double weakness = signalStrength >= 0 && signalStrength <= 31 ? (31 - signalStrength) / 31.0 : 0;
            draw += power("radio.on", 5) * (1 + weakness);
        }
        if (profile.gps == 0) {
            draw += power("gps.on", 50);
        }
        if (profile.mobileData == 0) {
            draw += 0.5 * power("radio.active", 150);
        } else if (profile.mobileData == 2) {
            draw += power("radio.active", 150);
        }
        draw += profile.wifi == 3 ? power("wifi.active", 100) : power("wifi.on", 1);
        if (bluetoothState == BluetoothAdapter.STATE_ON || bluetoothState == BluetoothAdapter.STATE_CONNECTED) {
            draw += power("bluetooth.on", 1);
        }
        if (profile.scenario == 4) {
            draw += power("dsp.audio", 30);
        } else if (profile.scenario == 5) {
            draw += power("dsp.video", 50) + power("dsp.audio", 30);
        }
        return draw;
    }

    /**
     * {hours, minutes}, or {"-"} while the available capacity is not known.
     */
    public String[] getAvaiableTimeInHH(int signalStrength, int bluetoothState) {
        int capacity = BatteryCapacity.availBatteryCapacity(context);
        if (capacity <= 0) {
            return new String[]{"-"};
        }
        long minutes = Math.round(capacity / currentDraw(signalStrength, bluetoothState) * 60);
        return new String[]{String.valueOf(minutes / 60), String.valueOf(minutes % 60)};
    }
}
