package com.example.lakes.externaldemonstrate.battery;

import android.content.Context;

import com.example.lakes.externaldemonstrate.api.ExternalMagicManager;
import com.example.lakes.externaldemonstrate.api.ExternalMagicManager.BroadcastType;
import com.example.lakes.externaldemonstrate.api.ExternalMagicManager.MagicType;
import com.example.lakes.externaldemonstrate.event.EventBus2;
import com.example.lakes.externaldemonstrate.event.bean.AppInstalledEvent;
import com.example.lakes.externaldemonstrate.event.bean.AppUninstalledEvent;
import com.example.lakes.externaldemonstrate.exview.BasePopupView;
import com.example.lakes.externaldemonstrate.exview.BatteryRemainView;
import com.example.lakes.externaldemonstrate.exview.BatterySaveView;
import com.example.lakes.externaldemonstrate.exview.ChargingView2;
import com.example.lakes.externaldemonstrate.exview.DrinkWaterView;
import com.example.lakes.externaldemonstrate.util.Prefs;
import com.example.lakes.externaldemonstrate.util.WindowUtil;

import java.util.Calendar;

/**
 * Decides which popup an event brings and whether it may show: its feature is on at the server
 * and with the user, today's count is below the server's number, and the popup's own and the
 * common interval have passed. Charger in brings the charging popup, charger out and a finished
 * call the battery-remain popup, unlock the drink-water popup, home the battery-save popup.
 */
public class PopupManager {
    public enum ShowResult {
        ACTION_SUCCESS,
        ACTION_FAILED
    }

    /** user switch, today's count and last show time keys of each popup, as the popups write them */
    private static final String[][] KEYS = {
            {"M_CS", "CS_S", "CSP_NUMBER", "TIM_ATSCS"},
            {"M_BR", "CR_S", "BRP_NUMBER", null},
            {"M_BS", "BS_S", "BDP_NUMBER", "TIM_LTABS"},
            {"M_DW", "DW_S", "DWP_NUMBER", "TIM_LTDW"},
            {"M_AC", null, "ACP_NUMBER", null},
    };

    private static volatile PopupManager instance;
    private final Context context = ExternalMagicManager.getInstance().getContext();
    private BasePopupView currentPopup;

    public static PopupManager getInstance() {
        if (instance == null) {
            synchronized (PopupManager.class) {
                if (instance == null) {
                    instance = new PopupManager();
                }
            }
        }
        return instance;
    }

    private static String[] keys(MagicType magicType) {
        for (String[] keys : KEYS) {
            if (keys[0].equals(magicType.name())) {
                return keys;
            }
        }
        return new String[4];
    }

    public boolean isMagicFeatureCanShow(MagicType magicType) {
        ExternalMagicManager manager = ExternalMagicManager.getInstance();
        ExternalMagicManager.ServerConfigBean config = manager.getServerConfig(magicType);
        String[] keys = keys(magicType);
        if (!config.mEB || (keys[1] != null && !Prefs.getBoolean(context, keys[1], true))) {
            return false;
        }
        resetNumberData();
        if (config.mPN >= 0 && keys[2] != null && Prefs.getInt(context, keys[2], 0) >= config.mPN) {
            return false;
        }
        long now = manager.getServiceTime();
        if (keys[3] != null && now - Prefs.getLong(context, keys[3], 0) < config.mSI) {
            return false;
        }
        return now - Prefs.getLong(context, "TIM_LTSSUHP", 0) >= manager.getServerCommonBean().popupInterval;
    }

    /**
     * Starts today's counts from 0 on the first call of a day.
     */
    public void resetNumberData() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ExternalMagicManager.getInstance().getServiceTime());
        int day = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        if (Prefs.getInt(context, "NUMBER_DAY", 0) != day) {
            for (String[] keys : KEYS) {
                Prefs.setInt(context, keys[2], 0);
            }
            Prefs.setInt(context, "NUMBER_DAY", day);
        }
    }

    public ShowResult show(MagicType magicType) {
        if (currentPopup != null || !isMagicFeatureCanShow(magicType)
                || !WindowUtil.canShowWithWindowViewMode(context)
                || !ExternalMagicManager.getInstance().responseBeforeViewPopup(magicType)) {
            return ShowResult.ACTION_FAILED;
        }
        BasePopupView popup;
        switch (magicType) {
            case M_CS:
                popup = new ChargingView2(context);
                break;
            case M_BR:
                popup = new BatteryRemainView(context);
                break;
            case M_BS:
                popup = new BatterySaveView(context);
                break;
            case M_DW:
                popup = new DrinkWaterView(context);
                break;
            default:
                return ShowResult.ACTION_FAILED;
        }
        return popup.show();
    }

    void onChargingChanged(boolean charging) {
        show(charging ? MagicType.M_CS : MagicType.M_BR);
    }

    /**
     * What a broadcast brings once the host has agreed to it; true when a popup showed.
     */
    public boolean handleBroadcast(BroadcastType broadcastType) {
        switch (broadcastType) {
            case B_UNLOCK:
                return show(MagicType.M_DW) == ShowResult.ACTION_SUCCESS;
            case B_HOME:
                return show(MagicType.M_BS) == ShowResult.ACTION_SUCCESS;
            case B_CALL_END:
                return show(MagicType.M_BR) == ShowResult.ACTION_SUCCESS;
            case B_INSTALL:
                EventBus2.getDefault().post(new AppInstalledEvent(context.getPackageName(), false));
                return true;
            case B_UNINSTALL:
                EventBus2.getDefault().post(new AppUninstalledEvent(context.getPackageName(), false));
                return true;
            default:
                return false;
        }
    }

    public boolean simulateBroadcastResult(BroadcastType broadcastType) {
        return handleBroadcast(broadcastType);
    }

    /**
     * @param notifyHost whether the host hears of the popup closing
     */
    public void hideCurrentPopup(boolean notifyHost) {
        BasePopupView popup = currentPopup;
        if (popup == null) {
            return;
        }
        if (notifyHost) {
            popup.dismiss(ExternalMagicManager.MagicClose.M_CLOSE);
        } else {
            popup.remove();
        }
    }

    public void setCurrentPopup(BasePopupView popup) {
        currentPopup = popup;
    }
}
