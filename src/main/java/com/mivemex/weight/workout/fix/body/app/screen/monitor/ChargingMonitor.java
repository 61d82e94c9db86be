/*
 * Tracks whether the device is plugged in by listening for battery-changed broadcasts on the
 * service it was created with, and stores the last known plug state in preferences under
 * "key_charging_battery". A single instance is held statically: initInstance creates and registers
 * it, and unregister removes the receiver and clears the instance so a later initInstance
 * registers afresh. On a move from unplugged to plugged it posts a ChargingVisibilityEvent and,
 * when shouldShowChargingScreen allows it, starts ChargingScreenActivity. On a move to unplugged
 * it posts the event with the other value.
 */
package com.mivemex.weight.workout.fix.body.app.screen.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.common.sdk.analytics.Analytics;
import com.mivemex.weight.workout.fix.body.app.manager.config.ServerConfigManager;
import com.mivemex.weight.workout.fix.body.app.screen.activity.ChargingScreenActivity;
import com.mivemex.weight.workout.fix.body.app.screen.events.ChargingVisibilityEvent;
import com.mivemex.weight.workout.fix.body.app.service.LocalService;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 监听是否为充电状态，记录充电情况
 */
public class ChargingMonitor {
    private LocalService service;

    private boolean charging = false;
    private static ChargingMonitor instance = null;

    /**
     * Returns the existing instance when there is one, so later calls ignore their service
     * argument until unregister clears it.
     */
    public static ChargingMonitor initInstance (LocalService service){
        if (instance != null) return instance;
        instance = new ChargingMonitor(service);
        return instance;
    }

    private ChargingMonitor(LocalService service){
        this.service = service;

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // The battery-changed broadcast is sticky, so registering delivers the current state at
        // once and the first onReceive runs without waiting for a plug change.
        this.service.registerReceiver(batteryReceiver, mFilter);
    }

    public void unregister (){
        instance = null;
        try {
            service.unregisterReceiver(batteryReceiver);
        } catch (Exception ex){

        }
    }

    public boolean isCharging (){
        return charging;
    }

    private boolean handlingBattery = false;
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast that arrives while handlingBattery is still set is dropped, not queued.
            if (!Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction()) || handlingBattery){
                return;
            }
            handlingBattery = true;

            try {
                int batteryState  = PreferenceHelper.getInt("key_charging_battery", -1);  // 0 正在充电, 1 未充电

                int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                switch (chargePlug){
                    case BatteryManager.BATTERY_PLUGGED_AC:
                    case BatteryManager.BATTERY_PLUGGED_USB:
                    case BatteryManager.BATTERY_PLUGGED_WIRELESS:       // 4
                        charging = true;
                        // The stored state reads -1 when nothing is saved, so a first reading
                        // while plugged only records 0. The event and the charging screen need a
                        // stored 1, meaning a seen move from unplugged to plugged.
                        if (batteryState != 0) {
                            PreferenceHelper.setInt("key_charging_battery", 0);
                            if (batteryState == 1) {
                                EventBus.getDefault().post(new ChargingVisibilityEvent(0));

                                if (shouldShowChargingScreen()) {
                                    Intent intent1 = new Intent();
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                    intent1.setClass(service, ChargingScreenActivity.class);
                                    service.startActivity(intent1);
                                }
                            }
                        }
                        break;
                    default:
                        // Unlike the plugged branch, a first reading of -1 here both stores 1 and
                        // posts the event.
                        if (batteryState != 1) {
                            PreferenceHelper.setInt("key_charging_battery", 1);
                            EventBus.getDefault().post(new ChargingVisibilityEvent(1));
                        }
                        charging = false;
                        break;
                }

            }catch (Exception ignored){

            }

            // Cleared after the try, so an exception inside it still lets the next broadcast
            // through.
            handlingBattery = false;
        }
    };

    /**
     * 是否弹出全屏充电界面
     */
    private boolean shouldShowChargingScreen(){
        // Returns true only when the server flag is on, the user has not closed the screen, and
        // more than showChargingTime has passed since the first launch; any one failing gives
        // false.
        if (!ServerConfigManager.getInstance().showChargingOfService.get() ||
                PreferenceHelper.getBoolean("key_is_close_charging_battery", false) ||   // 用户主动关闭充电界面
                System.currentTimeMillis() - Analytics.getFirstLaunchTime() <= ServerConfigManager.getInstance().showChargingTime.get()){            // 首次启动后需超过配置的时长
            return false;
        } else {
            return true;
        }
    }
}
