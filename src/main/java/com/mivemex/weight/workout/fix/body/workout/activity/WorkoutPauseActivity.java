/*
 * Shows the paused state of a workout: the current exercise name and its position, a continue
 * button that closes the screen, and a quit button that opens TrainQuitDialog. The dialog's quit
 * and snooze buttons post progress events over EventBus and forward the same intent to
 * WorkoutCompleteActivity. The screen also requests an ad for the TRAIN_PAUSE_PAGE slot through
 * AdWaterfallLoader. PauseAdListener receives whichever ad type arrives and swaps it into one
 * FrameLayout container, reusing views inflated up front. The loader is destroyed in finish, which
 * the continue, quit and snooze paths in onClick all call.
 */
package com.mivemex.weight.workout.fix.body.workout.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.PinkiePie;
import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mivemex.weight.workout.fix.body.app.ad.AdBase;
import com.mivemex.weight.workout.fix.body.app.ad.AdTypeNames;
import com.mivemex.weight.workout.fix.body.app.ad.AdWaterfallLoader;
import com.mivemex.weight.workout.fix.body.app.ad.NativeAdPopulator;
import com.mivemex.weight.workout.fix.body.app.manager.ad.AdController;
import com.mivemex.weight.workout.fix.body.app.manager.config.ServerConfigManager;
import com.mivemex.weight.workout.fix.body.analytics.AnalyticsHelper;
import com.mivemex.weight.workout.fix.body.analytics.events.EventNames;
import com.mivemex.weight.workout.fix.body.base.BaseActivity;
import com.mivemex.weight.workout.fix.body.app.widget.CircleImageView;
import com.mivemex.weight.workout.fix.body.main.home.model.Action;
import com.mivemex.weight.workout.fix.body.workout.progress.ProgressMarker;
import com.mivemex.weight.workout.fix.body.workout.progress.ProgressTag;
import com.mivemex.weight.workout.fix.body.workout.bean.WorkoutBean;
import com.mivemex.weight.workout.fix.body.workout.notification.manager.SnoozeManager;
import com.mivemex.weight.workout.fix.body.workout.widget.TrainQuitDialog;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class WorkoutPauseActivity extends BaseActivity {

    private CircleImageView quitButton;
    private CircleImageView continueButton;
    private TextView actionNameText;
    private TextView stepText;
    private TrainQuitDialog quitDialog;
    private ArrayList<Action> actions;
    /**
     * One-based position of the paused exercise, read from the WorkoutBean's exercise amount; zero
     * or less leaves the name and step text unset.
     */
    private int exerciseIndex;
    private AdWaterfallLoader adManager;
    private FrameLayout adContainer;
    private PauseAdListener adListener;
    /**
     * Overlay placed above a Facebook native ad for a configured time; inflated once in initView
     * and reused for each such ad.
     */
    private View adMaskView;
    /**
     * Pre-inflated ad layouts filled in by PauseAdListener; they are inflated with adContainer as
     * parent only for layout params, so they stay detached until an ad arrives.
     */
    private UnifiedNativeAdView unifiedAdView;
    private ViewGroup fbAdView;
    private NativeAdPopulator adHelper;

    @Override
    public void initParams(Bundle bundle) {
        setAllowFullScreen(true);
        quitDialog = new TrainQuitDialog(this);
        // The activity handles the dialog's buttons itself, so the quit, snooze and close ids also
        // reach onClick below.
        quitDialog.setOnClickListener(this);
        if (getIntent() != null) {
            // These extras stay in the intent, which onClick later retargets to
            // WorkoutCompleteActivity, so the completion screen receives them as well.
            actions = getIntent().getParcelableArrayListExtra("bundle_actions");
            WorkoutBean workoutBean = getIntent().getParcelableExtra("bundle_workout_bean");
            exerciseIndex = workoutBean.getExerciseAmount();
        }

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_workout_pause;
    }

    @Override
    public void initView(View view) {
        // Runs before the other lookups and needs only adContainer, found by the same findViewById
        // the lines below rely on.
        initAds();
        quitButton = (CircleImageView) findViewById(R.id.workout_pause_quit);
        quitButton.setOnClickListener(this);
        continueButton = (CircleImageView) findViewById(R.id.train_rest_continue);
        continueButton.setOnClickListener(this);
        actionNameText = (TextView) findViewById(R.id.tv_train_project_name);
        stepText = (TextView) findViewById(R.id.train_project_step);
        adMaskView=FrameLayout.inflate(this,R.layout.layout_ad_mask,null);
        // Example: exerciseIndex 3 with 10 actions shows the name of actions.get(2) and the step
        // text 3/10.
        if (actions != null && !actions.isEmpty() && exerciseIndex > 0) {
            actionNameText.setText(actions.get(exerciseIndex - 1).getActionName());
            stepText.setText(exerciseIndex + "/" + actions.size());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.train_rest_continue:
                finish();
                break;
            case R.id.workout_pause_quit:
                // The isShowing check keeps repeated taps from calling show on a dialog that is
                // already visible.
                if (quitDialog != null && !quitDialog.isShowing()) {
                    quitDialog.show();
                }
                break;
            case R.id.btn_train_dialog_quit:
                // Quit posts both progress events before the screen changes, then sends the
                // original intent, with its actions and workout bean, to the completion screen.
                EventBus.getDefault().post(new ProgressTag());
                EventBus.getDefault().post(new ProgressMarker());
                Intent intent = getIntent();
                intent.setClass(this, WorkoutCompleteActivity.class);
                startActivity(intent);
                finish();
                if (quitDialog != null && quitDialog.isShowing()) {
                    quitDialog.dismiss();
                }
                break;
            case R.id.btn_train_dialog_snooze:
                // Snooze does everything quit does and first asks SnoozeManager to send its delay
                // notification.
                SnoozeManager.getInstance(this).sendDelayNotification(this);
                EventBus.getDefault().post(new ProgressTag());
                EventBus.getDefault().post(new ProgressMarker());
                Intent i = getIntent();
                i.setClass(this, WorkoutCompleteActivity.class);
                startActivity(i);
                finish();
                if (quitDialog != null && quitDialog.isShowing()) {
                    quitDialog.dismiss();
                }
                break;
            case R.id.fv_train_dialog_close:
                // Close only dismisses the dialog and leaves the pause screen open.
                if (quitDialog != null && quitDialog.isShowing()) {
                    quitDialog.dismiss();
                }
                break;
        }
    }


    private void initAds() {
        // mode is not declared in this class, so it comes from the superclass; onAdLoaded passes
        // it to the Facebook populator.
        mode = ServerConfigManager.getInstance().getFbClickType(1,
                "TRAIN_PAUSE_PAGE");
        // The container must be found before the two inflate calls, which use it as the parent for
        // layout params.
        adContainer = (FrameLayout) findViewById(R.id.layout_ad);
        inflateFacebookAd();
        inflateAdmobAd();

        adListener = new PauseAdListener();
        adHelper = new NativeAdPopulator();
        // The loader reports back through adListener; the placement name matches the one used for
        // the config lookups and AdController.
        adManager = new AdWaterfallLoader("TRAIN_PAUSE_PAGE", adListener);
        AdWaterfallLoader loader = adManager;
        PinkiePie.DianePie();
        AnalyticsHelper.recordMagicExternal(EventNames.WORKOUT_PAUSE_PAGE_REQUEST);

    }

    private void inflateFacebookAd() {
        fbAdView = (ViewGroup) getLayoutInflater().inflate(R.layout.facebook_train_pause_ads, adContainer, false);
    }

    private void inflateAdmobAd() {
        unifiedAdView = (UnifiedNativeAdView) getLayoutInflater()
                .inflate(R.layout.admob_rest_unified, adContainer, false);
    }

    /**
     * Waterfall callback: onAdLoaded branches on the runtime type of the delivered ad, and
     * onNoshow hides the slot.
     */
    class PauseAdListener extends AdBase {

        @Override
        public AdSize getAdmobBannerSize() {
            return AdSize.MEDIUM_RECTANGLE;
        }

        @Override
        public void onAdLoaded(Object ad, String adType) {
            if (ad instanceof NativeAd) {
                if (adContainer != null) {
                    NativeAdPopulator helper = new NativeAdPopulator();
                    helper.populateFbBigImage((NativeAd) ad, fbAdView, mode);
                    // removeAllViews comes first because fbAdView and unifiedAdView are reused,
                    // and adding a view that still has a parent throws IllegalStateException.
                    adContainer.removeAllViews();
                    adContainer.addView(fbAdView);
                    // The mask is added after the ad, so it sits above the ad in the FrameLayout's
                    // drawing order.
                    showAdMask(adContainer,adMaskView);
                    adContainer.setVisibility(View.VISIBLE);
                }
            } else if (ad instanceof AdView) {
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.addView((View) ad);
                    adContainer.setVisibility(View.VISIBLE);
                    // Only auto banner types, matched by prefix or one of the two fixed names, get
                    // an AdController run in the foreground for this page.
                    if (adType.startsWith(AdTypeNames.getBaseAdmobAutoBannerType())
                            || adType.equals("admob_banner_auto_1")
                            || adType.equals("admob_banner_auto_2")) {
                        AdController adController = new AdController(
                                "TRAIN_PAUSE_PAGE", (AdView) ad,
                                WorkoutPauseActivity.this, null);
                        adController.setForeGround(true);
                        adController.execute();
                    }
                }
            } else if (ad instanceof MoPubView) {
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.addView((View) ad);
                    adContainer.setVisibility(View.VISIBLE);
                }
            } else if (ad instanceof UnifiedNativeAd) {
                NativeAdPopulator adHelper = new NativeAdPopulator();
                // Fills the shared unifiedAdView; auto native types then get an AdController that
                // also receives the container.
                adHelper.populateUnifiedNativeAdView((UnifiedNativeAd) ad, unifiedAdView);
                adContainer.removeAllViews();
                adContainer.addView(unifiedAdView);
                adContainer.setVisibility(View.VISIBLE);
                if (adType.equals("admob_auto_1")
                        || adType.equals("admob_auto_2")
                        || adType.equals(AdTypeNames.getBaseAdmobAutoNativeType())) {
                    AdController adController = new AdController(
                            "TRAIN_PAUSE_PAGE", adContainer, unifiedAdView,
                            (UnifiedNativeAd) ad, WorkoutPauseActivity.this, null);
                    adController.setForeGround(true);
                    adController.execute();
                }
            }
        }

        @Override
        public void onNoshow() {
            if (adContainer != null) {
                // Hides the whole slot so no empty container takes space.
                adContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void finish() {
        // Because continue, quit and snooze all call finish, the loader is released on each of
        // those exits.
        super.finish();
        if (adManager != null) {
            adManager.destroy();
        }
    }

    private void showAdMask(final ViewGroup adContainer,final View view){
        //显示遮罩,进行点击计时
        if (ServerConfigManager.getInstance().getLayoutMask("TRAIN_PAUSE_PAGE")){
                adContainer.addView(view);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adContainer.removeView(view);
                    }
                }, ServerConfigManager.getInstance().getLayoutMaskShowTime("TRAIN_PAUSE_PAGE"));
        }
    }
}
