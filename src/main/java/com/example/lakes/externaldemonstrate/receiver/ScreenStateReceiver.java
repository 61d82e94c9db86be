package com.example.lakes.externaldemonstrate.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.lakes.externaldemonstrate.api.ExternalMagicManager;
import com.example.lakes.externaldemonstrate.battery.PopupManager;

/**
 * On unlock, asks the host and brings the unlock popup; a popup still up at screen-off goes.
 */
public class ScreenStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            if (ExternalMagicManager.getInstance().responseScreenUnlocked()) {
                PopupManager.getInstance().handleBroadcast(ExternalMagicManager.BroadcastType.B_UNLOCK);
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            PopupManager.getInstance().hideCurrentPopup(true);
        }
    }
}
