/*
 * Shows a charging popup, typed M_CS, with elapsed charge time, percent gained and temperature in
 * Fahrenheit. The values are read from the shared ChargingMonitor, and only once, in onCreate.
 * onCreate also stamps TIM_ATSCS and TIM_LTSSUHP, increments CSP_NUMBER and may hide the close
 * button for a server-set delay. Four views are routed to the single onClick, which handles close,
 * the disable menu and the CS_S toggle.
 */
package com.example.lakes.externaldemonstrate.exview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lakes.externaldemonstrate.R;
import com.example.lakes.externaldemonstrate.task.UiTaskRunner;
import com.example.lakes.externaldemonstrate.api.ExternalMagicManager;
import com.example.lakes.externaldemonstrate.battery.ChargingMonitor;
import com.example.lakes.externaldemonstrate.util.Prefs;

import java.text.DecimalFormat;

public class ChargingView2 extends BasePopupView implements View.OnClickListener {
    private Context context;

    private TextView chargeTimeText;
    private TextView chargingText;
    private TextView temperatureText;

    private ChargingMonitor chargingInfo;

    /**
     * The "00" pattern pads each time part to at least two digits.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("00");

    public ChargingView2(Context context) {
        super(context);
        this.context = context;
        magicType = ExternalMagicManager.MagicType.M_CS;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.magic_activity_cs);
        // Must be set before initViews, because gettingChargingData reads it straight away.
        chargingInfo = ChargingMonitor.getInstance(context);
        Prefs.setLong(context, "TIM_ATSCS", System.currentTimeMillis());
        Prefs.setLong(context, "TIM_LTSSUHP", System.currentTimeMillis());
        int count = Prefs.getInt(context, "CSP_NUMBER", 0);
        ++count;
        Prefs.setInt(context, "CSP_NUMBER", count);
        // Runs after setContentView, so findViewById can find layout_close.
        scheduleCloseButton();
        initViews();
        bindClicks();
    }

    @Override
    protected boolean shouldFullScreen() {
        return false;
    }

    private void scheduleCloseButton() {
        int mDDT = ExternalMagicManager.getInstance().getServerConfig(magicType).mDDT;
        int mDDR = ExternalMagicManager.getInstance().getServerConfig(magicType).mDDR;
        // With the server-configured chance, the close button stays hidden for a delay
        double resultR = 100 * Math.random();
        // mDDR works as a percent against 0 to just under 100: 30 hides the button on about 30% of
        // shows, 0 never and 100 or more always.
        if (resultR < mDDR) {
            findViewById(R.id.layout_close).setVisibility(View.GONE);
            UiTaskRunner.scheduleTaskOnUiThread(mDDT, new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.layout_close).setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void bindClicks() {
        // All four ids go to this class's onClick, which tells them apart by view id.
        bindClick(R.id.layout_close, this);
        bindClick(R.id.layout_charging_more, this);
        bindClick(R.id.layout_menu_charging_disable, this);
        bindClick(R.id.ll_charging_switch, this);
    }

    private void initViews() {
        chargeTimeText = (TextView) findViewById(R.id.tv_charg_time);
        chargingText = (TextView) findViewById(R.id.tv_charging);
        temperatureText = (TextView) findViewById(R.id.tv_charging_temperature);
        gettingChargingData();
    }

    @SuppressLint("SetTextI18n")
    private void gettingChargingData() {
        long chargingTime = chargingInfo.getChargingTime();
        // The time is split as milliseconds. For example, 3,725,000 gives hour 1, minute 2 and
        // second 5, shown as "01:02:05". Hours above 99 simply print more digits.
        int hour = (int) (chargingTime / (60 * 60 * 1000));
        int minute = (int) ((chargingTime % (60 * 60 * 1000)) / (60 * 1000));
        int second = (int) ((chargingTime % (60 * 1000)) / (1000));
        chargeTimeText.setText(decimalFormat.format(hour) + ":" + decimalFormat.format(minute) + ":" + decimalFormat.format(second));
        chargingText.setText(chargingInfo.getChargingIncrement() + "%");
        // This local format shadows the field and allows up to two decimals.
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        // A nonzero Celsius value is converted and formatted, so 36.5 shows as "97.7 ℉". Zero
        // skips the formatter and concatenates the raw double, which shows "32.0 ℉".
        if (chargingInfo.getCurrentTemperature() != 0) {
            temperatureText.setText(decimalFormat.format(chargingInfo.getCurrentTemperature() * 1.8 + 32) + " ℉");
        } else {
            temperatureText.setText(chargingInfo.getCurrentTemperature() * 1.8 + 32 + " ℉");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_close) {
            dismiss(ExternalMagicManager.MagicClose.M_CLOSE);
        } else if (id == R.id.layout_charging_more) {
            findViewById(LinearLayout.class, R.id.layout_menu_charging_disable).setVisibility(View.VISIBLE);
        } else if (id == R.id.layout_menu_charging_disable) {
            // CS_S defaults to true. The first tap sets it false, reports false and stamps
            // LCSSCENE_TIME. The next tap restores true and reports true. The menu hides after
            // either branch.
            if (Prefs.getBoolean(context, "CS_S", true)) {
                Prefs.setBoolean(context, "CS_S", false);
                findViewById(TextView.class, R.id.tv_menu_quick_charging_disable).setText(context.getResources().getString(R.string.enable));
                ExternalMagicManager.getInstance().responseOnFeatureDisabled(magicType, false);
                Prefs.setLong(context, "LCSSCENE_TIME", System.currentTimeMillis());
            } else {
                findViewById(TextView.class, R.id.tv_menu_quick_charging_disable).setText(context.getResources().getString(R.string.disable));
                ExternalMagicManager.getInstance().responseOnFeatureDisabled(magicType, true);
                Prefs.setBoolean(context, "CS_S", true);
            }
            findViewById(R.id.layout_menu_charging_disable).setVisibility(View.GONE);
        } else if (id == R.id.ll_charging_switch) {
            if (findViewById(R.id.layout_menu_charging_disable).getVisibility() == View.VISIBLE) {
                findViewById(R.id.layout_menu_charging_disable).setVisibility(View.GONE);
            }
        }
    }


}
