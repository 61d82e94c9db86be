/*
 * Shows the end-of-workout result screen. It reads the finished workout from the launching intent,
 * fills three progress-bar views with its calorie and exercise counts, and plays an intro. In the
 * intro a full-screen floating bar and figure slide and shrink onto their smaller copies, then the
 * floating layout collapses to 230dp. An ad waterfall loads a native or banner ad in parallel. A
 * loaded ad shows at once when no animation runs; otherwise it waits in pendingAd until the move
 * or the collapse ends. The shared isAnimating flag lets the scroll view, back key and ad
 * callbacks block input and hold back ads until the intro is over.
 */
package com.mivemex.weight.workout.fix.body.workout.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.PinkiePie;
import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.app.anim.AnimationEndAdapter;
import com.mivemex.weight.workout.fix.body.app.ad.AdCallback2;
import com.mivemex.weight.workout.fix.body.app.ad.AdWaterfall;
import com.mivemex.weight.workout.fix.body.app.ad.NativeAdPopulator;
import com.mivemex.weight.workout.fix.body.app.manager.config.ServerConfigManager;
import com.mivemex.weight.workout.fix.body.auxiliary.rate.dialog.RatingDialog;
import com.mivemex.weight.workout.fix.body.base.BaseActivity;
import com.mivemex.weight.workout.fix.body.util.achieve.PrefsHelper;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;
import com.mivemex.weight.workout.fix.body.util.toast.ToastUtil;
import com.mivemex.weight.workout.fix.body.device.info.DensityUtil;
import com.mivemex.weight.workout.fix.body.workout.bean.WorkoutBean;
import com.mivemex.weight.workout.fix.body.workout.widget.MyProgressBarView;
import com.mivemex.weight.workout.fix.body.workout.widget.RecordBmiDialog;

public class WorkoutCompleteActivity extends BaseActivity {

    private RelativeLayout finishLayout;
    private RelativeLayout weightLayout;
    private TextView weightText;
    private WorkoutBean workoutBean;
    private String previewIndex;
    private FrameLayout adContainer;
    private View adAnimationView;
    private View adMask;
    private RatingDialog rateDialog;
    private boolean rateChecked;
    /**
     * Fully qualified class name of an activity to open instead of normal back navigation; null or
     * empty means the default back behaviour.
     */
    private String backActivityName;

    /**
     * Reads the workout, preview index and back target from intent extras, then copies the counts
     * that bindProgressData shows later.
     */
    @Override
    public void initParams(Bundle bundle) {
        setSteepStatusBar(true);
        if (getIntent() != null) {
            workoutBean = getIntent().getParcelableExtra("bundle_workout_bean");
            previewIndex = getIntent().getStringExtra("bundle_preview_index");
            backActivityName = getIntent().getStringExtra("back_to_activity_name");
        }
        // Without a workout bean there is nothing to display, so the screen toasts and finishes
        // before touching the counts.
        if (workoutBean == null) {
            ToastUtil.showShort(getString(R.string.wrong_data));
            finish();
            return;
        }
        exerciseCount = workoutBean.getExerciseAmount();
        calories = workoutBean.getDepleteCalories();
        // The click type fetched here for this placement is later passed to populateFbBigImage
        // when a Facebook native ad is rendered.
        mode = ServerConfigManager.getInstance().getFbClickType(1, "TRAIN_FINISH_RESULT_PAGE");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_train_complete;
    }

    @Override
    public void initView(View rootView) {
        finishLayout = (RelativeLayout) rootView.findViewById(R.id.rl_train_complete_once);
        weightLayout = (RelativeLayout) rootView.findViewById(R.id.rl_train_complete_weight);
        weightText = (TextView) rootView.findViewById(R.id.tv_train_complete_add_weight);

        floatLayout = (RelativeLayout) findViewById(R.id.float_layout);
        floatProgressBar = (MyProgressBarView) findViewById(R.id.my_pb_float);
        floatProgressBar = (MyProgressBarView) findViewById(R.id.my_pb_float);
        progressBar = (MyProgressBarView) findViewById(R.id.my_pb);
        floatManCopy = (ImageView) findViewById(R.id.iv_men_float_copy);
        floatMan = (ImageView) findViewById(R.id.iv_men_float);
        // Inflated without a parent so showLayoutMask can add this one view to adContainer and
        // remove it again after a delay.
        adMask = FrameLayout.inflate(this, R.layout.layout_ad_mask, null);

        floatProgressBarCopy = (MyProgressBarView) findViewById(R.id.my_pb_float_copy);
        floatManCopy = (ImageView) findViewById(R.id.iv_men_float_copy);
        floatMan = (ImageView) findViewById(R.id.iv_men_float);
        adAnimationView = findViewById(R.id.layout_ad_animation);
        ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);
        finishLayout.setOnClickListener(this);
        weightLayout.setOnClickListener(this);

