/*
 * Last onboarding screen, where the user picks a daily reminder time, toggles two extra reminders
 * and then commits everything gathered across the onboarding screens. The hour and minute wheels
 * write the selected position straight into selectedHour and selectedMinute. The two toggle
 * layouts flip booleans and recolour their icons. The set button saves a repeating alert and
 * schedules it once the database write reports back. It then moves on using the launch intent
 * received here, so earlier extras travel along, clears the first-launch flag, records the course
 * choice, stores a first weight, height and BMI entry, and sets the water reminder switch.
 */
package com.mivemex.weight.workout.fix.body.guide.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.app.manager.water.WaterReminderManager;
import com.mivemex.weight.workout.fix.body.app.notification.manager.AlarmScheduler;
import com.mivemex.weight.workout.fix.body.app.widget.FontIconView;
import com.mivemex.weight.workout.fix.body.base.BaseActivity;
import com.mivemex.weight.workout.fix.body.profile.bean.WeightRecord;
import com.mivemex.weight.workout.fix.body.profile.manager.AchieveManager;
import com.mivemex.weight.workout.fix.body.guide.view.WheelPicker;
import com.mivemex.weight.workout.fix.body.main.me.alert.bean.AlertBean;
import com.mivemex.weight.workout.fix.body.main.me.alert.db.AlertRecordManager;
import com.mivemex.weight.workout.fix.body.util.achieve.AchievePreferences;
import com.mivemex.weight.workout.fix.body.util.achieve.PrefsHelper;
import com.mivemex.weight.workout.fix.body.permission.FloatWindowUtils;
import com.mivemex.weight.workout.fix.body.permission.PermissionUtil;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择每天锻炼的时间
 */
public class GuideChooseTimeActivity extends BaseActivity {

    private FontIconView drinkWaterIcon, daily2MinIcon;
    private TextView setButton;
    private WheelPicker hourPicker, minutePicker;
    private LinearLayout drinkWaterLayout, daily2MinLayout;
    /**
     * Both toggles start on. Each is flipped by a tap on its layout and passed on as an extra, and
     * drinkWaterSelected also drives the water reminder switch.
     */
    private boolean daily2MinSelected, drinkWaterSelected;
    /**
     * The defaults give 19:00. The values are wheel positions used directly as hour and minute, so
     * position 7 on the hour wheel means 07.
     */
    private int selectedHour, selectedMinute;
    /**
     * Kept from getIntent so that the extras set by earlier screens stay on the intent reused to
     * start the next screen.
     */
    private Intent launchIntent;

    @Override
    public void initParams(Bundle bundle) {
        setSteepStatusBar(true);
        setAllowFullScreen(true);

        selectedHour    = 19;
        selectedMinute  = 0;
        daily2MinSelected = true;
        drinkWaterSelected = true;

        launchIntent    = getIntent();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_guide_choose_time;
    }

