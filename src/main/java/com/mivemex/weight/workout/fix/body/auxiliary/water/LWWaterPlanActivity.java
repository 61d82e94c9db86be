package com.mivemex.weight.workout.fix.body.auxiliary.water;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.app.manager.water.WaterReminderManager;
import com.mivemex.weight.workout.fix.body.app.widget.FontIconView;
import com.mivemex.weight.workout.fix.body.base.BaseActivity;

/**
 * Water plan: the reminder switch and the four reminder times of WaterReminderManager. Turning
 * the reminder on sets its alarm, turning it off cancels it.
 */
public class LWWaterPlanActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void initParams(Bundle bundle) {
        setSteepStatusBar(true);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_water_plan;
    }

    @Override
    public void initView(View view) {
        FontIconView backIcon = (FontIconView) view.findViewById(R.id.iv_header_left);
        backIcon.setText(R.string.font_icon13);
        backIcon.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tv_header_title_left)).setText(R.string.me_drink_water_plan);

        bindSwitch(view, R.id.sw_water_reminder, WaterReminderManager.getWaterReminderSwitch());
        bindSwitch(view, R.id.sw_water_wake_up, WaterReminderManager.getWakeUpSwitch());
        bindSwitch(view, R.id.sw_water_work_hours, WaterReminderManager.getWorkHours());
        bindSwitch(view, R.id.sw_water_before_meal, WaterReminderManager.getBeforMealSwitch());
        bindSwitch(view, R.id.sw_water_before_sleep, WaterReminderManager.getBeforeSleeSwitch());
    }

    private void bindSwitch(View view, int id, boolean checked) {
        Switch sw = (Switch) view.findViewById(id);
        sw.setChecked(checked);
        sw.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sw_water_reminder:
                WaterReminderManager.setWaterReminderSwitch(isChecked);
                WaterReminderManager.setWaterAlarm(this, isChecked);
                break;
            case R.id.sw_water_wake_up:
                WaterReminderManager.setWakeUpSwitch(isChecked);
                break;
            case R.id.sw_water_work_hours:
                WaterReminderManager.setWorkHours(isChecked);
                break;
            case R.id.sw_water_before_meal:
                WaterReminderManager.setBeforMealSwitch(isChecked);
                break;
            case R.id.sw_water_before_sleep:
                WaterReminderManager.setBeforeSleeSwitch(isChecked);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_header_left) {
            finish();
        }
    }
}
