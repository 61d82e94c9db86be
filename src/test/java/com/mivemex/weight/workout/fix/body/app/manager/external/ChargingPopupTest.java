package com.mivemex.weight.workout.fix.body.app.manager.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.example.lakes.externaldemonstrate.exview.ChargingView2;
import com.mivemex.weight.workout.fix.body.app.manager.config.ServerConfigManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChargingPopupTest {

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
}
