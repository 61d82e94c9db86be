/*
 * Estimates how long the battery lasts under several kinds of use and keeps the results as rows in
 * beans. The constructor reads per-component power values from the platform PowerProfile through
 * reflection, fills the rows, then listens for signal strength and Bluetooth changes. Those
 * callbacks rebuild the rows on the UiTaskRunner queue once both readings are known. Each row's
 * type picks a fixed UsageProfile, which BatteryTimeCalculator combines with the power map and the
 * latest readings to give hours and minutes.
 */
package com.example.lakes.externaldemonstrate.battery;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import com.example.lakes.externaldemonstrate.R;
import com.example.lakes.externaldemonstrate.api.ExternalMagicManager;
import com.example.lakes.externaldemonstrate.controller.BatteryDetailItemBean;
import com.example.lakes.externaldemonstrate.controller.BatteryTimeCalculator;
import com.example.lakes.externaldemonstrate.controller.UsageProfile;
import com.example.lakes.externaldemonstrate.task.UiTaskRunner;
import com.example.lakes.externaldemonstrate.util.BatteryUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

public class BatteryDetailProvider {

    /**
     * Keyed by PowerProfile item names, with the step index appended for CPU speeds. Every
     * calculator reads it, so it must be filled before updateData.
     */
    private HashMap<String, Double> powerUsage;
    private Context context = ExternalMagicManager.getInstance().getContext();
    /**
     * Rows are keyed by display slot 1 to 7, not by type. updateData rebuilds them in the same
     * array object.
     */
    public SparseArray<BatteryDetailItemBean> beans = new SparseArray<>();


    /**
     * Both stay -1 until their first callback, and the listeners use -1 to tell that no reading
     * has arrived. The first updateData in the constructor runs with both at -1.
     */
    private int signalStrength = -1;
    private int bluetoothState = -1;
    /**
     * Cleared in registerListeners when the SIM is absent or its state unknown. It then also hides
     * the 2g and 3g rows and skips the signal listener.
     */
    private boolean simAvailable = true;

    public BatteryDetailProvider() {
        // Order matters: the map must exist before updateData builds calculators, and the first
        // rows are built before any listener can call updateData.
        loadPowerProfile();
        updateData();
        registerListeners();
    }


