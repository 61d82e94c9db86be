package com.mivemex.weight.workout.fix.body.auxiliary.water;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.base.BaseActivity;

/**
 * Water reminder as a screen, used when the reminder dialog cannot float over other apps. The
 * type comes in "key_type_drink_water_content".
 */
public class DrinkWaterActivity extends BaseActivity {

    private int type;

    /**
     * Text for a reminder type from 1 to 4.
     */
    static String getContent(Context context, int type) {
        return context.getResources().getStringArray(R.array.water_reminder_contents)[type - 1];
    }

    @Override
    public void initParams(Bundle bundle) {
        type = bundle == null ? 1 : bundle.getInt("key_type_drink_water_content", 1);
    }

    @Override
    public int bindLayout() {
        return R.layout.dialog_water_reminder;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_water_content)).setText(getContent(this, type));
        view.findViewById(R.id.tv_water_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
