/*
 * Shows a launch screen that slides in the title text and zooms the background, optionally fetches
 * a splash ad, then routes the user onward. initParams reads the launch intent to set fromShortcut
 * and fromSwipe and to decide whether an ad is fetched at all, and onCreate starts the ad load and
 * the animation together. The animation's end and the ad-loaded callback meet through
 * animationFinished and pendingAd, so an ad is shown only after the text animation has ended.
 * Leaving always goes through goToNextScreen, which is reached from a delayed handler message 0,
 * the close button, or onResume after the user clicked or closed the ad. Daily ad counts and
 * timestamps persist in PreferenceHelper across launches.
 */
package com.mivemex.weight.workout.fix.body.main.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.PinkiePie;
import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.common.sdk.analytics.Analytics;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mivemex.weight.workout.fix.body.app.ad.AdBase;
import com.mivemex.weight.workout.fix.body.app.ad.AdWaterfallLoader;
import com.mivemex.weight.workout.fix.body.app.ad.NativeAdPopulator;
import com.mivemex.weight.workout.fix.body.app.manager.config.ServerConfigManager;
import com.mivemex.weight.workout.fix.body.app.manager.course.CourseCache;
import com.mivemex.weight.workout.fix.body.base.BaseActivity;
import com.mivemex.weight.workout.fix.body.guide.activity.GuideChooseCourseActivity;
import com.mivemex.weight.workout.fix.body.main.home.activity.MainActivity;
import com.mivemex.weight.workout.fix.body.main.home.model.Course;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;
import com.mivemex.weight.workout.fix.body.util.time.TimeUtil;
import com.mivemex.weight.workout.fix.body.workout.activity.SevenDayActivity;
import com.mivemex.weight.workout.fix.body.workout.activity.WorkoutStageActivity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {

    //3 sec
    static long animationDuration = 3000;
    /**
     * The zoom starts 1000 ms in and its children run scaleDuration - scaleStartDelay = 4000 ms,
     * so with these defaults it ends at 5000 ms.
     */
    static long scaleStartDelay = 1000;
    static long scaleDuration = 5000;
    private View backgroundView, weightView, lossView, workoutView, textLayoutView, adTitleLayout;
    private FrameLayout adContainer;
    private AnimatorSet animatorSet;
    /**
     * Cleared only in initParams, for a shortcut or swipe launch that comes within 600000 ms of
     * the last recorded one.
     */
    private boolean showSplashAd = true;//whether show splash ad

    private boolean fromShortcut, fromSwipe;
    private boolean shortcutHandled;

    private boolean animationFinished;//动画是否完成
    private boolean adInteracted;//是否与广告交互过，如点击广告、关闭广告按钮
    /**
     * Consumed by the text animation's end listener, which shows it instead of setting
     * animationFinished.
     */
    private Object pendingAd;//如果获取到广告但动画还没完成
    private SplashHandler handler;
    /**
     * Total splash budget in ms; loadAd replaces it with a server value, and initParams cuts it to
     * 1000 ms when no ad will be fetched.
     */
    private long splashDuration = 5000L;
    /**
     * Delay before leaving once an ad is shown and today's no-skip allowance is used up; see
     * recordAdShown.
     */
    private long adWaitDuration = 3000L;
    /**
     * Both caps are overwritten from ServerConfigManager in loadAd.
     */
    private int maxAdTimesToday = 6;
    private int maxNoSkipTimes = 3;

    @Override
    public void initParams(Bundle bundle) {
        Analytics.onAppLaunch();

        if (getIntent() != null && "shortcut".equals(getIntent().getStringExtra("from"))) {
            fromShortcut = true;
        }

        if (getIntent() != null && getIntent().getBooleanExtra("is_from_swipe", false)) {
                fromSwipe = true;
        }

        // A missing timestamp reads as 0, so the first such launch always fetches an ad; a
        // shortcut launch 300000 ms after the last one gives 300000 > 600000 false, so no ad and a
        // 1000 ms splash.
        if (fromShortcut || fromSwipe) {
            long pre = PreferenceHelper.getLong("last_from_shortcut_time", 0);
            showSplashAd = System.currentTimeMillis() - pre > 600000L;
            if (!showSplashAd) {
                splashDuration = 1000L;
            }
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(View view) {
        backgroundView = findViewById(R.id.img_background);
        weightView = findViewById(R.id.txt_weight);
        lossView = findViewById(R.id.txt_loss);
        workoutView = findViewById(R.id.txt_workout);
        textLayoutView = findViewById(R.id.layout_text);
        View closeView = findViewById(R.id.iv_close);
        adTitleLayout = findViewById(R.id.ad_title_layout);
        // Only the close view gets a click listener, and onClick sends it straight to
        // goToNextScreen.
        closeView.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launcher intent arriving while this activity is not the task root is finished at once;
        // the early return also skips creating the handler, the ad load and the animation.
        if (!isTaskRoot()) {
            //如果当前不是在这个栈的根部，带有ACTION_MAIN和CATEGORY_LAUNCHER的intent过来就直接finish
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }

        // Created before the ad load and animation because showAd, recordAdShown and the
        // animation's end listener all post to it.
        handler = new SplashHandler(this);

        if (showSplashAd) {
            loadAd();
        }

        startTextAnimation();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set when the user clicks or closes the ad, so coming back to this screen
        // moves on immediately.
        if (adInteracted) {
            adInteracted = false;
            goToNextScreen();
        }
        // The shortcut timestamp is written only on the first resume of a shortcut launch, but on
        // every resume of a swipe launch.
        if (fromSwipe || (fromShortcut && !shortcutHandled)) {
            PreferenceHelper.setLong("last_from_shortcut_time", System.currentTimeMillis());
            shortcutHandled = true;
        }

        if (fromSwipe && showSplashAd) {
            PreferenceHelper.setLong("last_from_shortcut_time", System.currentTimeMillis());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                goToNextScreen();
                break;
        }
    }

    private void startTextAnimation() {
        // Posting waits for layout, so getWidth and getHeight return measured sizes; read earlier,
        // they could be 0 and the text would not move.
        textLayoutView.post(new Runnable() {
            @Override
            public void run() {
                AnimatorSet textAnimatorSet = new AnimatorSet();

                // "weight" slides in from its own width off to the left, "loss" from the layout's
                // full width to the right, and "workout" rises by the height of the weight view.
                ObjectAnimator weightAnimator = ObjectAnimator.ofFloat(weightView, "translationX",
                        -weightView.getWidth(), 0);
                ObjectAnimator lossAnimator = ObjectAnimator.ofFloat(lossView, "translationX",
                        textLayoutView.getWidth(), 0);

                ObjectAnimator workoutAnimator = ObjectAnimator.ofFloat(workoutView, "translationY",
                        weightView.getHeight(), 0);

                weightAnimator.setDuration(animationDuration);
                lossAnimator.setDuration(animationDuration);
                workoutAnimator.setDuration(animationDuration);

                textAnimatorSet.play(weightAnimator).with(lossAnimator).with(workoutAnimator);
                textAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        // Clearing the listeners makes this end handling run at most once.
                        animator.getListeners().clear();
                        if (pendingAd != null) {
                            showAd(pendingAd);
                        } else {
                            animationFinished = true;
                        }
                    }
                });

                AnimatorSet scaleAnimatorSet = new AnimatorSet();
                scaleAnimatorSet.setStartDelay(scaleStartDelay);
                scaleAnimatorSet.setDuration(scaleDuration - scaleStartDelay);
                scaleAnimatorSet.playTogether(ObjectAnimator.ofFloat(backgroundView, "scaleX",
                        1f, 1.2f), ObjectAnimator.ofFloat(backgroundView,
                        "scaleY", 1f, 1.2f));

                animatorSet = new AnimatorSet();
                // The combined set ends when its longer child ends, the zoom at 5000 ms with the
                // defaults.
                animatorSet.play(textAnimatorSet).with(scaleAnimatorSet);

                animatorSet.start();
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // waitTnterval is the longer of the two animations, 5000 ms by default;
                        // with a server timeout of 8000 ms the delay is 3000 ms, so the whole
                        // splash lasts about splashDuration, and a timeout under 5000 ms gives
                        // delay 0.
                        if (showSplashAd) {
                            long waitTnterval = scaleDuration > animationDuration ?
                                    scaleDuration : animationDuration;
                            long delay = splashDuration < waitTnterval ? 0 : splashDuration - waitTnterval;
                            handler.sendEmptyMessageDelayed(0, delay);
                        } else {
                            // Without an ad the full splashDuration is added after the animation,
                            // for example 1000 ms for a repeated shortcut launch.
                            handler.sendEmptyMessageDelayed(0, splashDuration);

                        }
                    }
                });
            }
        });

    }

    private void goToNextScreen() {
        String jumpActivityName = null;
        if (fromShortcut) {
            if (getIntent() != null) {
                jumpActivityName = getIntent().getStringExtra("jump_to_activity_name");
            }

            // Without a stored id the default 61 is looked up; id 66 opens SevenDayActivity
            // whatever the jump extra says.
            int lastId = PreferenceHelper.getInt("recently_workout_course_id", 61);
            Course lastCourse = CourseCache.getInstance().getOneCourse(lastId);
            if (lastId == 66) {
                Intent intent = new Intent(this, SevenDayActivity.class);
                intent.putExtra("bundle_course", lastCourse);
                intent.putExtra("back_to_activity_name", MainActivity.class.getName());
                startActivity(intent);
                finish();
            } else if (WorkoutStageActivity.class.getName().equals(jumpActivityName)) {
                Intent intent = new Intent(this, WorkoutStageActivity.class);
                intent.putExtra("bundle_course", lastCourse);
                intent.putExtra("back_to_activity_name", MainActivity.class.getName());
                startActivity(intent);
                finish();
            }
        } else if (fromSwipe) {
            if (getIntent() != null) {
                jumpActivityName = getIntent().getStringExtra("jump_to_activity_name");
            }
            if (MainActivity.class.getName().equals(jumpActivityName)) {
                // The incoming intent, with all its extras, is reused and only retargeted at the
                // named class.
                Intent intent = getIntent();
                intent.setClassName(this, jumpActivityName);
                startActivity(intent);
                finish();
            }
        } else {
            // The first-launch flag defaults to true, so when it has never been stored the user is
            // sent to the guide screen.
            if (!PreferenceHelper.getBoolean("app is first launch", true)) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, GuideChooseCourseActivity.class);
                startActivity(intent);
            }
            finish();
        }
    }

    // Back is disabled on the splash screen.
    @Override
    public void onBackPressed() {
    }


    AdWaterfallLoader adLoader;

    private void loadAd() {
        // Server values replace the field defaults before any counting or timing uses them.
        splashDuration = ServerConfigManager.getInstance().splashAdTimeOut.get();
        adWaitDuration = ServerConfigManager.getInstance().splashAdGoMainPageTime.get();
        maxAdTimesToday = ServerConfigManager.getInstance().splashAdShowTimes.get();
        maxNoSkipTimes = ServerConfigManager.getInstance().splashAdNoSkipTimes.get();

        // A missing timestamp defaults to now and so counts as today, leaving the counters
        // untouched; a stamp from an earlier day resets both counters.
        boolean isToday = TimeUtil.isToday(PreferenceHelper.getLong("splash_show_ad_time", System.currentTimeMillis()));
        if (!isToday) {
            PreferenceHelper.setInt("splash_show_ad_times_of_today", 0);
            PreferenceHelper.setInt("splash_show_ad_no_skip_times", 0);
        }

        // Nothing is fetched once today's shown count reaches maxAdTimesToday, so adLoader stays
        // null and onDestroy skips it.
        if (PreferenceHelper.getInt("splash_show_ad_times_of_today", 0) < maxAdTimesToday) {
            mode = ServerConfigManager.getInstance()
                    .getFbClickType(0, "SPLASH_POSITION");
            adContainer = (FrameLayout) findViewById(R.id.layout_ad);

            adLoader = new AdWaterfallLoader("SPLASH_POSITION", new SplashAdListener());
            PinkiePie.DianePie();
        }
    }

    /**
     * Receives the waterfall's callbacks and feeds them into the shared animation and ad state of
     * the activity.
     */
    private class SplashAdListener extends AdBase {

        @Override
        public void onAdLoaded(Object ad, String id) {
            // If the animation has ended the ad is shown now; otherwise it waits in pendingAd for
            // the animation's end listener.
            if (animationFinished) {
                showAd(ad);
            } else {
                pendingAd = ad;
            }
        }

        @Override
        public void onNoshow() {
            // When no ad will be shown, the container is hidden and the scheduled message still
            // drives navigation.
            if (adContainer != null) {
                adContainer.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAdClick(String id) {
            super.onAdClick(id);
            // Navigation is deferred to onResume, since a click usually takes the user away from
            // this screen.
            adInteracted = true;
        }

        @Override
        public void onAdClose(String id) {
            super.onAdClose(id);
            adInteracted = true;
        }

        @Override
        public List<String> getDefaultPriorityAd() {
            // A one-entry default priority list naming only the interstitial type.
            List<String> prioritList = new ArrayList<>();
            prioritList.add("admob_interstitial");
            return prioritList;
        }

    }

    /**
     * Removes any pending message 0 so the splash does not leave underneath the ad, and clears
     * listeners before cancel because cancel also fires onAnimationEnd, which would otherwise
     * schedule another leave.
     */
    private void showAd(Object ad) {
        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
        }
        if (animatorSet != null) {
            animatorSet.getListeners().clear();
            animatorSet.cancel();
        }
        if (adContainer != null) {
           // Both native types are inflated into the container with the ad title shown and then
           // counted; any other ad type changes nothing on screen.
           if (ad instanceof com.facebook.ads.Ad) {
                adTitleLayout.setVisibility(View.VISIBLE);
                ViewGroup adGroup = (ViewGroup) LayoutInflater.from(getApplicationContext()).inflate(R.layout.facebook_splash, adContainer, false);
                NativeAdPopulator fbAdPopulator = new NativeAdPopulator();
                fbAdPopulator.populateFbBigImage((NativeAd) ad, adGroup, mode);
                adContainer.removeAllViews();
                adContainer.addView(adGroup);
                adContainer.setVisibility(View.VISIBLE);
                recordAdShown();

            } else if (ad instanceof InterstitialAd) {
                // This branch neither counts the showing nor schedules a leave, so moving on
                // depends on onAdClose setting adInteracted and the following onResume.
                PinkiePie.DianePie();

            } else if (ad instanceof UnifiedNativeAd) {
                adTitleLayout.setVisibility(View.VISIBLE);
                UnifiedNativeAdView adGroupAdmob = (UnifiedNativeAdView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.admob_install_splash_unified, adContainer, false);
                //填充view
                NativeAdPopulator adAdmobPopulator = new NativeAdPopulator();
                adAdmobPopulator.populateUnifiedNativeAdView((UnifiedNativeAd) ad, adGroupAdmob);

                adContainer.removeAllViews();
                adContainer.addView(adGroupAdmob);
                adContainer.setVisibility(View.VISIBLE);
                recordAdShown();
            }
        }
    }

    /**
     * While today's shown count is under maxNoSkipTimes, no leave is scheduled and the user must
     * close or click the ad. For example, with a cap of 3 the fourth ad of the day, read as count
     * 3, schedules a leave after adWaitDuration. The daily count and timestamp are then updated
     * for loadAd's daily reset.
     */
    private void recordAdShown() {
        int show_ad_times = PreferenceHelper.getInt("splash_show_ad_times_of_today", 0);
        if (show_ad_times < maxNoSkipTimes) {
                PreferenceHelper.setInt("splash_show_ad_no_skip_times", ++show_ad_times);
        } else {
            handler.sendEmptyMessageDelayed(0, adWaitDuration);
        }

        PreferenceHelper.setInt("splash_show_ad_times_of_today",
                PreferenceHelper.getInt("splash_show_ad_times_of_today", 0) + 1);
        PreferenceHelper.setLong("splash_show_ad_time", System.currentTimeMillis());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // adLoader is only created when loadAd passed the daily cap.
        if(adLoader != null){
            adLoader.destroy();
        }
    }

    /**
     * Holds the activity through a SoftReference so a delayed message does not keep it strongly
     * reachable; message 0 means leave the splash.
     */
    static class SplashHandler extends Handler {

        SoftReference<SplashActivity> activityRef;

        public SplashHandler(SplashActivity activity) {
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            SplashActivity activity = activityRef.get();
            // Stops a late message from navigating again after the close button or onResume has
            // already finished the activity.
            if (activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    activity.goToNextScreen();
                    break;
            }
        }
    }

}
