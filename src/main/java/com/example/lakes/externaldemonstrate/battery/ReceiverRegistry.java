/*
 * Registers broadcast receivers for screen, home key, connectivity, package, battery and phone
 * events on the ExternalMagicManager context. This happens when the singleton is first requested,
 * and the registry records the time it happened.
 */
package com.example.lakes.externaldemonstrate.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.example.lakes.externaldemonstrate.api.ExternalMagicManager;
import com.example.lakes.externaldemonstrate.receiver.BatteryChangeReceiver;
import com.example.lakes.externaldemonstrate.receiver.HomeWatcherReceiver;
import com.example.lakes.externaldemonstrate.receiver.PackageChangeReceiver;
import com.example.lakes.externaldemonstrate.receiver.PhoneStateReceiver;
import com.example.lakes.externaldemonstrate.receiver.ScreenStateReceiver;
import com.example.lakes.externaldemonstrate.receiver.WifiConnectReceiver;

/**
 * {@link ReceiverRegistry} 集中注册所有广播接收器。
 */
public class ReceiverRegistry {

    private static volatile ReceiverRegistry instance = null;
    private Context context;

    /**
     * Wall-clock milliseconds, set after all receivers are registered.
     */
    public static long initTime;

    /**
     * Static, and each is created and registered only while still null, so each is registered at
     * most once per class load.
     */
    private static WifiConnectReceiver wifiReceiver;
    private static PackageChangeReceiver packageReceiver;
    private static BroadcastReceiver batteryReceiver;
    private static PhoneStateReceiver phoneReceiver;


/**
 * Unlike the static receivers, these two are created and registered each time registerReceivers
 * runs.
 */
private ScreenStateReceiver screenReceiver;
private HomeWatcherReceiver homeReceiver;

    private ReceiverRegistry()

{
    context = ExternalMagicManager.getInstance().getContext();
    registerReceivers();
    initTime =System.currentTimeMillis();
}

public static ReceiverRegistry getInstance(){
    if(instance==null){
        synchronized (ReceiverRegistry.class){
            if(instance==null){
                instance =new ReceiverRegistry();
            }
        }
    }
    return instance;
}

private void registerReceivers(){
    // Screen on and off broadcasts reach only receivers registered in code, which is why they are
    // registered here.
    screenReceiver = new ScreenStateReceiver();
    IntentFilter screenFilter = new IntentFilter();
    screenFilter.addAction(Intent.ACTION_SCREEN_ON);
    screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
    screenFilter.addAction(Intent.ACTION_USER_PRESENT);
    context.registerReceiver(screenReceiver,screenFilter);

    /**
     * home广播
     */
    homeReceiver =new HomeWatcherReceiver();
    context.registerReceiver(homeReceiver,HomeWatcherReceiver.getHomeWatcherFilter());
    if(wifiReceiver==null){
        wifiReceiver = new WifiConnectReceiver();
        IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(wifiReceiver,wifiFilter);
    }

    if(packageReceiver==null){
        packageReceiver = new PackageChangeReceiver();
        IntentFilter packageFilter=new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package URI, so without this scheme the filter would match
        // none of them.
        packageFilter.addDataScheme("package");
        context.registerReceiver(packageReceiver,packageFilter);
    }
    if(batteryReceiver==null){
        batteryReceiver = new BatteryChangeReceiver();
        // ACTION_BATTERY_CHANGED is sticky, so this receiver gets the current battery state as
        // soon as it is registered.
        context.registerReceiver(batteryReceiver,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    if(phoneReceiver==null){
        phoneReceiver = new PhoneStateReceiver();
        IntentFilter phoneFilter = new IntentFilter();
        phoneFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        phoneFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        context.registerReceiver(phoneReceiver, phoneFilter);
    }
}
}
