/*
 * Tracks from battery broadcasts whether the device is charging, the level when charging began,
 * the current level, the elapsed charge time and the battery temperature. The receiver is
 * registered in the constructor and hands each broadcast to the UiTaskRunner queue, where the
 * fields are updated. A BatteryEvent is posted on EventBus2 only when charging starts or stops,
 * and the latest state is saved under the TIM_QCLS preference. The getters return whatever the
 * last handled broadcast left.
 */
package com.example.lakes.externaldemonstrate.battery;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.SystemClock;

import com.example.lakes.externaldemonstrate.api.ExternalMagicManager;
import com.example.lakes.externaldemonstrate.event.EventBus2;
import com.example.lakes.externaldemonstrate.event.bean.BatteryEvent;
import com.example.lakes.externaldemonstrate.task.UiTaskRunner;
import com.example.lakes.externaldemonstrate.util.Prefs;

/**
 * 充电状态监听
 */
@SuppressLint("NewApi")
public class ChargingMonitor {


    private static volatile ChargingMonitor instance;
    /**
     * 保存是否连接了充电器，充或者放电
     */
    private boolean charging = false;
    public static String CHARGING_TAG = "battery-charging";
    /**
     * 充电开始时的电量百分比值
     */
    private int startLevel;
    /**
     * 记录当前的电量百分比值
     */
    private int currentLevel;
    /**
     * 充电开始的时间
     */
    private long chargeStartTime;

    /**
     * 电池温度
     */
    private float temperature;


    /**
     * 保存当前的充电状态
     */
    private int savedChargingState = 0;

    private Context context;

    public ChargingMonitor() {
        context = ExternalMagicManager.getInstance().getContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Battery change is a sticky broadcast, so registering delivers the current state at once.
        // If the device is already plugged in, that first delivery counts as the start of
        // charging.
        context.registerReceiver(batteryReceiver, filter);
    }

    /**
     * 接收充电状态变化的广播
     */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The final intent lets the queued runnable read it later. Only ACTION_BATTERY_CHANGED
            // changes state; other actions fall through.
            UiTaskRunner.scheduleInQueue(new Runnable() {
                @Override
                public void run() {
                    if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                        savedChargingState = Prefs.getInt(ChargingMonitor.this.context, "TIM_QCLS", 0);
                        switch (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)) {
                            case BatteryManager.BATTERY_PLUGGED_AC:
                            case BatteryManager.BATTERY_PLUGGED_USB:
                            // AC, USB and wireless count as charging; any other plug value,
                            // including 0 when nothing is attached, counts as discharging.
                            case BatteryManager.BATTERY_PLUGGED_WIRELESS: {
                                // Only the change from not charging to charging posts the event
                                // and records startLevel, so repeated broadcasts during one charge
                                // keep the first level.
                                if (!charging) {
                                    EventBus2.getDefault().post(new BatteryEvent(true));
                                    // 在剛開始充電時記錄起始的電量百分比值
                                    startLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                                }
                                charging = true;
                                // 需記錄充電開始時間，以便計算充電時間
                                if (chargeStartTime == 0) {
                                    chargeStartTime = SystemClock.elapsedRealtime();
                                }
                                break;
                            }
                            default: {
                                if (charging) {
                                    EventBus2.getDefault().post(new BatteryEvent(false));
                                }
                                charging = false;
                                // Reset so the next charging session gets a fresh start time.
                                chargeStartTime = 0;
                                break;
                            }
                        }
                        // 記錄目前的電量百分比值和溫度
                        currentLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                        // The extra is in tenths of a degree Celsius, so 312 becomes 31.2.
                        temperature = (intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)) / 10f;
                        // 保存充电状态
                        Prefs.setInt(ChargingMonitor.this.context, "TIM_QCLS", charging ? 1 : 0);
                    }
                }
            });
        }

    };


    /**
     * The context argument is not used; the constructor takes its context from
     * ExternalMagicManager.
     */
    public static ChargingMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (ChargingMonitor.class) {
                if (instance == null) {
                    instance = new ChargingMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * 获取充电持续的时间
     */
    public long getChargingTime() {
        return SystemClock.elapsedRealtime() - chargeStartTime;
    }

    /**
     * 获取充电过程中电池的增量
     */
    public int getChargingIncrement() {
        // Example: charging began at 40 and the level is now 55, giving 15.
        return currentLevel - startLevel;
    }

    /**
     * 获取电池温度
     */
    public float getCurrentTemperature() {
        return temperature;
    }

    /**
     * 是否正在充电
     */
    public boolean isCharging() {
        return charging;
    }
}
