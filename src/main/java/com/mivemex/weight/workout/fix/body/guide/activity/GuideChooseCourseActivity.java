/*
 * Onboarding screen that offers two course choices and passes the choice on to the BMI screen.
 * initView finds the two option layouts, their check images and their icon labels. It then selects
 * the first option, so the screen opens matching the car1Selected default set in initParams. Taps
 * on an option layout swap the highlight through selectFirstCourse or selectSecondCourse. The next
 * button sends car1Selected on as a boolean extra.
 */
package com.mivemex.weight.workout.fix.body.guide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.app.widget.FontIconView;
import com.mivemex.weight.workout.fix.body.base.BaseActivity;

/**
 * 引导选择课程方案
 */
public class GuideChooseCourseActivity extends BaseActivity {
    private ImageView car1Choose, car2Choose;
    private TextView  nextButton;
    private FontIconView car1Button, car2Button;
    /**
     * True when the first option is chosen. It is sent on as the course extra, and the time screen
     * later reads the same key from its own launch intent and stores it as the user's first course
     * choice.
     */
    private boolean car1Selected;
    private RelativeLayout car1Layout, car2Layout;

    @Override
    public void initParams(Bundle bundle) {
        setSteepStatusBar(true);
        setAllowFullScreen(true);

        car1Selected    = true;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_guide_choose_course;
    }

    @Override
    public void initView(View mRootView) {
        nextButton  = (TextView) mRootView.findViewById(R.id.guide_choose_course_next);
        nextButton.setOnClickListener(this);

        car1Choose = (ImageView) mRootView.findViewById(R.id.guide_choose_course_car_1_choose);
        car2Choose = (ImageView) mRootView.findViewById(R.id.guide_choose_course_car_2_choose);

        car1Button = (FontIconView) mRootView.findViewById(R.id.guide_choose_course_car_1_button);
        car2Button = (FontIconView) mRootView.findViewById(R.id.guide_choose_course_car_2_button);

        car1Layout = (RelativeLayout) mRootView.findViewById(R.id.guide_choose_car1_relative);
        car2Layout = (RelativeLayout) mRootView.findViewById(R.id.guide_choose_car2_relative);

        car1Layout.setOnClickListener(this);
        car2Layout.setOnClickListener(this);
        // Must run after the views are found, since it uses them; it brings the widgets into line
        // with the true default from initParams.
        selectFirstCourse();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.guide_choose_car1_relative:
                // The guards skip work when the tapped option is already selected, so repeated
                // taps leave the views as they are.
                if (!car1Selected) selectFirstCourse();
                break;
            case R.id.guide_choose_car2_relative:
                if (car1Selected) selectSecondCourse();
                break;
            case R.id.guide_choose_course_next:
                Intent intent = new Intent(GuideChooseCourseActivity.this, GuideSetBMIActivity.class);
                // Only a boolean travels: true means the first option and false the second.
                intent.putExtra("guide choose course name", car1Selected);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void selectFirstCourse() {
        car1Selected = true;
        car1Choose.setVisibility(View.VISIBLE);
        car2Choose.setVisibility(View.INVISIBLE);
        // The selected option shows the icon glyph at size 24 and the other shows the text label
        // at size 16. selectSecondCourse swaps exactly these four calls, so a change here has to
        // be mirrored there.
        car1Button.setText(this.getResources().getText(R.string.font_icon49));
        car1Button.setTextSize(24);
        car2Button.setText(this.getResources().getText(R.string.guide_set_choose_course_car_c));
        car2Button.setTextSize(16);
    }

    /**
     * Mirror of selectFirstCourse, selecting the second option instead.
     */
    private void selectSecondCourse() {
        car1Selected = false;
        car1Choose.setVisibility(View.INVISIBLE);
        car2Choose.setVisibility(View.VISIBLE);
        car1Button.setText(this.getResources().getText(R.string.guide_set_choose_course_car_c));
        car1Button.setTextSize(16);
        car2Button.setText(this.getResources().getText(R.string.font_icon49));
        car2Button.setTextSize(24);
    }
}
