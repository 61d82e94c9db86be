package com.mivemex.weight.workout.fix.body.app.manager.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.example.lakes.externaldemonstrate.api.ExternalMagicManager;
import com.example.lakes.externaldemonstrate.battery.AppChangeHandler;
import com.example.lakes.externaldemonstrate.battery.BatteryCapacity;
import com.example.lakes.externaldemonstrate.battery.BatteryStateTracker;
import com.example.lakes.externaldemonstrate.battery.ChargingMonitor;
import com.example.lakes.externaldemonstrate.battery.PopupManager;
import com.example.lakes.externaldemonstrate.battery.ReceiverRegistry;
import com.example.lakes.externaldemonstrate.exview.BatteryRemainView;
import com.example.lakes.externaldemonstrate.exview.ChargingView2;
import com.example.lakes.externaldemonstrate.exview.CleanPromptView;
import com.mivemex.weight.workout.fix.body.app.manager.config.ServerConfigManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExternalPopupsTest {

    /** The popup SDK's and the config's singletons outlive a test; start them anew. */
    @Before
    public void freshPopupSdk() {
        Object[][] singletons = {{ServerConfigManager.class, "sInstance"}, {ExternalMagicController.class, "sInstance"}, {ExternalMagicManager.class, "sInstance"},
                {PopupManager.class, "instance"}, {BatteryStateTracker.class, "instance"}, {ChargingMonitor.class, "instance"},
                {BatteryCapacity.class, "instance"}, {AppChangeHandler.class, "instance"}, {ReceiverRegistry.class, "instance"},
                {ReceiverRegistry.class, "wifiReceiver"}, {ReceiverRegistry.class, "packageReceiver"},
                {ReceiverRegistry.class, "batteryReceiver"}, {ReceiverRegistry.class, "phoneReceiver"}};
        for (Object[] singleton : singletons) {
            ReflectionHelpers.setStaticField((Class<?>) singleton[0], (String) singleton[1], null);
        }
    }

    private static void battery(Application app, int plugged, int level) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<View> popups(Application app) {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private static String text(View popup, int id) {
        return ((TextView) popup.findViewById(id)).getText().toString();
    }

    @Test
    public void chargerPluggedInShowsChargingPopupOnlyWhileTheFeatureIsOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        ExternalMagicController.getInstance();

        // the server's external switch is off by default
        battery(app, BatteryManager.BATTERY_PLUGGED_AC, 40);
        battery(app, 0, 40);
        assertTrue(popups(app).isEmpty());

        ServerConfigManager.getInstance().applyConfig(new JSONObject().put("externalOpen", true));
        battery(app, BatteryManager.BATTERY_PLUGGED_USB, 40);
        assertEquals(1, popups(app).size());
        View popup = popups(app).get(0);
        assertTrue(popup instanceof ChargingView2);
        // 31.2 °C from the intent, charging just began at 40 %
        assertEquals("88.16 ℉", text(popup, R.id.tv_charging_temperature));
        assertEquals("00:00:00", text(popup, R.id.tv_charg_time));
        assertEquals("0%", text(popup, R.id.tv_charging));

        popup.findViewById(R.id.layout_close).performClick();
        assertTrue(popups(app).isEmpty());
    }

    @Test
    public void chargerPulledOutShowsBatteryTimesLeftFromTheBatteryLevel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        ExternalMagicController.getInstance();
        battery(app, BatteryManager.BATTERY_PLUGGED_AC, 50);
        ServerConfigManager.getInstance().applyConfig(new JSONObject().put("externalOpen", true));

        battery(app, 0, 50);
        assertEquals(1, popups(app).size());
        View popup = popups(app).get(0);
        assertTrue(popup instanceof BatteryRemainView);
        String standby = text(popup, R.id.tv_time_3g);
        String video = text(popup, R.id.tv_time_video);
        assertTrue(standby, standby.matches("\\d+h \\d+m") && !standby.equals("0h 0m"));
        // the screen and the video decoder draw more than standby
        assertTrue(minutes(video) < minutes(standby));

        // closed, it no longer follows Bluetooth
        popup.findViewById(R.id.iv_time_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(receiver.getIntentFilter().hasAction(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
    }

    private static int minutes(String time) {
        String[] parts = time.replace("m", "").split("h ");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    @Test
    public void anInstalledAppBringsTheCleanPromptButAnUpdateDoesNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        ExternalMagicController.getInstance();
        ServerConfigManager.getInstance().applyConfig(new JSONObject().put("externalOpen", true));
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.other"));

        app.sendBroadcast(new Intent(added).putExtra(Intent.EXTRA_REPLACING, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popups(app).isEmpty());

        app.sendBroadcast(added);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, popups(app).size());
        View prompt = popups(app).get(0);
        assertTrue(prompt instanceof CleanPromptView);
        assertEquals(app.getString(R.string.magic_ac_title, "org.example.other"), text(prompt, R.id.tv_ac_title));
    }
}
