/*
 * Shows the workout-complete screen: it reads a WorkoutBean from the intent, formats its duration
 * and calories, and on creation first tries a stored interstitial (AppApplication.splashAd), then
 * a stored native result ad (AppApplication.bannerAd), and starts the reveal animation only if
 * neither is shown. The animation is a timed series of messages to AnimHandler, which fades in the
 * stats, plays a cheer sound and pulses a background image; the first pulse sets animationDone,
 * and onBackPressed ignores presses until then. When an ad covers the screen, the animation starts
 * later, from onResume after the interstitial is dismissed or from the native ad's close button. A
 * rating dialog shows while the can_show_rate_dialog preference is true, and leaving the screen
 * may try another interstitial.
 */
package com.mivemex.weight.workout.fix.body.workout.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.PinkiePie;
import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.app.ad.NativeAdPopulator;
import com.mivemex.weight.workout.fix.body.app.manager.config.ServerConfigManager;
import com.mivemex.weight.workout.fix.body.app.widget.FontIconView;
import com.mivemex.weight.workout.fix.body.auxiliary.rate.dialog.RatingDialog;
import com.mivemex.weight.workout.fix.body.base.BaseActivity;
import com.mivemex.weight.workout.fix.body.device.info.DensityUtil;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;
import com.mivemex.weight.workout.fix.body.analytics.AnalyticsHelper;
import com.mivemex.weight.workout.fix.body.analytics.events.EventNames;
import com.mivemex.weight.workout.fix.body.workout.bean.WorkoutBean;
import com.mivemex.weight.workout.fix.body.workout.util.RawResourceUtils;
import com.mivemex.weight.workout.fix.body.workout.widget.RecordBmiDialog;

import java.io.IOException;
import java.lang.ref.SoftReference;

public class LWTrainCompleteActivity extends BaseActivity {
    private WorkoutBean workout;
    TextView headerTitle;
    private RatingDialog rateDialog;
    private View weightLayout;
    private View kcalLayout;
    private View minLayout;
    TextView newTitle;
    TextView newText;
    LinearLayout headerContent;
    FontIconView headerRight;
    ImageView newImage;
    private AnimHandler handler;
    /**
     * Set by the first background pulse; until then onBackPressed does nothing.
     */
    private boolean animationDone;
    private String backAction;
    private String courseName;
    private String previewIndex;
    private View newImageBg;
    private int[] stageCodes = {3, 4, 7};
    private MediaPlayer player;
    private int stage;
    private int day;
    private int type;
    private int phase;
    String durationText;
    int workoutTime;
    int calories;
    /**
     * Guards onResume so the animation is scheduled at most once from there.
     */
    private boolean startedAnimation = false;
    private boolean pendingAd = false;
    private FrameLayout adContainer;
    private View rootAdView;
    /**
     * True only when showResultAd placed a Facebook native ad in the container.
     */
    boolean fullscreenAdShown;
    /**
     * True when either an interstitial or the result native ad was shown in onCreate;
     * onBackPressed reads it to choose the rating-dialog branch.
     */
    private boolean resultAdShown;

    @Override
    public void initParams(Bundle bundle) {
        Intent intent = getIntent();
        if (intent == null) {
            // An empty intent makes every extra read as null or its default, so a missing intent
            // ends in the finish branch below.
            intent = new Intent();
        }

        workout = intent.getParcelableExtra("bundle_workout_bean");
        previewIndex = intent.getStringExtra("bundle_preview_index");
        type = intent.getIntExtra("type", 0);
        if (workout != null) {
            calories = workout.getDepleteCalories();
            courseName = workout.getCourseName();
            // Without a preview label, the header shows "Day " plus the workout day.
            if (TextUtils.isEmpty(previewIndex)) {
                previewIndex = "Day " + workout.getDay();
            }
            stage = workout.getStage();
            day = workout.getDay();
            int time = workout.getWorkoutTime();
            workoutTime = workout.getWorkoutTime();
            // A zero time leaves durationText null, so the minutes field shows nothing.
            if (time != 0) {
                // Minutes and seconds come from milliseconds, with single-digit seconds padded:
                // 125000 gives 125000 % 60000 = 5000, /1000 = 5, so "2'05''".
                int seconds = time % 60000 / 1000;
                if (seconds < 10) {
                    durationText = time / 60000 + "'0" + seconds + "''";
                } else {
                    durationText = time / 60000 + "'" + seconds + "''";
                }
            }
            phase = 0;
            animationDone = false;

        } else {
            // With no workout bean there is nothing to display, so the screen closes.
            finish();
        }
    }

