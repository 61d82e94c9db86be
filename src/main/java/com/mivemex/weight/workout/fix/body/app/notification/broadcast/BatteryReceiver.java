/*
 * Listens for battery-change broadcasts, records every new level in BatteryMonitor, and posts an
 * "open" ToggleEvent on the EventBus when the level changes, a server-side feature gate allows it
 * and the user's shortcut toggle is on.
 */
package com.mivemex.weight.workout.fix.body.app.notification.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.mivemex.weight.workout.fix.body.app.manager.config.ServerConfigManager;
import com.mivemex.weight.workout.fix.body.app.notification.event.ToggleEvent;
import com.mivemex.weight.workout.fix.body.app.notification.manager.BatteryMonitor;
import com.mivemex.weight.workout.fix.body.app.info.AppPackageUtils;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;

public class BatteryReceiver extends BroadcastReceiver {
    /**
     * Starts at -1, outside the 0–100 battery range, so the first reading always counts as a
     * change.
     */
    private int lastLevel = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }

        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            // Falls back to 50 if the broadcast has no level extra.
            int newLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 50);
            BatteryMonitor.getInstance().setCurrentBattery(newLevel);

            // Enabled only when the server flag is on and the first-install version code is at or
            // above the server's minimum.
            boolean isEnable = ServerConfigManager.getInstance().showToolsForeground.get() && AppPackageUtils.getFirstInstallVersionCode(context) >= ServerConfigManager.getInstance().showToolsForegroundVersion.get();
            if (newLevel != lastLevel && isEnable) {
                boolean isOpen = PreferenceHelper.getBoolean("abs_shortcut_toggle", true);
                if (isOpen) {
                    EventBus.getDefault().post(new ToggleEvent(true));
                }
                // lastLevel moves only while enabled, so the first reading after the gate opens is
                // always treated as a change.
                lastLevel = newLevel;
            }
        }
    }
}
