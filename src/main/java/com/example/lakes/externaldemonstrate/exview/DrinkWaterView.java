/*
 * Shows a drink-water popup, typed M_DW. Its bookkeeping happens in show rather than onCreate:
 * TIM_LTSSUHP and TIM_LTDW get the current time and DWP_NUMBER is incremented before the base show
 * runs, so they are recorded on every show call whatever the result. onCreate inflates the layout
 * and wires the close icon, the chance-based close delay and the disable menu bound to DW_S.
 */
package com.example.lakes.externaldemonstrate.exview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.lakes.externaldemonstrate.R;
import com.example.lakes.externaldemonstrate.task.UiTaskRunner;
import com.example.lakes.externaldemonstrate.api.ExternalMagicManager;
import com.example.lakes.externaldemonstrate.battery.PopupManager;
import com.example.lakes.externaldemonstrate.util.Prefs;

public class DrinkWaterView extends BasePopupView implements View.OnClickListener {

    private RelativeLayout drinkMoreLayout;
    private TextView drinkContentText;
    private Context context;

    public DrinkWaterView(Context context) {
        super(context);
        this.context = context;
        magicType = ExternalMagicManager.MagicType.M_DW;
    }

    @Override
    public PopupManager.ShowResult show() {
        Prefs.setLong(context, "TIM_LTSSUHP", System.currentTimeMillis());
        Prefs.setLong(context, "TIM_LTDW", System.currentTimeMillis());
        int count = Prefs.getInt(context, "DWP_NUMBER", 0);
        ++count;
        Prefs.setInt(context, "DWP_NUMBER", count);
        // The base show result is returned unchanged to the caller.
        return super.show();
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.magic_activity_dw);
        drinkContentText = (TextView) findViewById(R.id.tv_drink_content);
        drinkMoreLayout = findViewById(RelativeLayout.class, R.id.layout_drink_more);
        // The listener is attached before initListeners may hide this icon, so it works again as
        // soon as the delayed task shows it.
        findViewById(R.id.iv_drink_close).setOnClickListener(this);
        initListeners();
    }

    @Override
    protected boolean shouldFullScreen() {
        return false;
    }

    private void initListeners() {
        int mDDT = ExternalMagicManager.getInstance().getServerConfig(magicType).mDDT;
        int mDDR = ExternalMagicManager.getInstance().getServerConfig(magicType).mDDR;
        // With the server-configured chance, the close button stays hidden for a delay
        double resultR = 100 * Math.random();
        // Same percent test: mDDR 30 hides the close icon on about 30% of shows, 0 never and 100
        // or more always.
        if (resultR < mDDR) {
            findViewById(R.id.iv_drink_close).setVisibility(View.GONE);
            UiTaskRunner.scheduleTaskOnUiThread(mDDT, new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.iv_drink_close).setVisibility(View.VISIBLE);
                }
            });
        }
        drinkMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(LinearLayout.class, R.id.layout_menu_drink_disable).setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.layout_menu_drink_disable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DW_S defaults to true. The first tap sets it false, reports false and stamps
                // LCDS_TIME. The next tap restores true and reports true. The menu hides after
                // either branch.
                if (Prefs.getBoolean(context, "DW_S", true)) {
                    Prefs.setBoolean(context, "DW_S", false);
                    findViewById(TextView.class, R.id.tv_menu_quick_charging_disable).setText(context.getResources().getString(R.string.enable));
                    ExternalMagicManager.getInstance().responseOnFeatureDisabled(magicType, false);
                    Prefs.setLong(context, "LCDS_TIME", System.currentTimeMillis());
                } else {
                    findViewById(TextView.class, R.id.tv_menu_quick_charging_disable).setText(context.getResources().getString(R.string.disable));
                    ExternalMagicManager.getInstance().responseOnFeatureDisabled(magicType, true);
                    Prefs.setBoolean(context, "DW_S", true);
                }
                findViewById(R.id.layout_menu_drink_disable).setVisibility(View.GONE);
            }
        });
        // A tap on the switch area closes the disable menu if it is open.
        findViewById(R.id.ll_drink_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (findViewById(R.id.layout_menu_drink_disable).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.layout_menu_drink_disable).setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is registered to this listener; it dismisses the popup with M_CLOSE.
        if (v.getId() == R.id.iv_drink_close) {
            dismiss(ExternalMagicManager.MagicClose.M_CLOSE);
        }
    }

}
