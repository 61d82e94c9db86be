/*
 * Long-running service whose onCreate sets up the app's background work: the screen-state and
 * battery receivers, the foreground notification, snooze handling, restored alerts, the charging
 * monitor, the water alarm, the step broadcasts and step alarms, and the step service when
 * StepManager allows it. It also subscribes itself to EventBus, so a ToggleEvent can later start
 * or stop the foreground notification. onStartCommand only handles the water-reminder action and
 * asks to be restarted. onDestroy undoes the receiver and EventBus registrations made in onCreate.
 */
package com.mivemex.weight.workout.fix.body.app.service;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.common.sdk.analytics.Analytics;
import com.mivemex.weight.workout.fix.body.app.manager.screenstate.ScreenStateReceiver;
import com.mivemex.weight.workout.fix.body.app.manager.water.WaterReminderManager;
import com.mivemex.weight.workout.fix.body.app.notification.broadcast.BatteryReceiver;
import com.mivemex.weight.workout.fix.body.app.notification.manager.AlarmScheduler;
import com.mivemex.weight.workout.fix.body.app.notification.manager.ForegroundManager;
import com.mivemex.weight.workout.fix.body.app.notification.event.ToggleEvent;
import com.mivemex.weight.workout.fix.body.app.screen.monitor.ChargingMonitor;
import com.mivemex.weight.workout.fix.body.auxiliary.step.StepService;
import com.mivemex.weight.workout.fix.body.auxiliary.step.broadcast.NotificationReceiver;
import com.mivemex.weight.workout.fix.body.auxiliary.step.manager.StepAlarmScheduler;
import com.mivemex.weight.workout.fix.body.auxiliary.step.manager.StepManager;
import com.mivemex.weight.workout.fix.body.base.BaseService;
import com.mivemex.weight.workout.fix.body.main.me.alert.bean.AlertBean;
import com.mivemex.weight.workout.fix.body.main.me.alert.db.AlertRecordManager;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;
import com.mivemex.weight.workout.fix.body.workout.notification.manager.SnoozeManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 长期在后台运行，处理提醒通知等
 */
public class LocalService extends BaseService{

    private ScreenStateReceiver screenReceiver;
    /**
     * Kept so onDestroy can unregister it; the object is the static one returned by
     * ChargingMonitor.initInstance.
     */
    private ChargingMonitor chargingMonitor;        // 监听充电状态
    /**
     * Registered separately from the monitor's own receiver, so each battery-changed broadcast
     * reaches both.
     */
    private BatteryReceiver batteryReceiver;        // 监听电量变化广播
    private NotificationReceiver notificationReceiver;

    @Override
    public void onCreate() {
        super.onCreate();

        screenReceiver = ScreenStateReceiver.initInstance(this);
        registerBatteryReceiver();
        startForegroundNotification();
        SnoozeManager.getInstance(this);             // 初始化snooze manager
        restoreAlertNotifications();
        chargingMonitor = ChargingMonitor.initInstance(this);
        WaterReminderManager.setWaterAlarm(this, WaterReminderManager.getWaterReminderSwitch());

        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        notificationReceiver = new NotificationReceiver();
        IntentFilter filter = new IntentFilter();
        // NotificationReceiver gets only these two actions through this registration.
        filter.addAction("notification_step");
        filter.addAction("notification_step_click");
        this.registerReceiver(notificationReceiver, filter);
        StepAlarmScheduler.getInstance(this).addAlarmOfStep();

        if (StepManager.getInstance().isOpenService(this)){
            Intent stepService = new Intent(this, StepService.class);
            startService(stepService);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Analytics.onServiceRestart();
        // Because of START_STICKY the system may restart the service with a null intent, hence the
        // null check before reading the action.
        if (intent != null && "action_water_reminder".equals(intent.getAction())) {
            WaterReminderManager.initInstance().showWaterRemind();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chargingMonitor != null){
            chargingMonitor.unregister();
        }

        if (batteryReceiver != null) {
            // Wrapped because unregisterReceiver throws for a receiver that is not registered.
            try {
                unregisterReceiver(batteryReceiver);
            } catch (Exception e){
            }
        }

        if (notificationReceiver != null) this.unregisterReceiver(notificationReceiver);

        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * android 8.0及以上始终前台运行，8.0以下由开关决定
     */
    private void startForegroundNotification() {
        // From API 26 the service always runs in the foreground; below that the
        // "abs_shortcut_toggle" preference decides, and it defaults to on.
        if(Build.VERSION.SDK_INT>=26){
            // Id 2300 is also used in onForegroundEvent, so a later start replaces this
            // notification instead of adding a second one.
            startForeground(2300, ForegroundManager.getInstance(this).startForeground(this));
        }else {
            boolean isSwitchOn = PreferenceHelper.getBoolean("abs_shortcut_toggle",true);
            if (isSwitchOn){
                startForeground(2300, ForegroundManager.getInstance(this).startForeground(this));
            }
        }
    }

    @Subscribe
    public void onForegroundEvent(ToggleEvent event){
        if (event.isOpen()) {
            startForeground(2300, ForegroundManager.getInstance(this).startForeground(this));
        }else {
            // On API 26 and above a close toggle is ignored and the service stays in the
            // foreground; below 26, passing true also removes the notification.
            if(Build.VERSION.SDK_INT<26) {
                stopForeground(true);
            }
        }
    }

    private void registerBatteryReceiver(){
        IntentFilter bFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver = new BatteryReceiver();
        registerReceiver(batteryReceiver, bFilter);
    }

    /**
     * 重启提醒
     */
    private void restoreAlertNotifications() {
        try {
            List<AlertBean> lis = AlertRecordManager.getInstance(this).queryAllList();
            AlarmScheduler scheduler = AlarmScheduler.getInstance(this.getApplicationContext());
            // Null lists, null entries and switched-off alerts are skipped. Any exception is
            // swallowed so that onCreate can finish.
            if (lis != null && !lis.isEmpty()){
                for(AlertBean bean:lis){
                    // The literal is compared first, so a null getIsSelect fails the test instead
                    // of throwing.
                    if(bean!=null && "OPEDNED".equals(bean.getIsSelect())){
                        scheduler.setOneUserNotification(bean);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
}
