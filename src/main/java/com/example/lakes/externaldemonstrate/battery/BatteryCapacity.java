/*
 * Keeps an estimate of the remaining battery charge. It scales the device's total capacity, read
 * once when the singleton is built, by the percentage carried in each BatteryInfoEvent.
 * availBatteryCapacity reads that estimate through getInstance, so the first call also subscribes
 * to the bus.
 */
package com.example.lakes.externaldemonstrate.battery;

import android.content.Context;

import com.example.lakes.externaldemonstrate.api.ExternalMagicManager;
import com.example.lakes.externaldemonstrate.event.EventBus2;
import com.example.lakes.externaldemonstrate.event.bean.BatteryInfoEvent;
import com.example.lakes.externaldemonstrate.util.BatteryUtil;

/**
 * 电量预估
 * <p>
 * 通过事件总线接收电量变化事件
 */
public class BatteryCapacity {
    private static volatile BatteryCapacity instance;
    private double remainingCapacity;
    /**
     * 电池总容量。
     */
    private static double batteryCapacity;

    /**
     * 电量百分比 从0到100
     */
    private int batteryPercent;
    /**
     * 当前充电状态
     */
    private int batteryStatus;
    /**
     * 当前电池健康状态
     */
    private int batteryHealth;

    private BatteryCapacity(Context context) {
        // Static, yet written on each construction; with the singleton that happens once.
        batteryCapacity = BatteryUtil.getBatteryCapacity(context);
        EventBus2.getDefault().register(this);
    }

    public static BatteryCapacity getInstance() {
        if (instance == null) {
            synchronized (BatteryCapacity.class) {
                if (instance == null) {
                    instance = new BatteryCapacity(ExternalMagicManager.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (!EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().unregister(this);
        }
    }

    /**
     * 返回可用电量
     */
    public static int availBatteryCapacity(Context context) {
        // Truncated to int, and 0 until the first BatteryInfoEvent arrives; the context argument
        // is not used.
        return (int) getInstance().remainingCapacity;
    }

    public void onEventMainThread(BatteryInfoEvent event) {
        batteryPercent = event.batteryPercent();
        // Example: 40 percent of a 3000 capacity gives 40 * 3000 / 100 = 1200.
        remainingCapacity = batteryPercent * batteryCapacity / 100;
        batteryStatus = event.status;
        batteryHealth = event.health;
    }
}
