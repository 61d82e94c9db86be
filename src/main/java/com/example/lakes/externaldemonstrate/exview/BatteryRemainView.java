/*
 * Shows a popup, typed M_BR, with hours-and-minutes figures for standby, Wi‑Fi and video that it
 * reads from a BatteryDetailProvider. onCreate inflates the layout and increments the BRP_NUMBER
 * counter. It then wires the views, plays a rise-up animation and posts a task that builds the
 * provider, fills the three texts and only then binds the menu listeners. The provider lives in a
 * field so onDetachedFromWindow can unregister its listeners. A small menu behind the "more" area
 * toggles the CR_S preference and reports each change to ExternalMagicManager.
 */
package com.example.lakes.externaldemonstrate.exview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.lakes.externaldemonstrate.R;
import com.example.lakes.externaldemonstrate.task.UiTaskRunner;
import com.example.lakes.externaldemonstrate.api.ExternalMagicManager;
import com.example.lakes.externaldemonstrate.battery.BatteryDetailProvider;
import com.example.lakes.externaldemonstrate.controller.BatteryDetailItemBean;
import com.example.lakes.externaldemonstrate.util.Prefs;

public class BatteryRemainView extends BasePopupView implements View.OnClickListener {

    private Context context;
    private View rootView;
    private RelativeLayout remainMoreLayout;
    private TextView time3gText;
    private TextView timeWifiText;
    private TextView timeVideoText;
    /**
     * Stays null until the posted task in onCreate runs, which is why onDetachedFromWindow checks
     * it before unregistering.
     */
    private BatteryDetailProvider provider;

    public BatteryRemainView(Context context) {
        super(context);
        this.context = context;
        // magicType must be set here, before onCreate, because initViews uses it for the server
        // config lookup and the menu uses it when reporting a change.
        magicType = ExternalMagicManager.MagicType.M_BR;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.magic_activity_br);
        // Read, increment and write back, with 0 as the default, so the first show stores 1.
        int count = Prefs.getInt(context, "BRP_NUMBER", 0);
        ++count;
        Prefs.setInt(context, "BRP_NUMBER", count);
        // initViews has to run before the posted task, because that task writes into the text
        // fields initViews assigns.
        initViews();
        rootView = findViewById(R.id.layout_root);
        Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.external_pop_rise_up);
        rootView.startAnimation(animation);
        // bindListeners runs at the end of this task, so the more area and the menu have no click
        // handlers until the three texts are filled.
        UiTaskRunner.runOnUiThread(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                provider = new BatteryDetailProvider();
                BatteryDetailItemBean bean = provider.getStandbyBean();
                BatteryDetailItemBean videoBean = provider.getVideoBean();
                BatteryDetailItemBean wifiBean = provider.getWifiBean();
                // Any of the three beans may be null, and each falls back to " - " on its own.
                // Values are not zero-padded: hours 5 and minutes 7 show as "5h 7m".
                if (bean != null) {
                    time3gText.setText(bean.hours + "h " + bean.minutes + "m");
                } else {
                    time3gText.setText(" - ");
                }
                if (wifiBean != null) {
                    timeWifiText.setText(wifiBean.hours + "h " + wifiBean.minutes + "m");
                } else {
                    timeWifiText.setText(" - ");
                }
                if (videoBean != null) {
                    timeVideoText.setText(videoBean.hours + "h " + videoBean.minutes + "m");
                } else {
                    timeVideoText.setText(" - ");
                }
                bindListeners();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The provider is still null if the view is detached before the posted task has run.
        if (provider != null) {
            provider.unregisterListeners();
        }
    }

    @Override
    protected boolean shouldFullScreen() {
        return false;
    }

    private void initViews() {
        remainMoreLayout = findViewById(RelativeLayout.class, R.id.layout_remain_more);
        time3gText = findViewById(TextView.class, R.id.tv_time_3g);
        timeWifiText = findViewById(TextView.class, R.id.tv_time_wifi);
        timeVideoText = findViewById(TextView.class, R.id.tv_time_video);
        findViewById(R.id.iv_time_close).setOnClickListener(this);
        int mDDT = ExternalMagicManager.getInstance().getServerConfig(magicType).mDDT;
        int mDDR = ExternalMagicManager.getInstance().getServerConfig(magicType).mDDR;
        // With the server-configured chance, the close button stays hidden for a delay
        double resultR = 100 * Math.random();
        // resultR falls in 0 to just under 100, so mDDR acts as a percent. With mDDR 30, about 3
        // in 10 shows hide the button. With 0 it is never hidden, and with 100 or more it is
        // always hidden.
        if (resultR < mDDR) {
            findViewById(R.id.iv_time_close).setVisibility(View.GONE);
            UiTaskRunner.scheduleTaskOnUiThread(mDDT, new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.iv_time_close).setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void bindListeners() {
        remainMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only opens the disable menu; the menu's own listener and the root listener close
                // it again.
                findViewById(LinearLayout.class, R.id.layout_menu_remain_disable).setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.layout_menu_remain_disable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CR_S defaults to true. The first tap sets it false, shows the enable label,
                // reports false and stamps LCRS_TIME. The next tap restores true, shows the
                // disable label and reports true. Either way the menu then hides.
                if (Prefs.getBoolean(context, "CR_S", true)) {
                    Prefs.setBoolean(context, "CR_S", false);
                    findViewById(TextView.class, R.id.tv_menu_quick_charging_disable).setText(context.getResources().getString(R.string.enable));
                    ExternalMagicManager.getInstance().responseOnFeatureDisabled(magicType, false);
                    Prefs.setLong(context, "LCRS_TIME", System.currentTimeMillis());
                } else {
                    findViewById(TextView.class, R.id.tv_menu_quick_charging_disable).setText(context.getResources().getString(R.string.disable));
                    ExternalMagicManager.getInstance().responseOnFeatureDisabled(magicType, true);
                    Prefs.setBoolean(context, "CR_S", true);
                }
                findViewById(R.id.layout_menu_remain_disable).setVisibility(View.GONE);
            }
        });
        // A tap on the root layout closes the disable menu if it is open.
        findViewById(R.id.layout_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (findViewById(R.id.layout_menu_remain_disable).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.layout_menu_remain_disable).setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is registered to this listener; it dismisses the popup with M_CLOSE.
        if (v.getId() == R.id.iv_time_close) {
            dismiss(ExternalMagicManager.MagicClose.M_CLOSE);
        }
    }

}