        // A stored weight of 0 (the default) counts as none recorded; a positive value such as
        // 62.5 is shown as "62.5KG".
        float weight = PrefsHelper.getAchieceUtil(this).getFloat("track_weight",0.0f);
        if(weight>0){
            weightText.setText(weight+"KG");
        }else{
            weightText.setText(getString(R.string.train_complete_add_weight));
        }

        // The ad load starts before isPageShown is set, so an ad callback that fires in between
        // shows the container directly instead of expanding it.
        initAd();
        bindProgressData();
        isPageShown = true;
        floatLayout.setVisibility(View.VISIBLE);
        floatLayout.setClickable(true);
        floatProgressBarCopy.showSize();
        // The floating layout is stretched to the full screen height so it covers the page during
        // the intro; the cast assumes its parent is a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) floatLayout.getLayoutParams();
        params.height = DensityUtil.screenHeight;
        floatLayout.setLayoutParams(params);
        // Set before the post so touches and the back key are blocked from the very first frame.
        isAnimating = true;
        // Posting waits for a layout pass, so the positions and sizes that startMoveAnimation
        // reads from the bars and figures are already measured.
        floatLayout.post(new Runnable() {
            @Override
            public void run() {
                floatProgressBar.setListener(new AnimationEndAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        startMoveAnimation();
                    }
                });
                floatProgressBar.start();
            }
        });

        // Returning true consumes every touch while the intro runs, so the scroll view cannot
        // scroll until isAnimating is cleared.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isAnimating)
                    return true;
                return false;
            }
        });

        // The rating dialog shows at most once across launches, because the preference (default
        // true) is cleared right after the first display.
        if (!rateChecked && PreferenceHelper.getBoolean("can_show_rate_dialog", true)) {
            rateDialog = new RatingDialog(this);
            rateDialog.show();
            PreferenceHelper.setBoolean("can_show_rate_dialog", false);
        }
    }

    private boolean isAnimating;

    /**
     * Back is ignored while the intro animates or the rating dialog is open; otherwise the screen
     * goes to the named activity or default back, then may show an interstitial.
     */
    @Override
    public void onBackPressed() {
        if (isAnimating || (rateDialog != null && rateDialog.isShowing())) {
            return;
        }

        if (!TextUtils.isEmpty(backActivityName)) {
            Intent intent = new Intent();
            intent.setClassName(this, backActivityName);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
        // Reached in both branches, after finish() or super.onBackPressed(), so the interstitial
        // appears over whatever screen comes next.
        tryShowInterstitial(AppApplication.splashAd);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adLoader != null) {
            adLoader.destroy();
        }
    }

    /**
     * Tries the interstitial only when the server-config flag is set; the result of
     * showInterstitialAd is discarded and false is returned.
     */
    private boolean tryShowInterstitial(Object splashAd) {
        if (ServerConfigManager.getInstance().afterResultInterstitial.get()) {
            showInterstitialAd(splashAd);
        }
        return false;
    }

    /**
     * Accepts either an AdMob or a Facebook interstitial and returns true only when the ad is of
     * one of these types and loaded.
     */
    private boolean showInterstitialAd(Object splashAd) {
        if (splashAd != null) {
            if (splashAd instanceof InterstitialAd) {
                if (((InterstitialAd) splashAd).isLoaded()) {
                    PinkiePie.DianePie();
                    // Shows the back-key overlay view tagged with this placement name once a
                    // loaded interstitial has been handled.
                    NativeAdPopulator.showSwallowBackKeyView("RESULT_PAGE_INTERSTITIAL");
                    AppApplication.splashAd = null;
                    return true;
                }
            } else if (splashAd instanceof com.facebook.ads.InterstitialAd) {
                if (((com.facebook.ads.InterstitialAd) splashAd).isAdLoaded()) {
                    PinkiePie.DianePieNull();
                    NativeAdPopulator.showSwallowBackKeyView("RESULT_PAGE_INTERSTITIAL");
                    AppApplication.splashAd = null;
                    return true;
                }
            }
            // A non-null ad that was not loaded, or is of another type, is also dropped, so each
            // cached interstitial gets exactly one attempt.
            AppApplication.splashAd = null;
        }
        return false;
    }

    private ViewGroup fbAdView;
    private UnifiedNativeAdView admobAdView;
    private AdWaterfall adLoader;
    /**
     * Holds an ad that arrived while isAnimating was true, until the move or collapse animation
     * ends and showLoadedAd renders it.
     */
    private Object pendingAd;
    /**
     * Set by every successful load callback, whether the ad was shown at once or parked in
     * pendingAd.
     */
    private boolean adLoaded;

    /**
     * Both native layouts are inflated before the waterfall is created, so any load callback has a
     * view to populate; the placement key matches the one used for config lookups.
     */
    private void initAd() {
        adContainer = (FrameLayout) findViewById(R.id.layout_ad);


        inflateFbAdView();
        inflateAdmobAdView();
        adListener = new ResultAdListener();
        adLoader = new AdWaterfall(this, "TRAIN_FINISH_RESULT_PAGE", adListener);

        AdSize admobSize = AdWaterfall.getAdSize("TRAIN_FINISH_RESULT_PAGE", AdSize.MEDIUM_RECTANGLE);

        PinkiePie.DianePie();
    }

    private void inflateAdmobAdView() {
        // Passing adContainer as parent gives the inflated view the right layout params without
        // attaching it; callbacks attach it later.
        admobAdView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.admob_rest_unified, adContainer, false);
    }

    private boolean isPageShown;
    /**
     * Marks that the pending ad was already shown when the move animation ended, so the end of the
     * height collapse does not show it a second time.
     */
    private boolean adDeferred;
    private ResultAdListener adListener;

    /**
     * Renders pendingAd by its runtime type: Facebook native, AdMob banner or AdMob unified
     * native. With animator true it expands via expandView; with false it just makes the container
     * visible. If the ad was already shown directly, pendingAd is still null and nothing happens.
     */
    private void showLoadedAd(boolean animator) {
        if (pendingAd != null) {
            if (pendingAd instanceof NativeAd) {
                new NativeAdPopulator().populateFbBigImage((NativeAd) pendingAd, fbAdView, mode);
                adContainer.removeAllViews();
                adContainer.addView(fbAdView);
                // The optional mask is added after the ad view so it sits above it in the
                // FrameLayout.
                showLayoutMask(adContainer, adMask);
                if (animator) {
                    expandView(fbAdView);
                } else {
                    adContainer.setVisibility(View.VISIBLE);
                }
            } else if (pendingAd instanceof AdView) {
                adContainer.removeAllViews();
                AdView admobAdView = (AdView) pendingAd;
                adContainer.addView(admobAdView);
                if (animator) {
                    // For a banner the container is passed to expandView for measuring rather than
                    // the ad view itself.
                    expandView(adContainer);
                } else {
                    adContainer.setVisibility(View.VISIBLE);
                }
            } else if (pendingAd instanceof UnifiedNativeAd) {
                new NativeAdPopulator().populateUnifiedNativeAdView((UnifiedNativeAd) pendingAd, admobAdView);
                adContainer.removeAllViews();
                if (animator) {
                    expandView(admobAdView);
                } else {
                    adContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    int calories;
    int exerciseCount;
    RelativeLayout floatLayout;
    private MyProgressBarView floatProgressBar;
    private MyProgressBarView progressBar;
    private MyProgressBarView floatProgressBarCopy;
    private ImageView floatMan;
    private ImageView floatManCopy;

    /**
     * All three bars get the same values, so swapping the floating bar for its copy at the end of
     * the animation shows identical content; for example 120 calories gives numeric size 120 and
     * text "120".
     */
    private void bindProgressData() {
        progressBar.setkSize(calories);
        progressBar.setSize(calories + "");
        // Formats the exercise count into the localized label shown under the calorie number.
        String exerciseCount1 = getResources().getString(R.string.exercise_util, exerciseCount);
        progressBar.setContent(exerciseCount1);
        floatProgressBarCopy.setkSize(calories);
        floatProgressBarCopy.setSize(calories + "");
        floatProgressBarCopy.setContent(exerciseCount1);
        floatProgressBar.setkSize(calories);
        floatProgressBar.setSize(calories + "");
        floatProgressBar.setContent(exerciseCount1);
    }

    /**
     * Moves the floating bar onto its copy and shrinks the floating figure onto its smaller copy.
     * Scaling pivots on the view centre, so the translation subtracts half the size difference.
     * Example: figure width 200, copy width 100: scaleX ends at 1 - 100/200 = 0.5, the scaled left
     * edge moves 50px right, and translationX = copyX - manX - 50 lands it exactly on copyX.
     */
    private void startMoveAnimation() {
        float x = floatProgressBarCopy.getX();
        float y = floatProgressBarCopy.getY();
        float floatX = floatProgressBar.getX();
        float floatY = floatProgressBar.getY();
        float manCopyX = floatManCopy.getX();
        float manX = floatMan.getX();
        float manCopyY = floatManCopy.getY();
        float manY = floatMan.getY();
        int manCopyWidth = floatManCopy.getWidth();
        int manCopyHeight = floatManCopy.getHeight();
        int manWidth = floatMan.getWidth();
        int manHeight = floatMan.getHeight();
        ObjectAnimator barAnitrasY = ObjectAnimator.ofFloat(floatProgressBar, "translationY", 0, y - floatY);
        ObjectAnimator barAnitrasX = ObjectAnimator.ofFloat(floatProgressBar, "translationX", 0, x - floatX);
        ObjectAnimator manAnitrasY = ObjectAnimator.ofFloat(floatMan, "translationY", 0, (manCopyY - manY - (manHeight - manCopyHeight) / 2.0f));
        ObjectAnimator manAnitrasX = ObjectAnimator.ofFloat(floatMan, "translationX", 0, (manCopyX - manX - (manWidth - manCopyWidth) / 2.0f));
        ObjectAnimator manScaleXAnimator = ObjectAnimator.ofFloat(floatMan, "scaleX", 1, 1 - (float) (manWidth - manCopyWidth) / (float) manWidth);
        ObjectAnimator manScaleYAnimator = ObjectAnimator.ofFloat(floatMan, "scaleY", 1, 1 - (float) (manHeight - manCopyHeight) / (float) manHeight);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        // All six animators run together over the set's 1000ms duration.
        animatorSet.play(barAnitrasX).with(barAnitrasY).with(manAnitrasY).with(manAnitrasX).with(manScaleXAnimator).with(manScaleYAnimator);
        animatorSet.start();
        // Adding the listener after start still works, because the end is reported on a later
        // frame.
        animatorSet.addListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the moving views and reveals the static copies at the same spot, so the
                // handover is not visible.
                floatMan.setVisibility(View.GONE);
                floatManCopy.setVisibility(View.VISIBLE);
                floatProgressBar.setVisibility(View.GONE);
                floatProgressBarCopy.setVisibility(View.VISIBLE);
                // An ad that arrived during the move is shown now without the expand animation,
                // and adDeferred stops the collapse end from showing it again.
                if (adLoaded) {
                    adDeferred = true;
                    showLoadedAd(false);
                }

                // Collapses the floating layout from its current full-screen height to 230dp over
                // 1000ms, resizing through layout params on each frame.
                ValueAnimator heightAnima = ValueAnimator.ofInt(floatLayout.getHeight(), DensityUtil.dp2px(230));
                heightAnima.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // ofInt yields Integer values, so the round trip through a string parses
                        // back to the same number.
                        Integer animatedValue = Integer.valueOf(animation.getAnimatedValue() + "");
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) floatLayout.getLayoutParams();
                        layoutParams.height = animatedValue;
                        floatLayout.setLayoutParams(layoutParams);
                    }
                });
                heightAnima.setDuration(1000);
                heightAnima.start();
                heightAnima.addListener(new AnimationEndAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Only after the collapse does the floating layout route clicks to
                        // onClick, and isAnimating is cleared to unblock scrolling and back.
                        floatLayout.setOnClickListener(WorkoutCompleteActivity.this);
                        isAnimating = false;
                        // Covers an ad that arrived during the collapse: it is still pending and
                        // is shown with the expand animation.
                        if (!adDeferred && adLoaded) {
                            showLoadedAd(true);
                        }
                    }
                });
            }
        });

    }

    /**
     * Animates adAnimationView from 0 to a target height; v is only measured. The target is 324dp,
     * or v's unconstrained measured height if that is nonzero and smaller. For example, with 324dp
     * = 972px, an ad measuring 800px animates to 800, and one measuring 1200px stays at 972.
     */
    private void expandView(View v) {
        int height1 = DensityUtil.dp2px(324);
        try {
            v.measure(0, 0);
            int height2 = v.getMeasuredHeight();
            if (height2 != 0 && height2 <= height1) {
                height1 = height2;
            }
        } catch (Exception e) {

        }

        ValueAnimator animator = ValueAnimator.ofInt(0, height1);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer animatedValue = Integer.valueOf(animation.getAnimatedValue() + "");
                ViewGroup.LayoutParams layoutParams1 = adAnimationView.getLayoutParams();
                layoutParams1.height = animatedValue;
                adAnimationView.setLayoutParams(layoutParams1);
            }
        });
        animator.addListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The container becomes visible only once the space has fully opened.
                adContainer.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }

    /**
     * Receives waterfall results. Each success sets adLoaded; the ad is rendered at once if the
     * intro is over, otherwise stored in pendingAd for the animation end handlers.
     */
    class ResultAdListener implements AdCallback2 {

        @Override
        public void onAdmobClick() {

        }

        @Override
        public void onFbClick() {

        }

        @Override
        public void onFBAdLoaded(NativeAd facebookAd) {
            // The null check guards callbacks that could arrive before initAd has found the
            // container.
            if (adContainer != null) {
                adLoaded = true;
                if (!isAnimating) {
                    new NativeAdPopulator().populateFbBigImage(facebookAd, fbAdView, mode);
                    adContainer.removeAllViews();
                    adContainer.addView(fbAdView);
                    showLayoutMask(adContainer, adMask);
                    // isPageShown selects the expand animation; it is false only before initView
                    // finishes.
                    if (isPageShown) {
                        expandView(fbAdView);
                    } else {
                        adContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    pendingAd = facebookAd;

                }
            }
        }

        @Override
        public void onAdmobNativeLoaded(UnifiedNativeAd unifiedNativeAd) {
            if (adContainer != null) {
                adLoaded = true;
                if (!isAnimating) {
                    new NativeAdPopulator().populateUnifiedNativeAdView(unifiedNativeAd, admobAdView);
                    adContainer.removeAllViews();
                    adContainer.addView(admobAdView);
                    if (isPageShown) {
                        expandView(admobAdView);
                    } else {
                        adContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    pendingAd = unifiedNativeAd;
                }
            }
        }

        @Override
        public void onAdmobBannerLoaded(AdView adView) {
            if (adContainer != null) {
                adLoaded = true;
                if (!isAnimating) {
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                    if (isPageShown) {
                        expandView(adView);
                    } else {
                        adContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    pendingAd = adView;
                }
            }
        }

        /**
         * eCPM banner loads are ignored and leave the container unchanged.
         */
        @Override
        public void onAdmobEcpmBannerLoaded(AdView adView) {
        }

        /**
         * When the waterfall produces no ad, the container is hidden so it leaves no empty space.
         */
        @Override
        public void onNoshow() {
            if (adContainer != null) {
                adContainer.setVisibility(View.GONE);
            }
        }


    }

    private void inflateFbAdView() {
        fbAdView = (ViewGroup) getLayoutInflater().inflate(R.layout.facebook_train_pause_ads, adContainer, false);
    }

    /**
     * The first layout closes the screen; the weight layout opens the BMI dialog, which cannot be
     * dismissed by touching outside it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_train_complete_once:
                finish();
                break;
            case R.id.rl_train_complete_weight:
                RecordBmiDialog dialog = new RecordBmiDialog.RecordBmiDialogBuilder(this).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
        }
    }

    /**
     * When server config enables the mask for this placement, the mask covers the ad for the
     * configured delay and is then removed from the same container.
     */
    private void showLayoutMask(final ViewGroup adContainer, final View adMask) {
        if (ServerConfigManager.getInstance().getLayoutMask("TRAIN_FINISH_RESULT_PAGE")) {
            adContainer.addView(adMask);
            adMask.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adContainer.removeView(adMask);
                }
            }, ServerConfigManager.getInstance().getLayoutMaskShowTime("TRAIN_FINISH_RESULT_PAGE"));
        }
    }
}
