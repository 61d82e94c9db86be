/*
 * Collects the user's height and weight on two ruler views and passes them to
 * GuideChooseTimeActivity as intent extras, along with a flag saying whether the values are
 * metric. The height and weight fields change only in the rulers' callbacks. Switching units
 * rebuilds both rulers with new settings and callbacks that add a different base value. Skip and
 * next do the same thing, so skipping sends the current values, which are still the defaults if
 * the rulers were never moved.
 */
package com.mivemex.weight.workout.fix.body.guide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.base.BaseActivity;
import com.mivemex.weight.workout.fix.body.device.info.DensityUtil;
import com.mivemex.weight.workout.fix.body.guide.view.RulerChooseView;

public class GuideSetBMIActivity extends BaseActivity {

    Intent intent;
    /**
     * Starts at 165 (cm); it holds inches once the units are switched and a ruler has reported.
     */
    float height;
    float weight;
    private RulerChooseView heightChooser;
    private RulerChooseView weightChooser;
    private TextView heightValueText;
    private TextView weightValueText;
    private TextView heightUnitText;
    private TextView weightUnitText;
    private TextView cmKgText;
    private TextView lbsText;
    private ImageView unitImage;
    /**
     * True means cm/kg and false means in/lbs; it is sent as the "guide choose height weight type"
     * extra.
     */
    private boolean metric;
    private TextView nextButton;
    private TextView skipButton;

    @Override
    public void initParams(Bundle savedInstanceState) {
        setAllowFullScreen(true);
        setSteepStatusBar(true);
        metric = true; //cm
        height = 165f;
        weight = 55f;
        intent = getIntent();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_guide_set_bmi;
    }

