/*
 * Shows the last seven days of step records as bars with weekday labels, plus total steps and
 * per-day averages of distance in km, calories and steps. initView gathers the views into arrays
 * ordered from today backwards and labels them, then loadWeekSteps queries StepManager once per
 * day on the UI thread and sums what it finds. Days without a record are left out of the averages,
 * except today, which always counts.
 */
package com.mivemex.weight.workout.fix.body.auxiliary.step.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.app.widget.StepStatisticsView;
import com.mivemex.weight.workout.fix.body.auxiliary.step.bean.StepBean;
import com.mivemex.weight.workout.fix.body.auxiliary.step.manager.StepManager;
import com.mivemex.weight.workout.fix.body.base.BaseActivity;
import com.mivemex.weight.workout.fix.body.data.WorkoutData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StepHistoryActivity extends BaseActivity {

    /**
     * Index 0 is today and index 6 is six days ago, so layout view v_step7 holds today and v_step1
     * the oldest day.
     */
    private StepStatisticsView[] stepBars;
    private TextView[] weekLabels;
    private TextView distanceText;
    private TextView stepText;
    private TextView calorieText;
    private TextView averageText;

    /**
     * Records found in loadWeekSteps; the totals and averages are computed only from this list.
     */
    private List<StepBean> stepBeans;

    @Override
    public void initParams(Bundle parms) {
        this.setSteepStatusBar(true);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_step_history;
    }

    @Override
    public void initView(final View view) {
        TextView week1 = (TextView) findViewById(R.id.tv_week1);
        TextView week2 = (TextView) findViewById(R.id.tv_week2);
        TextView week3 = (TextView) findViewById(R.id.tv_week3);
        TextView week4 = (TextView) findViewById(R.id.tv_week4);
        TextView week5 = (TextView) findViewById(R.id.tv_week5);
        TextView week6 = (TextView) findViewById(R.id.tv_week6);
        TextView week7 = (TextView) findViewById(R.id.tv_week7);

        StepStatisticsView step1 = (StepStatisticsView) findViewById(R.id.v_step1);
        StepStatisticsView step2 = (StepStatisticsView) findViewById(R.id.v_step2);
        StepStatisticsView step3 = (StepStatisticsView) findViewById(R.id.v_step3);
        StepStatisticsView step4 = (StepStatisticsView) findViewById(R.id.v_step4);
        StepStatisticsView step5 = (StepStatisticsView) findViewById(R.id.v_step5);
        StepStatisticsView step6 = (StepStatisticsView) findViewById(R.id.v_step6);
        StepStatisticsView step7 = (StepStatisticsView) findViewById(R.id.v_step7);

        distanceText = (TextView) findViewById(R.id.tv_distance);
        stepText = (TextView) findViewById(R.id.tv_step);
        calorieText = (TextView) findViewById(R.id.tv_calorie);
        averageText = (TextView) findViewById(R.id.tv_average);

        findViewById(R.id.iv_back).setOnClickListener(this);

        stepBars = new StepStatisticsView[7];
        // The layout views are stored in reverse so that array index matches days before today.
        stepBars[0] = step7;
        stepBars[1] = step6;
        stepBars[2] = step5;
        stepBars[3] = step4;
        stepBars[4] = step3;
        stepBars[5] = step2;
        stepBars[6] = step1;

        weekLabels = new TextView[7];
        weekLabels[0] = week7;
        weekLabels[1] = week6;
        weekLabels[2] = week5;
        weekLabels[3] = week4;
        weekLabels[4] = week3;
        weekLabels[5] = week2;
        weekLabels[6] = week1;

        stepBeans = new ArrayList<StepBean>();

        initWeekLabels();
        this.loadWeekSteps();
    }

    private void loadWeekSteps() {
        // The calendar is moved to today's midnight plus one day, so the first loop step's minus
        // one lands exactly on today's midnight. Each query then uses a start-of-day timestamp.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DAY_OF_YEAR, 1);
        for (int i = 0; i < 7; i++) {
            cal.add(Calendar.DAY_OF_YEAR, -1);
            long timeInMillis = cal.getTimeInMillis();
            StepBean stepBean = StepManager.getInstance().queryStepBeanByDate(timeInMillis);
            if (stepBean != null) {
                stepBeans.add(stepBean);
                // Bar i is day i, so a day without a record keeps an empty bar.
                stepBars[i].setSize(stepBean.getCount());
            } else {
                // Only a missing today gets a zero record, and earlier missing days are skipped.
                // The list holds 1 to 7 entries; averages divide by their number.
                if (i == 0) {
                    StepBean nullStepBean = new StepBean();
                    nullStepBean.setCalorie(0);
                    nullStepBean.setCount(0);
                    nullStepBean.setDistance(0);
                    stepBeans.add(nullStepBean);
                }
            }
        }
        // 统计总数
        int totalStep = 0;
        // With a zero record always added for a missing today, the list size is at least 1.
        float totalDistance = 0;
        float calorie = 0;
        for (int i = 0; i < stepBeans.size(); i++) {
            StepBean bean = stepBeans.get(i);
            totalDistance += bean.getDistance();
            totalStep += bean.getCount();
            calorie += bean.getCalorie();
        }
        stepText.setText(totalStep + "");
        DecimalFormat df = new DecimalFormat("0.00");
        // Average distance is converted to km with two decimals. For example, 3000 m and 5000 m
        // over 2 records gives (8000 / 2) / 1000 = "4.00".
        distanceText.setText(stepBeans.size() == 0 ? 0 + "" : df.format((totalDistance / stepBeans.size()) / 1000) + "");
        calorieText.setText(stepBeans.size() == 0 ? 0 + "" : df.format(calorie / stepBeans.size()) + "");
        // This is integer division, so 7001 steps over 2 records shows 3500.
        averageText.setText(stepBeans.size() == 0 ? 0 + "" : totalStep / stepBeans.size() + "");
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Each label after the first uses
     * the day one step earlier, wrapping from 0 to 7. For example, on a Wednesday (4) the labels
     * read today, 3, 2, 1, 7, 6, 5, each looked up in weekdayAlertLabels by that value.
     */
    private void initWeekLabels() {
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_WEEK);
        for (int i = 0; i < weekLabels.length; i++) {
            TextView weekText = weekLabels[i];
            if (i == 0) {
                weekText.setText(R.string.today);
            } else {
                weekText.setText(WorkoutData.weekdayAlertLabels.get(day));
            }
            day--;
            if (day == 0) {
                day = 7;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered as a click target, so the back icon is the only case
        // handled.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
