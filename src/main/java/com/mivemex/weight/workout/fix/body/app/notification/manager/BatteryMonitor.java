package com.mivemex.weight.workout.fix.body.app.notification.manager;

/**
 * Keeps the battery level that BatteryReceiver last reported.
 */
public class BatteryMonitor {

    private static volatile BatteryMonitor instance;

    private int currentBattery = -1;

    public static BatteryMonitor getInstance() {
        if (instance == null) {
            synchronized (BatteryMonitor.class) {
                if (instance == null) {
                    instance = new BatteryMonitor();
                }
            }
        }
        return instance;
    }

    public void setCurrentBattery(int currentBattery) {
        this.currentBattery = currentBattery;
    }
}