    @Override
    public int bindLayout() {
        setSteepStatusBar(true);
        return R.layout.activity_train_complete_flower;
    }

    @Override
    public void initView(View bindView) {
        // Created here because startAnimations and onDestroy use it, so both rely on initView
        // having run.
        handler = new AnimHandler(this);
        headerContent = (LinearLayout) (findViewById(R.id.ll_header_content));
        headerContent.setBackgroundColor(getResources().getColor(R.color.color_0D2B47));
        headerTitle = (TextView) (bindView.findViewById(R.id.tv_header_title));
        headerTitle.setVisibility(View.INVISIBLE);
        weightLayout = (findViewById(R.id.layout_weight));
        findViewById(R.id.iv_btn).setOnClickListener(this);
        findViewById(R.id.tv_btn).setOnClickListener(this);
        minLayout = (bindView.findViewById(R.id.layout_min));
        kcalLayout = (bindView.findViewById(R.id.layout_kcal));
        // The stats stay hidden until message 0 of AnimHandler fades them in.
        minLayout.setVisibility(View.GONE);
        kcalLayout.setVisibility(View.GONE);
        weightLayout.setVisibility(View.GONE);
        headerRight = (FontIconView) (bindView.findViewById(R.id.iv_header_right));
        bindView.findViewById(R.id.iv_header_left).setVisibility(View.GONE);
        TextView headerTitleLeft = (TextView) (bindView.findViewById(R.id.tv_header_title_left));
        headerTitleLeft.setVisibility(View.VISIBLE);
        headerTitleLeft.setText(previewIndex);
        // The header close icon is hidden until the reveal and then routes to onBackPressed, so it
        // obeys the same gating.
        headerRight.setVisibility(View.GONE);
        headerRight.setText(R.string.font_icon27);
        headerRight.setTextColor(getResources().getColor(com.example.lakes.externaldemonstrate.R.color.white));
        headerRight.setOnClickListener(this);
        newImage = (ImageView) (bindView.findViewById(R.id.train_complete_new_image));
        TextView minText = (TextView) (bindView.findViewById(R.id.tv_min));
        TextView kcalText = (TextView) (bindView.findViewById(R.id.tv_kcal));
        newTitle = (TextView) (bindView.findViewById(R.id.train_complete_new_title));
        newText = (TextView) (bindView.findViewById(R.id.train_complete_new_text));
        newImageBg = findViewById(R.id.train_complete_new_image_bg);
        int statusHeight = DensityUtil.getStatusBarHeight(this);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(DensityUtil.dp2px(8), statusHeight + DensityUtil.dp2px(43), 0, 0);
        // The calories value is inserted into a formatted string resource.
        newText.setText(getString(R.string.train_complete_new_text_last_1, calories));
        minText.setText(durationText);
        kcalText.setText(String.valueOf(calories));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Short-circuit order: the result native ad is tried only if no interstitial was shown,
        // and the animation starts only if neither was.
        if (!showAdIfAllowed(AppApplication.splashAd, 0) && !showResultAd()) {
            startAnimations();
            resultAdShown = false;
        } else {
            resultAdShown = true;
        }
        // The rating dialog shows once; clearing the preference stops later screens from showing
        // it.
        if (PreferenceHelper.getBoolean("can_show_rate_dialog", true)) {
            rateDialog = new RatingDialog(this);
            rateDialog.show();
            PreferenceHelper.setBoolean("can_show_rate_dialog", false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adLoaded is set by an interstitial's dismiss listener; clearing it makes this trigger
        // fire for one dismissal only.
        if (!startedAnimation && AppApplication.adLoaded) {
            AppApplication.adLoaded = false;
            startAnimations();
        }
    }

    private void startAnimations() {
        startedAnimation = true;
        // 插屏广告已显示时 showResultAd() 未调用，rootAdView 仍为 null
        if (rootAdView != null) {
            rootAdView.setVisibility(View.GONE);
        }
        // Timeline from now: reveal at 1 s, background fades in at 4, 6 and 8 s and out at 5 and 7
        // s; back presses work from 4 s on.
        handler.sendEmptyMessageDelayed(0, 1000);
        handler.sendEmptyMessageDelayed(2, 1000 + 3000);
        handler.sendEmptyMessageDelayed(3, 1000 + 4000);
        handler.sendEmptyMessageDelayed(2, 1000 + 5000);
        handler.sendEmptyMessageDelayed(3, 1000 + 6000);
        handler.sendEmptyMessageDelayed(2, 1000 + 7000);
    }

    private void playCheer() {
        // The raw resource is looked up by the name "cheer" and played through an android.resource
        // URI.
        int cheerResID = RawResourceUtils.getRawFile(this, "cheer");
        String videoUri = "android.resource://" + getPackageName() + "/" + cheerResID;
        try {
            player = new MediaPlayer();
            player.setDataSource(this, Uri.parse(videoUri));
            player.setLooping(false);
            // Prepared synchronously; an IOException is only logged, so the animation continues
            // without sound.
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call when no sound was ever played, since player stays null until playCheer runs.
     */
    private void releasePlayer() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the icon and the text button open the BMI dialog.
            case R.id.iv_btn:
            case R.id.tv_btn: {
                showSaveDialog();
                break;
            }
            case R.id.iv_header_right: {
                onBackPressed();
                break;
            }
            default:
                break;
        }

    }

    private boolean shouldShowWeightLayout() {
        return false;
    }

    private void showSaveDialog() {
        RecordBmiDialog bmiDialog = new RecordBmiDialog.RecordBmiDialogBuilder(this).create();
        bmiDialog.setCanceledOnTouchOutside(false);
        bmiDialog.setListener(new RecordBmiDialog.SaveListener() {

            @Override
            public void onClickSave() {
                // Saving hides the weight section.
                weightLayout.setVisibility(View.GONE);
            }
        });
        bmiDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Presses before the first background pulse are ignored, so the user cannot leave during
        // the reveal.
        if (animationDone) {
            // When an ad was shown and the rating flag is still set, this press shows the rating
            // dialog instead of leaving.
            if (resultAdShown && PreferenceHelper.getBoolean("can_show_rate_dialog", true)) {
                PreferenceHelper.setBoolean("can_show_rate_dialog", false);
                rateDialog = new RatingDialog(this);
                rateDialog.show();
            } else if (rateDialog != null && rateDialog.isShowing()) {
                //DO NOTHING
            } else {
                // With "back_to_stage" the same intent, extras included, is retargeted to
                // WorkoutStageActivity before this screen closes.
                if ("back_to_stage".equals(backAction)) {
                    Intent intent = getIntent();
                    intent.setClass(this, WorkoutStageActivity.class);
                    startActivity(intent);
                    this.finish();
                } else {
                    super.onBackPressed();
                }

                // After navigating away, one more interstitial may be shown under the after-result
                // server flag.
                showAdIfAllowed(AppApplication.splashAd, 1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        // Drops pending animation messages so none arrive after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * @param triggerPoint 0 表示在当前界面 1表示通向下一界面
     */
    private boolean showAdIfAllowed(Object adObject, int triggerPoint) {
        // Trigger 0 is the show on entering this screen and 1 the show on leaving it; each is
        // gated by its own server flag, and with the flag off the ad object is not touched at all.
        boolean showInterstitial = false;

        if (triggerPoint == 0) {
            if (ServerConfigManager.getInstance().backToBeforeResultInterstitial.get()) {
                showInterstitial = showInterstitialAd(adObject);
            }
        } else if (triggerPoint == 1) {
            if (ServerConfigManager.getInstance().afterResultInterstitial.get()) {
                showInterstitial = showInterstitialAd(adObject);
            }
        }
        return showInterstitial;
    }

    /**
     * Accepts either an AdMob or a Facebook interstitial; only a loaded one counts as shown and
     * updates the stored show time and the daily show count.
     */
    private boolean showInterstitialAd(Object adObject) {
        boolean showInterstitial = false;
        if (adObject != null) {
            if (adObject instanceof InterstitialAd) {
                InterstitialAd adMobInterstitial = (InterstitialAd) adObject;
                if (adMobInterstitial.isLoaded()) {
                    PinkiePie.DianePie();
                    NativeAdPopulator.showSwallowBackKeyView("RESULT_PAGE_INTERSTITIAL");
                    adMobInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // Dismissal raises adLoaded, which onResume uses to start the
                            // animation.
                            AppApplication.adLoaded = true;
                        }
                    });
                    AppApplication.splashAd = null;
                    PreferenceHelper.setLong("result_interstitial_show_ad_time", System.currentTimeMillis());
                    // Read-then-increment of a per-day counter, e.g. 2 stored becomes 3.
                    int count = PreferenceHelper.getInt("result_interstitial_show_ad_time_of_day", 0);
                    PreferenceHelper.setInt("result_interstitial_show_ad_time_of_day", ++count);
                    showInterstitial = true;
                }
            } else if (adObject instanceof com.facebook.ads.InterstitialAd) {
                com.facebook.ads.InterstitialAd fbAdInterstitial = (com.facebook.ads.InterstitialAd) adObject;
                if (fbAdInterstitial.isAdLoaded()) {
                    PinkiePie.DianePieNull();
                    NativeAdPopulator.showSwallowBackKeyView("RESULT_PAGE_INTERSTITIAL");
                    fbAdInterstitial.setAdListener(new AbstractAdListener() {
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            super.onInterstitialDismissed(ad);
                            AppApplication.adLoaded = true;
                        }
                    });
                    AppApplication.splashAd = null;
                    PreferenceHelper.setLong("result_interstitial_show_ad_time", System.currentTimeMillis());
                    int count = PreferenceHelper.getInt("result_interstitial_show_ad_time_of_day", 0);
                    PreferenceHelper.setInt("result_interstitial_show_ad_time_of_day", ++count);
                    showInterstitial = true;
                }
            }
            // Cleared whenever an object was passed, loaded or not and of any type, so a stored
            // interstitial is tried at most once.
            AppApplication.splashAd = null;
        }
        return showInterstitial;
    }

    private boolean showResultAd() {
        fullscreenAdShown = false;
        rootAdView = findViewById(R.id.root_ad_view);
        adContainer = (FrameLayout) (findViewById(R.id.layout_ad));
        // Posted so the container's layout params exist; the top margin moves the ad below the
        // status bar.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                int statusBarHeight = DensityUtil.getStatusBarHeight(LWTrainCompleteActivity.this);
                ViewGroup.MarginLayoutParams marginLayoutParams =
                        (ViewGroup.MarginLayoutParams) adContainer.getLayoutParams();
                marginLayoutParams.setMargins(0, statusBarHeight, 0, 0);
                adContainer.requestLayout();
            }
        });
        ImageView closeImageView = null;
        // Only a Facebook NativeAd is rendered here; any other stored object is just cleared below
        // and the method returns false.
        if (AppApplication.bannerAd instanceof NativeAd) {
            ViewGroup fbAdView = (ViewGroup) LWTrainCompleteActivity.this.getLayoutInflater()
                    .inflate(R.layout.facebook_table_plaque, null, false);
            new NativeAdPopulator().populateFbBigImage((NativeAd) AppApplication.bannerAd,
                    fbAdView, ServerConfigManager.getInstance().getFbClickType(1, "COMPLETE_TRAIN_RESULT_PAGE"));
            adContainer.removeAllViews();
            adContainer.addView(fbAdView);
            closeImageView = fbAdView.findViewById(R.id.iv_close);
            fullscreenAdShown = true;
            // Type 1 records into the special-result counters, every other type into the
            // workout-result counters.
            if (type == 1) {
                PreferenceHelper.setLong("special_result_full_screen_ad_show_time", System.currentTimeMillis());
                int count = PreferenceHelper.getInt("special_result_full_screen_ad_count_of_day", 0);
                PreferenceHelper.setInt("special_result_full_screen_ad_count_of_day", ++count);
            } else {
                PreferenceHelper.setLong("workout_result_full_screen_ad_show_time", System.currentTimeMillis());
                int count = PreferenceHelper.getInt("workout_result_full_screen_ad_count_of_day", 0);
                PreferenceHelper.setInt("workout_result_full_screen_ad_count_of_day", ++count);
            }
            AnalyticsHelper.logEvent(EventNames.SHOW_FULLSCREEN_ADVANCED_NATIVE);
        }
        if (closeImageView != null) {
            // Closing the native ad starts the reveal animation, replacing the start that onCreate
            // skipped.
            closeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startAnimations();
                }
            });
        }
        // Cleared whether or not it was shown, so the stored ad is used on one screen at most.
        AppApplication.bannerAd = null;
        return fullscreenAdShown;
    }


    /**
     * Holds the activity only through a SoftReference; message 0 reveals the stats and plays the
     * cheer, 2 fades the background in and 3 fades it out.
     */
    static class AnimHandler extends Handler {
        SoftReference<LWTrainCompleteActivity> activityRef;

        public AnimHandler(LWTrainCompleteActivity comp) {
            activityRef = new SoftReference<>(comp);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are dropped once the activity is gone or finishing, so views are not
            // touched after close.
            if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
                return;
            }
            LWTrainCompleteActivity activity = activityRef.get();
            switch (msg.what) {
                case 0: {
                    activity.playCheer();
                    AlphaAnimation anim = new AlphaAnimation(0f, 1f);
                    anim.setDuration(500);
                    activity.newImage.setVisibility(View.VISIBLE);
                    activity.kcalLayout.setVisibility(View.VISIBLE);
                    activity.minLayout.setVisibility(View.VISIBLE);
                    activity.newTitle.setVisibility(View.VISIBLE);
                    activity.newText.setVisibility(View.VISIBLE);
                    activity.headerRight.setVisibility(View.VISIBLE);
                    activity.kcalLayout.startAnimation(anim);
                    activity.minLayout.startAnimation(anim);
                    activity.newTitle.startAnimation(anim);
                    activity.newText.startAnimation(anim);
                    activity.headerRight.startAnimation(anim);
                    activity.newImage.startAnimation(anim);
                    // shouldShowWeightLayout returns false, so this block leaves weightLayout
                    // hidden.
                    if (activity.shouldShowWeightLayout()) {
                        activity.weightLayout.setVisibility(View.VISIBLE);
                        activity.weightLayout.startAnimation(anim);
                    }
                    break;
                }
                case 2: {
                    // The first fade-in unlocks back navigation; later pulses only set it again.
                    activity.animationDone = true;
                    AlphaAnimation anim = new AlphaAnimation(0f, 1f);
                    anim.setDuration(1000);
                    activity.newImageBg.startAnimation(anim);
                    // Made visible after starting the animation; the fade-out in message 3 leaves
                    // the view visible.
                    activity.newImageBg.setVisibility(View.VISIBLE);
                    break;
                }
                case 3: {
                    AlphaAnimation anim = new AlphaAnimation(1f, 0f);
                    anim.setDuration(1000);
                    activity.newImageBg.startAnimation(anim);
                    break;
                }
                default:
                    break;
            }
        }
    }
}
