/*
 * Shows today's step count against a fixed 5000-step goal, along with calories, distance, a
 * spinning ring and a pulsing oval. Setup fills the views with zero values, registers on the
 * default EventBus and posts a StepFlag. Each resume or new intent may post a once-per-day
 * StepFlag(true), then loads the current StepBean on a TaskExecutor worker and draws it on the UI
 * thread. StepPlaceholder events redraw from the manager's bean. The pause control starts or stops
 * StepService, stores that choice in preferences and redraws the toggle icon.
 */
package com.mivemex.weight.workout.fix.body.auxiliary.step.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.app.widget.FontIconView;
import com.mivemex.weight.workout.fix.body.app.manager.config.ServerConfigManager;
import com.mivemex.weight.workout.fix.body.app.notification.event.ToggleEvent;
import com.mivemex.weight.workout.fix.body.analytics.AnalyticsHelper;
import com.mivemex.weight.workout.fix.body.analytics.events.EventNames;
import com.mivemex.weight.workout.fix.body.app.info.AppPackageUtils;
import com.mivemex.weight.workout.fix.body.auxiliary.step.StepService;
import com.mivemex.weight.workout.fix.body.auxiliary.step.bean.StepBean;
import com.mivemex.weight.workout.fix.body.auxiliary.step.flag.StepFlag;
import com.mivemex.weight.workout.fix.body.auxiliary.step.flag.StepPlaceholder;
import com.mivemex.weight.workout.fix.body.auxiliary.step.manager.StepManager;
import com.mivemex.weight.workout.fix.body.base.BaseActivity;
import com.mivemex.weight.workout.fix.body.log.LogUtils;
import com.mivemex.weight.workout.fix.body.thread.pool.TaskExecutor;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;
import com.mivemex.weight.workout.fix.body.util.time.TimeUtil;
import com.mivemex.weight.workout.fix.body.workout.widget.CountDownProgress;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StepActivity extends BaseActivity {

    private FrameLayout headerRightLayout;
    private FontIconView headerLeftIcon;
    private TextView headerLeftTitle;
    private TextView headerTitle;

    private int targetSteps;
    private TextView stepCountText;
    private RelativeLayout pauseLayout;
    private FontIconView startIcon;
    private TextView targetText;
    private CountDownProgress stepProgress;
    private ImageView stepCountIcon;
    private TextView stepOval;
    private TextView calorieText;
    private TextView distanceText;
    private FrameLayout stepLayout;
    private StepBean stepBean;

    @Override
    public void initParams(Bundle parms) {
        this.setSteepStatusBar(true);
        // The goal is fixed here and read twice: as the progress view's maximum in initView and as
        // the divisor for the progress fraction in updateStepUi.
        targetSteps = 5000;
        if (getIntent() != null) {
            // The page-shown event is logged only when the launching intent carries
            // is_from_notification set to true; a missing extra counts as false.
            if (getIntent().getBooleanExtra("is_from_notification", false)) {
                AnalyticsHelper.logEvent(EventNames.SHOW_PEDOMETER_PAGE);
            }
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_step;
    }

    @Override
    public void initView(final View view) {
        headerRightLayout = (FrameLayout) findViewById(R.id.fl_header_right_layout);
        headerRightLayout.setVisibility(View.VISIBLE);
        headerRightLayout.setOnClickListener(this);

        headerLeftIcon = (FontIconView) view.findViewById(R.id.iv_header_left);
        headerLeftTitle = (TextView) view.findViewById(R.id.tv_header_title_left);
        headerTitle = (TextView) view.findViewById(R.id.tv_header_title);
        headerLeftTitle.setVisibility(View.VISIBLE);
        headerLeftTitle.setText(getString(R.string.step));
        headerTitle.setVisibility(View.GONE);
        headerLeftIcon.setText(R.string.font_icon13);
        headerLeftIcon.setOnClickListener(this);

        stepCountText = (TextView) view.findViewById(R.id.tv_step_count);
        pauseLayout = (RelativeLayout) view.findViewById(R.id.rlv_pause);
        pauseLayout.setOnClickListener(this);
        startIcon = (FontIconView) view.findViewById(R.id.fv_start_icon);
        targetText = (TextView) view.findViewById(R.id.tv_target);
        stepLayout = (FrameLayout) view.findViewById(R.id.fl_step_layout);
        stepProgress = (CountDownProgress) view.findViewById(R.id.pb_step);
        // The goal is handed to the progress view through setTimeMillis, so 5000 acts as its
        // full-scale value.
        stepProgress.setTimeMillis(targetSteps);
        stepProgress.postDelayed(new Runnable() {
            @Override
            public void run() {
                stepProgress.invalidate();
            }
        }, 150);
        stepCountIcon = (ImageView) view.findViewById(R.id.iv_step_count);
        stepCountIcon.setRotation(240);
        stepOval = (TextView) view.findViewById(R.id.tv_step_oval);
        calorieText = (TextView) view.findViewById(R.id.tv_consume_calorie);
        distanceText = (TextView) view.findViewById(R.id.tv_step_distance);

        String stepTarget = String.format(getString(R.string.step_target), targetSteps);
        targetText.setText(stepTarget);
        // RoundingMode.DOWN truncates instead of rounding, so 12.39 shows as "12.3" rather than
        // "12.4"; updateStepUi uses the same format.
        DecimalFormat df = new DecimalFormat("0.0");

        df.setRoundingMode(RoundingMode.DOWN);
        String calorie = df.format(0);
        String calorieInfo = String.format(getString(R.string.step_calorie), calorie);
        calorieText.setText(calorieInfo);

        // The initial distance uses the km string, while updateStepUi picks the m string for
        // values below 1000.
        String distance = df.format(0);
        String distanceInfo = String.format(getString(R.string.step_km), distance);
        distanceText.setText(distanceInfo);
        this.startAnimations();

        refreshToggleIcon();
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The flag is posted after registering, so any StepPlaceholder event posted after it can
        // already reach onStepChangedEvent.
        EventBus.getDefault().post(new StepFlag());
    }

    /**
     * The step ring turns from 360 to 0 degrees about its centre once every 24 seconds. A repeat
     * count of -1 makes it run forever at linear speed. The oval grows from 1 to 1.2 times its
     * size about its centre each second, restarting from full size every cycle.
     */
    private void startAnimations() {
        RotateAnimation rotateAnim = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnim.setInterpolator(lin);
        rotateAnim.setDuration(24000);
        rotateAnim.setRepeatCount(-1);
        rotateAnim.setFillAfter(true);
        rotateAnim.setStartOffset(10);
        stepLayout.startAnimation(rotateAnim);

        ScaleAnimation scaleAnim = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(1000);
        scaleAnim.setRepeatCount(-1);
        stepOval.startAnimation(scaleAnim);
    }

    /**
     * Prefers the manager's in-memory bean and falls back to querying today's stored record. The
     * lookup runs off the UI thread and only the drawing is posted back to it. When both lookups
     * return null, nothing is redrawn and the views keep their previous values.
     */
    private void loadStepData() {
        TaskExecutor.run(new Runnable() {
            @Override
            public void run() {
                stepBean = StepManager.getInstance().getStepBean();
                if (stepBean == null) {
                    stepBean = StepManager.getInstance().queryCurrentDayStepBean();
                }
                if (stepBean != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateStepUi(stepBean);
                        }
                    });
                }
            }
        });
    }

    /**
     * The progress fraction is count / targetSteps. For example, 2500 steps gives 0.5 and 6000
     * gives 1.2, since nothing caps it. Any exception stops the update silently, so views after
     * the failing step keep their old text.
     */
    private void updateStepUi(StepBean stepBean) {
        try {
            float percent = (float) stepBean.getCount() / (float) targetSteps;
            stepProgress.setProgress(percent);
            stepCountText.setText("" + stepBean.getCount());
            DecimalFormat df = new DecimalFormat("0.0");
            df.setRoundingMode(RoundingMode.DOWN);
            String calorie = df.format(stepBean.getCalorie());
            String calorieInfo = String.format(getString(R.string.step_calorie), calorie);
            calorieText.setText(calorieInfo);

            // Distances of 1000 or more are divided by 1000 and shown with the km string; smaller
            // values are shown with the m string. For example, 850 shows as "850.0" metres.
            if (stepBean.getDistance() >= 1000) {
                String km = df.format(stepBean.getDistance() / 1000);
                String distanceInfo = String.format(getString(R.string.step_km), km);
                distanceText.setText(distanceInfo);
            } else {
                String m = df.format(stepBean.getDistance());
                String distanceInfo = String.format(getString(R.string.step_m), m);
                distanceText.setText(distanceInfo);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Android follows onNewIntent with onResume, so the date check and data load run again there.
     * The stamp saved here stops the second check from posting again on the same day.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Post a new-day event when the last one was not sent today
        if (!TimeUtil.isToday(PreferenceHelper.getLong("key_last_event_time", 0))) {
            EventBus.getDefault().post(new StepFlag(true));
            // The stamp is written only after posting. Because the default read is 0, the very
            // first check always counts as "not today" and posts.
            PreferenceHelper.setLong("key_last_event_time", System.currentTimeMillis());
        }
        loadStepData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Post a new-day event when the last one was not sent today
        if (!TimeUtil.isToday(PreferenceHelper.getLong("key_last_event_time", 0))) {
            EventBus.getDefault().post(new StepFlag(true));
            PreferenceHelper.setLong("key_last_event_time", System.currentTimeMillis());
        }
        loadStepData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters to mirror the guarded registration in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus calls this on the posting thread because no threadMode is given. The step values
     * come from the manager's current bean, not from the event object.
     */
    @Subscribe
    public void onStepChangedEvent(StepPlaceholder stepPlaceholder) {
        StepBean stepBean = StepManager.getInstance().getStepBean();
        LogUtils.i("rq", "stepActivity 实时步数 " + stepBean.getCount());
        updateStepUi(stepBean);
    }

    /**
     * An explicit user choice (key_is_user_open_step, set by onClick) wins and reads
     * key_is_open_step, which defaults to true. Without that choice, the icon shows open only if
     * the remote switch is on and the first-install version code is at least the remote minimum;
     * for example, a first install at 28 against a minimum of 30 shows closed. This reads
     * preferences only, not whether the service is running.
     */
    private void refreshToggleIcon() {

        boolean isOpen = false;
        if (PreferenceHelper.getBoolean("key_is_user_open_step", false)) {
            isOpen = PreferenceHelper.getBoolean("key_is_open_step", true);
        } else {
            // Without a user choice, follow the remote switch and its minimum install version
            if (ServerConfigManager.getInstance().showToolsForeground.get() && AppPackageUtils.getFirstInstallVersionCode(this) >= ServerConfigManager
                    .getInstance().showToolsForegroundVersion.get()) {
                isOpen = true;
            }
        }
        if (isOpen) {
            startIcon.setTextSize(22);
            startIcon.setText(getString(R.string.font_icon15));
        } else {
            startIcon.setTextSize(16);
            startIcon.setText(getString(R.string.font_icon18));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlv_pause: {
                // The toggle direction comes from whether the service is actually running, not
                // from the stored preference, so the two cannot drift apart across clicks.
                boolean isOpen = StepManager.getInstance().isOpenService(StepActivity.this);
                if (isOpen) {
                    PreferenceHelper.setBoolean("key_is_open_step", false);
                    stopService(new Intent(this, StepService.class));

                    // Both branches post the same ToggleEvent(true) when abs_shortcut_toggle is
                    // on, which is its default.
                    if (PreferenceHelper.getBoolean("abs_shortcut_toggle", true)) {
                        EventBus.getDefault().post(new ToggleEvent(true));
                    }
                } else {
                    PreferenceHelper.setBoolean("key_is_open_step", true);
                    startService(new Intent(this, StepService.class));

                    if (PreferenceHelper.getBoolean("abs_shortcut_toggle", true)) {
                        EventBus.getDefault().post(new ToggleEvent(true));
                    }
                }
                // Marks the choice as the user's own, so refreshToggleIcon follows
                // key_is_open_step from now on instead of the remote config.
                PreferenceHelper.setBoolean("key_is_user_open_step", true);
                refreshToggleIcon();
            }
            break;
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.fl_header_right_layout:
                startActivity(new Intent(this, StepHistoryActivity.class));
                break;
            default:
                break;
        }
    }
}
