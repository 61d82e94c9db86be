package com.example.lakes.externaldemonstrate.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.example.lakes.externaldemonstrate.api.ExternalMagicManager;
import com.example.lakes.externaldemonstrate.battery.PopupManager;

/**
 * The home key closes the system dialogs with the reason "homekey".
 */
public class HomeWatcherReceiver extends BroadcastReceiver {

    @SuppressWarnings("deprecation")
    public static IntentFilter getHomeWatcherFilter() {
        return new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("homekey".equals(intent.getStringExtra("reason"))
                && ExternalMagicManager.getInstance().responseHomeKeyPressed()) {
            PopupManager.getInstance().handleBroadcast(ExternalMagicManager.BroadcastType.B_HOME);
        }
    }
}