    @Override
    public void initView(View view) {
        int statusBarHeight = DensityUtil.getStatusBarHeight(this);
        skipButton = (TextView) view.findViewById(R.id.guide_bmi_skip);
        // Places skip at the top end, pushed below the status bar by its height plus 12 dp and
        // inset 16 dp from the end edge.
        RelativeLayout.LayoutParams skipParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        skipParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        skipParams.setMargins(0, statusBarHeight + DensityUtil.dp2px(12f), DensityUtil.dp2px(16f), 0);
        skipButton.setLayoutParams(skipParams);
        skipButton.setOnClickListener(this);

        heightUnitText = (TextView) view.findViewById(R.id.guide_bmi_height_unit);
        weightUnitText = (TextView) view.findViewById(R.id.guide_bmi_weight_unit);
        heightValueText = (TextView) view.findViewById(R.id.guide_bmi_height_show);
        weightValueText = (TextView) view.findViewById(R.id.guide_bmi_weight_show);
        cmKgText = (TextView) view.findViewById(R.id.guide_bmi_text_cm_kg);
        lbsText = (TextView) view.findViewById(R.id.guide_bmi_text_in_lbs);
        heightChooser = (RulerChooseView) view.findViewById(R.id.myHeightChooseView);
        weightChooser = (RulerChooseView) view.findViewById(R.id.myWeightChooseView);
        nextButton = (TextView) view.findViewById(R.id.guide_bmi_next);
        nextButton.setOnClickListener(this);

        // The metric rulers are set up before the toggle is wired, matching metric = true from
        // initParams.
        setupCmRulers();
        unitImage = (ImageView) view.findViewById(R.id.guide_bmi_image_change);
        unitImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide_bmi_skip:
            // Falls through: skip and next both send the current values onward.
            case R.id.guide_bmi_next:
                intent.setClass(this,GuideChooseTimeActivity.class);
                intent.putExtra("guide choose height",height);
                intent.putExtra("guide choose weight",weight);
                intent.putExtra("guide choose height weight type",metric);
                // This activity is not finished, so back from the next screen returns here; the
                // reused intent keeps earlier extras.
                startActivity(intent);
                break;
            case R.id.guide_bmi_image_change:
                toggleUnits();
                break;
        }
    }

    /**
     * Each ruler callback reports an offset from the ruler's first number, so the code adds the
     * base back in both the display and the stored field.
     */
    private void setupCmRulers() {
        heightChooser.setNumberPointSave(1);
        heightChooser.setFirstNumber(120);
        heightChooser.setLineNum(100);
        heightChooser.setBetweenBigTwoNumber(10);
        heightChooser.setBetweenTwoNumber(1f);
        heightChooser.setLastPosition(40);
        heightChooser.setCallBack(new RulerChooseView.ValueBackListener() {
            @Override
            public void valueBack(float currentvalue, String lastpostion, int currentPosition) {
                // Float addition, so an offset of 45.0 shows "165.0" and sets height to 165.0.
                heightValueText.setText(String.valueOf(currentvalue + 120));
                height = currentvalue + 120f;
            }
        });

        weightChooser.setNumberPointSave(1);
        weightChooser.setFirstNumber(35);
        weightChooser.setBetweenBigTwoNumber(10);
        // Weight steps by 0.1: an offset of 20.5 gives 55.5 kg.
        weightChooser.setBetweenTwoNumber(0.1f);
        weightChooser.setLineNum(850);
        weightChooser.setLastPosition(150);
        weightChooser.setCallBack(new RulerChooseView.ValueBackListener() {
            @Override
            public void valueBack(float currentvalue, String lastpostion, int currentPosition) {
                weightValueText.setText(String.valueOf(currentvalue + 35));
                weight = currentvalue + 35f;
            }
        });
    }

    /**
     * Same pattern in imperial units: height has a 0.1 step from a base of 47, and weight has
     * whole steps from a base of 77.
     */
    private void setupInRulers() {
        heightChooser.setNumberPointSave(1);
        heightChooser.setFirstNumber(47);
        heightChooser.setLineNum(400);
        heightChooser.setBetweenBigTwoNumber(10);
        heightChooser.setBetweenTwoNumber(0.1f);
        heightChooser.setLastPosition(36);
        heightChooser.setCallBack(new RulerChooseView.ValueBackListener() {
            @Override
            public void valueBack(float currentvalue, String lastpostion, int currentPosition) {
                // An offset of 18.0 shows "65.0" and sets height to 65.0 inches.
                heightValueText.setText(String.valueOf(currentvalue + 47));
                height = currentvalue + 47f;
            }
        });

        weightChooser.setNumberPointSave(1);
        weightChooser.setFirstNumber(77);
        weightChooser.setBetweenBigTwoNumber(10);
        weightChooser.setBetweenTwoNumber(1f);
        weightChooser.setLineNum(188);
        weightChooser.setLastPosition(44);
        weightChooser.setCallBack(new RulerChooseView.ValueBackListener() {
            @Override
            public void valueBack(float currentvalue, String lastpostion, int currentPosition) {
                weightValueText.setText(String.valueOf(currentvalue + 77));
                weight = currentvalue + 77f;
            }
        });
    }

    /**
     * Flips metric, dims the inactive unit label to white_30, swaps the toggle image and unit
     * labels, and rebuilds both rulers. The stored height and weight are not converted here; they
     * change only when a rebuilt ruler reports a value.
     */
    private void toggleUnits() {
        if (metric) {
            metric = false;
            cmKgText.setTextColor(getResources().getColor(R.color.white_30));
            lbsText.setTextColor(getResources().getColor(com.example.lakes.externaldemonstrate.R.color.white));
            unitImage.setImageDrawable(getResources().getDrawable(R.drawable.guide_cm_in_bg_in));
            heightUnitText.setText(getResources().getText(R.string.guide_set_bmi_in));
            weightUnitText.setText(getResources().getText(R.string.guide_set_bmi_lbs));
            setupInRulers();
        } else {
            metric = true;
            cmKgText.setTextColor(getResources().getColor(com.example.lakes.externaldemonstrate.R.color.white));
            lbsText.setTextColor(getResources().getColor(R.color.white_30));
            unitImage.setImageDrawable(getResources().getDrawable(R.drawable.guide_cm_in_bg_cm));
            heightUnitText.setText(getResources().getText(R.string.guide_set_bmi_cm));
            weightUnitText.setText(getResources().getText(R.string.guide_set_bmi_kg));
            setupCmRulers();
        }
    }


}
