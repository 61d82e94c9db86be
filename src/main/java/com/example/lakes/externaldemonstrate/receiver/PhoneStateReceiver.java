package com.example.lakes.externaldemonstrate.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.example.lakes.externaldemonstrate.api.ExternalMagicManager;
import com.example.lakes.externaldemonstrate.battery.PopupManager;

/**
 * Times each call from off-hook to idle and, when it ends, asks the host with the number and
 * the length and brings the call-end popup.
 */
public class PhoneStateReceiver extends BroadcastReceiver {
    private String number;
    private long offHookTime;

    @Override
    @SuppressWarnings("deprecation")
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            return;
        }
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            offHookTime = System.currentTimeMillis();
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state) && offHookTime != 0) {
            long length = System.currentTimeMillis() - offHookTime;
            offHookTime = 0;
            if (ExternalMagicManager.getInstance().responseCallEndEvent(number, length)) {
                PopupManager.getInstance().handleBroadcast(ExternalMagicManager.BroadcastType.B_CALL_END);
            }
        }
    }
}
