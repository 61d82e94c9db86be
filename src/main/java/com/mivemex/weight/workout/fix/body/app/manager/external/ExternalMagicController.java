package com.mivemex.weight.workout.fix.body.app.manager.external;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.example.lakes.externaldemonstrate.api.ExternalMagicManager;
import com.example.lakes.externaldemonstrate.api.ExternalMagicManager.MagicClose;
import com.example.lakes.externaldemonstrate.api.ExternalMagicManager.MagicType;
import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.analytics.AnalyticsHelper;
import com.mivemex.weight.workout.fix.body.analytics.events.EventNames;
import com.mivemex.weight.workout.fix.body.app.manager.config.ServerConfigManager;

/**
 * The app's side of the popup SDK: it answers the SDK's config, broadcast and popup callbacks and
 * starts it. The popups are on while the server's external switch is; each shown popup is
 * logged, and an external interstitial is requested before a popup and shown once it closes.
 */
public class ExternalMagicController implements ExternalMagicManager.ServerConfigCallback,
        ExternalMagicManager.BroadcastCallback, ExternalMagicManager.OnMagicOccurCallback {

    private static final int POPUPS_PER_DAY = 3;
    private static final int POPUP_INTERVAL = 30 * 60 * 1000;
    private static final int ANY_POPUP_INTERVAL = 5 * 60 * 1000;

    private static volatile ExternalMagicController sInstance;
    private final ExternalAdManager externalAdManager;

    public static ExternalMagicController getInstance() {
        if (sInstance == null) {
            synchronized (ExternalMagicController.class) {
                if (sInstance == null) {
                    sInstance = new ExternalMagicController();
                }
            }
        }
        return sInstance;
    }

    private ExternalMagicController() {
        externalAdManager = new ExternalAdManager(AppApplication.getInstance().getApplicationContext());
        ExternalMagicManager manager = ExternalMagicManager.getInstance();
        manager.setServerConfigCallback(this);
        manager.setBroadcastCallback(this);
        manager.setMagicOccurCallback(this);
        manager.init(AppApplication.getInstance().getApplicationContext());
    }

    @Override
    public ExternalMagicManager.ServerConfigBean getServerConfig(MagicType magicType) {
        // on with the server's external switch; each popup at most POPUPS_PER_DAY a day,
        // POPUP_INTERVAL ms apart, never hidden by itself, its close button always shown
        return new ExternalMagicManager.ServerConfigBean(ServerConfigManager.getInstance().externalOpen.get(),
                Integer.MAX_VALUE, POPUP_INTERVAL, POPUPS_PER_DAY, 0, 0, -1, 0L);
    }

    @Override
    public ExternalMagicManager.ServerCommonBean getServerCommon() {
        // overlay windows, ANY_POPUP_INTERVAL ms between any two popups
        return new ExternalMagicManager.ServerCommonBean(false, false, ANY_POPUP_INTERVAL, true);
    }

    @Override
    public long getServiceTime() {
        return 0;
    }

    @Override
    public boolean isCommercialValid() {
        return ServerConfigManager.getInstance().externalOpen.get();
    }

    @Override
    public boolean OnHomeKeyPressed() {
        return true;
    }

    @Override
    public boolean OnWifiConnectionChange() {
        return true;
    }

    @Override
    public boolean OnScreenUnlocked() {
        return true;
    }

    @Override
    public boolean OnCallEndEvent(String validCallerId, long countTimesInMillis) {
        return true;
    }

    @Override
    public boolean OnAppInstalled(boolean firstInstall, String pkgName) {
        return true;
    }

    @Override
    public boolean OnAppUnInstalled(boolean firstInstall, String pkgName) {
        return true;
    }

    @Override
    public boolean beforeViewPopup(MagicType magicType) {
        if (externalAdManager.isShouldRequest()) {
            externalAdManager.requestAd();
        }
        return true;
    }

    @Override
    public void beforeViewHide(long showTime, MagicType magicType, MagicClose magicClose) {
    }

    @Override
    public void onViewPopup(MagicType magicType, View addedView, LinearLayout popupView, Activity activity) {
        String event = showEvent(magicType);
        if (event != null) {
            AnalyticsHelper.recordMagicExternal(event);
        }
    }

    @Override
    public void onViewHide(MagicType magicType, MagicClose magicClose) {
        externalAdManager.showAd();
    }

    @Override
    public void onFeatureDisabled(MagicType magicType, boolean serverDisabled) {
    }

    private static String showEvent(MagicType magicType) {
        switch (magicType) {
            case M_AB:
                return EventNames.SHOW_AUTO_BOOST;
            case M_AC:
                return EventNames.SHOW_INSTALL;
            case M_BR:
                return EventNames.SHOW_BATTERY_REMAINING;
            case M_BS:
                return EventNames.SHOW_POWER_SAVING;
            case M_CS:
                return EventNames.SHOW_CHARGING_STATUS;
            case M_DW:
                return EventNames.SHOW_DRINK_WATER_REMINDER;
            case M_EC:
                return EventNames.SHOW_CALL_END;
            case M_NM:
                return EventNames.SHOW_NECK_EXERCISE;
            case M_WS:
                return EventNames.SHOW_WIFI_SECURITY;
            default:
                return null;
        }
    }
}
