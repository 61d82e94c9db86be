package com.example.lakes.externaldemonstrate.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.lakes.externaldemonstrate.api.ExternalMagicManager;

/**
 * Tells the host when Wi-Fi has connected.
 */
public class WifiConnectReceiver extends BroadcastReceiver {
    @Override
    @SuppressWarnings("deprecation")
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI) {
            ExternalMagicManager.getInstance().responseWifiConnectionChange();
        }
    }
}