    @Override
    public void initView(View view) {
        drinkWaterIcon  = (FontIconView) view.findViewById(R.id.guide_drink_water_select);
        daily2MinIcon   = (FontIconView) view.findViewById(R.id.guide_daily_2_minutes);

        drinkWaterLayout = (LinearLayout) view.findViewById(R.id.guide_drink_water_select_linear);
        daily2MinLayout = (LinearLayout) view.findViewById(R.id.guide_daily_2_minutes_linear);

        drinkWaterLayout.setOnClickListener(this);
        daily2MinLayout.setOnClickListener(this);

        setButton       = (TextView) view.findViewById(R.id.guide_choose_time_set);
        setButton.setOnClickListener(this);

        hourPicker      = (WheelPicker) findViewById(R.id.start_time_hour);
        minutePicker    = (WheelPicker) findViewById(R.id.start_time_min);

        List<String> data   = new ArrayList<>();
        // Builds "00" to "23", so each list index equals its hour; that equality is what lets
        // onWheelSelected store the position as the hour.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                data.add("0" + i);
            } else {
                data.add("" + i);
            }
        }

        hourPicker.setData(data);
        // Position 19 selects "19", matching the default selectedHour.
        hourPicker.setSelectedItemPosition(selectedHour);
        minutePicker.setSelectedItemPosition(selectedMinute);

        hourPicker.setOnWheelChangeListener(new WheelPicker.WheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                selectedHour    = position;
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });


        minutePicker.setOnWheelChangeListener(new WheelPicker.WheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                selectedMinute  = position;
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.guide_drink_water_select_linear:
                if (drinkWaterSelected) {
                    drinkWaterSelected = false;
                    // The grey colour marks the option off and the other colour marks it on; only
                    // the boolean, not the colour, is sent on.
                    drinkWaterIcon.setTextColor(getResources().getColor(R.color.color_8695A3));
                } else {
                    drinkWaterSelected = true;
                    drinkWaterIcon.setTextColor(getResources().getColor(R.color.color_276132));
                }
                break;
            case R.id.guide_daily_2_minutes_linear:
                if (daily2MinSelected) {
                    daily2MinSelected = false;
                    daily2MinIcon.setTextColor(getResources().getColor(R.color.color_8695A3));
                } else {
                    daily2MinSelected = true;
                    daily2MinIcon.setTextColor(getResources().getColor(R.color.color_276132));
                }
                break;
            case R.id.guide_choose_time_set:

                // 保存锻炼提醒的时间点
                AlertBean alert = new AlertBean();
                // Every weekday flag is "true", so the alert repeats daily at the chosen time.
                alert.setAlert_MO("true");
                alert.setAlert_TU("true");
                alert.setAlert_WE("true");
                alert.setAlert_TH("true");
                alert.setAlert_FR("true");
                alert.setAlert_SA("true");
                alert.setAlert_SU("true");
                alert.setAlert_TYPE("");
                alert.setAlert_TIME_HOUR(selectedHour);
                alert.setAlert_TIME_MINUTE(selectedMinute);
                alert.setIsSelect("OPEDNED");

                // Scheduling waits for the insert callback in saveAlert, while the rest of this
                // branch carries on at once.
                saveAlert(alert);

                // The plan screen comes next only when both overlay drawing and READ_PHONE_STATE
                // are allowed; otherwise the overlay permission screen does. Either way the same
                // extras are attached.
                if (FloatWindowUtils.allowDrawOverLay(this)
                        && PermissionUtil.checkPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                    launchIntent.setClass(GuideChooseTimeActivity.this, GuidePlanLoadingActivity.class);
                } else {
                    launchIntent.setClass(GuideChooseTimeActivity.this, OverlayPermissionActivity.class);
                }

                launchIntent.putExtra("guide choose time hour", selectedHour);
                launchIntent.putExtra("guide choose time minutes", selectedMinute);
                launchIntent.putExtra("guide choose drink water", drinkWaterSelected);
                launchIntent.putExtra("guide choose daily 2 mins", daily2MinSelected);
                startActivity(launchIntent);

                // 设置为不是首次启动
                PreferenceHelper.setBoolean("app is first launch", false);

                // Reads the course flag set on the course screen, defaulting to true (the first
                // option) when it is absent.
                boolean isBoy   = launchIntent.getBooleanExtra("guide choose course name", true);
                PreferenceHelper.setBoolean("user first choose course", isBoy);

                // 保存体重和身高，检测达成用
                long currentTimeStamp   = Calendar.getInstance().getTimeInMillis();
                // The defaults 165 and 55 apply when earlier screens sent nothing. They are taken
                // as centimetres and kilograms unless the unit flag below is false.
                float height    = launchIntent.getFloatExtra("guide choose height", 165);
                float weight    = launchIntent.getFloatExtra("guide choose weight", 55);
                // The BMI screen sends inches and pounds when its unit flag is false.
                if (!launchIntent.getBooleanExtra("guide choose height weight type", true)) {
                    height = height * 2.54f;
                    weight = weight * 0.45359237f;
                }
                // BMI is kilograms over metres squared: 55 kg at 165 cm gives 55 / (1.65 × 1.65) =
                // 55 / 2.7225 ≈ 20.2. In imperial units, 65 in and 121 lb first become 165.1 cm
                // and about 54.9 kg.
                float bmi   = weight / ((height / 100) * (height / 100));

                // Height is stored in metres here, while the preference below keeps centimetres.
                WeightRecord record = new WeightRecord(null, currentTimeStamp, weight, (height / 100), bmi);
                AchieveManager.getInstance(this).addData(record);
                AchievePreferences achieveUtil = PrefsHelper.getAchieceUtil(this);
                // Values are rounded half up to one decimal before storing, so 54.88 becomes 54.9.
                achieveUtil.putFloat("track_weight", new BigDecimal(weight).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
                achieveUtil.putFloat("track_height", new BigDecimal(height).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
                // bmi_time shares the timestamp of the weight record added above.
                achieveUtil.putLong("bmi_time", currentTimeStamp);

                WaterReminderManager.setWaterReminderSwitch(drinkWaterSelected);
                break;
            default:
                break;

        }
    }

    private void saveAlert(final AlertBean bean) {
        final AlertRecordManager alertRecordManager = AlertRecordManager.getInstance(this);
        alertRecordManager.insertRecord(bean, new AlertRecordManager.SaveCallback() {
            @Override
            public void onSaveFinish() {
                List<AlertBean> beanList = alertRecordManager.queryAllList();
                // A null or empty list means nothing is scheduled.
                if (beanList == null || beanList.size() == 0) return;

                // Schedules the last row returned by queryAllList rather than the bean passed in.
                AlertBean lastItem = beanList.get(beanList.size() - 1);
                scheduleNotification(lastItem);
            }
        });
    }

    private void scheduleNotification(AlertBean bean) {
        AlarmScheduler scheduler    = AlarmScheduler.getInstance(getApplicationContext());
        scheduler.setOneUserNotification(bean);
    }

}