    /**
     * 通过反射读取系统 PowerProfile 中各项的耗电值
     */
    private void loadPowerProfile() {
        // If the class cannot be loaded or constructed, the outer catch logs the error and the
        // map stays empty or only partly filled.
        powerUsage = new HashMap<>();
        try {
            final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";
            // Building the object sends the whole read to the outer catch when the class or its
            // Context constructor is missing. The values themselves come from BatteryUtil.
            Object powerProfile = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context.class)
                    .newInstance(context);
            final Class<?> clazz = Class.forName(POWER_PROFILE_CLASS);
            for (final Field f : clazz.getDeclaredFields()) {
                // Exact match, so only fields declared precisely public static final are read.
                if (f.getModifiers() == (Modifier.STATIC | Modifier.FINAL | Modifier.PUBLIC)) {
                    final String key = f.getName();
                    if (key.startsWith("POWER") && powerProfile != null) {
                        try {
                            // For a static field the argument to get is ignored. The field's
                            // string value is the profile item name used as the map key.
                            final String value = (String) f.get(key);
                            // The CPU speed item is stored once per speed step; for example, three
                            // steps give keys cpu.speeds0, cpu.speeds1 and cpu.speeds2.
                            if ("cpu.speeds".equals(value)) {
                                int numSpeedSteps;
                                try {
                                    numSpeedSteps = BatteryUtil.
                                            getNumSpeedSteps(context);
                                } catch (Exception e) {
                                    // If the step count cannot be read, only cpu.speeds0 is
                                    // stored.
                                    numSpeedSteps = 1;
                                }
                                for (int i = 0; i < numSpeedSteps; i++) {
                                    powerUsage.put(value + i, BatteryUtil.getTypeBatteryUsageValue(context, value, i));
                                }
                            } else {
                                powerUsage.put(value, BatteryUtil.getTypeBatteryUsageValue(context, value));
                            }
                        } catch (IllegalAccessException | IllegalArgumentException
                                | NoSuchMethodError e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    private TelephonyManager telephonyManager;


    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            BatteryDetailProvider.this.signalStrength = signalStrength.getGsmSignalStrength();
            // Rows are rebuilt only after a Bluetooth reading has also arrived, and the rebuild is
            // queued with UiTaskRunner rather than run inside the callback.
            if (bluetoothState != -1) {
                UiTaskRunner.scheduleInQueue(new Runnable() {
                    @Override
                    public void run() {
                        updateData();
                    }
                });
            }
        }
    };

    BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // State and connection-state extras share one field, so the last broadcast of
                // either kind wins; a missing extra gives 0.
                bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                // Same gate as the signal listener. With no SIM the signal value stays -1, so
                // Bluetooth changes then never queue a rebuild.
                if (BatteryDetailProvider.this.signalStrength != -1) {
                    UiTaskRunner.scheduleInQueue(new Runnable() {
                        @Override
                        public void run() {
                            updateData();
                        }
                    });
                }

            } else if (action.equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)) {
                bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, 0);
                if (BatteryDetailProvider.this.signalStrength != -1) {

                    UiTaskRunner.scheduleInQueue(new Runnable() {
                        @Override
                        public void run() {
                            updateData();
                        }
                    });
                }
            }
        }

    };

    private void registerListeners() {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT || telephonyManager.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN) {
            simAvailable = false;
        }
        if (simAvailable) {
            telephonyManager.listen(phoneStateListener,
                    PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
        IntentFilter intent = new IntentFilter();
        intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intent.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        context.registerReceiver(bluetoothReceiver, intent);
    }

    /** Undoes registerListeners once the rows are no longer shown. */
    public void unregisterListeners() {
        // Mirrors registerListeners: the signal listener is removed only if it was added.
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so call this once per instance.
        if (simAvailable) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        context.unregisterReceiver(bluetoothReceiver);
    }


    public void updateData() {
        // Cleared first so rows from an earlier state do not linger; until the last put, the array
        // is only partly filled.
        beans.clear();
        BatteryDetailItemBean itemBean = new BatteryDetailItemBean();
        // The type code picks the UsageProfile in fillAvailableTime, while the put key is the slot
        // the getters read, 1 for standby.
        itemBean.type = 10;
        itemBean.title = context.getResources().getString(R.string.page_charge_left_time_standby);
        itemBean.iconResId = R.drawable.ico_charge_page_standby;
        fillAvailableTime(itemBean);
        beans.put(1, itemBean);
        itemBean = new BatteryDetailItemBean();
        itemBean.type = 18;
        itemBean.title = context.getResources().getString(R.string.page_charge_left_time_wifi);
        itemBean.iconResId = R.drawable.ico_charge_page_wifi;
        fillAvailableTime(itemBean);
        beans.put(2, itemBean);
        itemBean = new BatteryDetailItemBean();
        itemBean.type = 12;
        // The gps and audio rows get no icon resource, and their titles are fixed text rather than
        // string resources.
        itemBean.title = "gps";
        fillAvailableTime(itemBean);
        beans.put(5, itemBean);
        itemBean = new BatteryDetailItemBean();
        itemBean.type = 13;
        itemBean.title = "audio";
        fillAvailableTime(itemBean);
        beans.put(4, itemBean);
        itemBean = new BatteryDetailItemBean();
        itemBean.type = 14;
        itemBean.title = context.getResources().getString(R.string.page_charge_left_time_video);
        itemBean.iconResId = R.drawable.ico_charge_page_video;
        fillAvailableTime(itemBean);
        beans.put(3, itemBean);
        // The 2g and 3g rows, slots 6 and 7, exist only with a SIM.
        if (simAvailable) {
            itemBean = new BatteryDetailItemBean();
            itemBean.type = 16;
            itemBean.title = "2g";
            fillAvailableTime(itemBean);
            beans.put(6, itemBean);
            itemBean = new BatteryDetailItemBean();
            itemBean.type = 17;
            itemBean.title = "3g";
            fillAvailableTime(itemBean);
            beans.put(7, itemBean);
        }

    }

    private void fillAvailableTime(BatteryDetailItemBean itemBean) {
        // Stays null for a type with no case, which leaves the row's hours and minutes untouched.
        BatteryTimeCalculator calculator = null;
        UsageProfile data
                = null;
        switch (itemBean.type) {
            case 10:
                data
                        = new UsageProfile(1, 1, 2, 1, 1, 4, 1);
                calculator = new BatteryTimeCalculator(context, powerUsage, data
                );
                break;
            case 11:
                data
                        = new UsageProfile(2, 2, 2, 0, 1, 4, 1);
                calculator = new BatteryTimeCalculator(context, powerUsage, data
                );
                break;
            case 12:
                data
                        = new UsageProfile(3, 0, 2, 1, 0, 4, 1);
                calculator = new BatteryTimeCalculator(context, powerUsage, data
                );
                break;
            case 13:
                data
                        = new UsageProfile(4, 1, 2, 1, 1, 4, 1);
                calculator = new BatteryTimeCalculator(context, powerUsage, data
                );
                break;
            case 14:
                data
                        = new UsageProfile(5, 0, 2, 1, 1, 4, 1);
                calculator = new BatteryTimeCalculator(context, powerUsage, data
                );
                break;
            case 16:
                data
                        = new UsageProfile(7, 1, 2, 1, 1, 0, 1);
                calculator = new BatteryTimeCalculator(context, powerUsage, data
                );
                break;
            case 17:
                data
                        = new UsageProfile(8, 0, 2, 1, 1, 2, 1);
                calculator = new BatteryTimeCalculator(context, powerUsage, data
                );
                break;
            case 18:
                data
                        = new UsageProfile(9, 0, 2, 1, 1, 4, 3);
                calculator = new BatteryTimeCalculator(context, powerUsage, data
                );
                break;
        }
        if (calculator != null) {
            // A one-element result leaves hours and minutes as they were. Otherwise the first two
            // strings are parsed, so 5 and 30 give 5 hours 30 minutes.
            String[] times = calculator.getAvaiableTimeInHH(signalStrength, bluetoothState);
            if (times.length != 1) {
                itemBean.hours = Integer.valueOf(times[0]);
                itemBean.minutes = Integer.valueOf(times[1]);
            }
        }
    }


    public BatteryDetailItemBean getStandbyBean() {
        return beans.get(1);
    }

    public BatteryDetailItemBean getWifiBean() {
        return beans.get(2);
    }

    public BatteryDetailItemBean getVideoBean() {
        return beans.get(3);
    }
}
