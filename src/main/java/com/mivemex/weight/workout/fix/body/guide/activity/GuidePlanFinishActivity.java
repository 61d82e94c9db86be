/*
 * Shows the last screen of the guide flow, with a header back icon and a tappable layout that
 * starts a workout. On create it shows an ad the application object already holds, picking a
 * layout from the ad's runtime type; if there is none, it starts its own waterfall load, and the
 * listener places the result the same way. Every exit (back icon, system back, start workout)
 * reuses the incoming intent, retargets it, logs an analytics event and calls finishAffinity. A
 * launcher shortcut is installed only on the first visit, and the held ad is released on destroy.
 */
package com.mivemex.weight.workout.fix.body.guide.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.PinkiePie;
import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.analytics.AnalyticsHelper;
import com.mivemex.weight.workout.fix.body.analytics.events.EventNames;
import com.mivemex.weight.workout.fix.body.app.ad.AdBase;
import com.mivemex.weight.workout.fix.body.app.ad.AdWaterfallLoader;
import com.mivemex.weight.workout.fix.body.app.ad.NativeAdPopulator;
import com.mivemex.weight.workout.fix.body.app.manager.course.CourseCache;
import com.mivemex.weight.workout.fix.body.app.manager.config.ServerConfigManager;
import com.mivemex.weight.workout.fix.body.app.widget.FontIconView;
import com.mivemex.weight.workout.fix.body.base.BaseActivity;
import com.mivemex.weight.workout.fix.body.main.home.activity.MainActivity;
import com.mivemex.weight.workout.fix.body.main.home.model.Course;
import com.mivemex.weight.workout.fix.body.main.splash.SplashActivity;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;
import com.mivemex.weight.workout.fix.body.util.shortcut.ShortcutUtil;
import com.mivemex.weight.workout.fix.body.workout.activity.WorkoutStageActivity;

import java.util.ArrayList;
import java.util.List;

public class GuidePlanFinishActivity extends BaseActivity {

    LinearLayout headerLayout;
    FontIconView backIcon;
    TextView titleText;
    RelativeLayout finishLayout;
    /**
     * Launch intent carrying extras from earlier guide screens; each exit retargets and relaunches
     * it, so those extras travel on to the next screen.
     */
    Intent intent;
    /**
     * Ad slot from the layout; when R.id.layout_ad is absent this stays null and no ad is shown.
     */
    private FrameLayout adContainer;
    /**
     * Set only when no preloaded ad existed and this screen made its own request; onDestroy
     * destroys it.
     */
    AdWaterfallLoader adLoader;

    @Override
    public void initParams(Bundle savedInstanceState) {
        // Read before any ad is populated, because both Facebook population paths pass mode to
        // populateFbBigImage.
        mode = ServerConfigManager.getInstance().getFbClickType(0, "NEW_USER_RESULT");
        setSteepStatusBar(true);
        setAllowFullScreen(true);
        intent = getIntent();
        // The flag defaults to true, so the first visit installs the shortcut and then clears the
        // flag, and later visits skip the install.
        boolean shouldInstallShortcuts = PreferenceHelper.getBoolean("is_install_shortcuts", true);

        //only install shortcut once
        if (shouldInstallShortcuts) {
            // The shortcut opens the splash screen, and the extras tell it which activity to open
            // next.
            Intent shortcutIntent = new Intent(this, SplashActivity.class);
            //set the class name of the activity you want jump to
            shortcutIntent.putExtra("jump_to_activity_name", WorkoutStageActivity.class.getName());
            // The splash only honours the jump when the intent says it came from the shortcut.
            shortcutIntent.putExtra("from", "shortcut");
            ShortcutUtil.installShortcut(this, shortcutIntent, R.drawable.shortcut_icon, getString(R.string.shortcut_name), "myPlay");
            PreferenceHelper.setBoolean("is_install_shortcuts", false);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_finish;
    }

    @Override
    public void initView(View view) {
        backIcon = (FontIconView) view.findViewById(R.id.iv_header_left);
        backIcon.setText(getString(R.string.font_icon13));
        // getColor(int, Theme) exists from API 23; older devices need the one-argument form.
        if(Build.VERSION.SDK_INT>=23){
            backIcon.setTextColor(getResources().getColor(com.example.lakes.externaldemonstrate.R.color.white,null));
        }else{
            backIcon.setTextColor(getResources().getColor(com.example.lakes.externaldemonstrate.R.color.white));
        }

        headerLayout = (LinearLayout) view.findViewById(R.id.ll_header_content);
        if(Build.VERSION.SDK_INT>=23){
            headerLayout.setBackgroundColor(getResources().getColor(R.color.color_0D2B47,null));
        }else{
            headerLayout.setBackgroundColor(getResources().getColor(R.color.color_0D2B47));
        }
        titleText = (TextView) view.findViewById(R.id.tv_header_title);
        titleText.setVisibility(View.GONE);
        // Both clickable views route to onClick in this activity.
        backIcon.setOnClickListener(this);
        finishLayout = (RelativeLayout) view.findViewById(R.id.finish_relative_layout);
        finishLayout.setOnClickListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An ad preloaded while the loading screen played is kept on the application object; when
        // present it is shown at once and no new request is made.
        Object ad = AppApplication.getInstance().getNewUserAd();
        if (ad != null) {
            adContainer = (FrameLayout) findViewById(R.id.layout_ad);
            if (adContainer != null) {
                // Any Facebook Ad stored here must be a NativeAd, since it is cast without a
                // check; it is inflated against the container with attachToRoot false, so it gets
                // the container's layout params before being added explicitly.
                if (ad instanceof Ad) {
                    ViewGroup adView = (ViewGroup) LayoutInflater.from(getApplicationContext()).inflate(R.layout.facebook_guide_finish,adContainer,false);
                    new NativeAdPopulator().populateFbBigImage((NativeAd) ad, adView, mode);

                    // Clearing the container first ensures only one ad is ever shown in the slot.
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                    adContainer.setVisibility(View.VISIBLE);
                } else if (ad instanceof AdView) {
                    AdView mAdView = (AdView) ad;
                    adContainer.removeAllViews();
                    adContainer.addView(mAdView);
                    adContainer.setVisibility(View.VISIBLE);
                } else if (ad instanceof UnifiedNativeAd) {
                    UnifiedNativeAd mNativeAd = (UnifiedNativeAd) ad;
                    // Inflated with a null parent, so the root's XML layout params are not
                    // applied.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.admob_rest_unified, null);
                    new NativeAdPopulator().populateUnifiedNativeAdView(mNativeAd, adView);

                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                    adContainer.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // No preloaded ad, so a request is made here, and FinishAdListener fills the same
            // container.
            loadAd();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_left:
                // Goes to the main screen; finishAffinity then closes this activity and those
                // below it sharing its affinity, so back cannot reopen the guide.
                intent.setClass(this,MainActivity.class);
                startActivity(intent);
                AnalyticsHelper.newUserChoose(EventNames.GUIDE_END_PAGE_TOP_LEFT_EXIT);
                finishAffinity();
                break;
            case R.id.finish_relative_layout:
                intent.setClass(this,WorkoutStageActivity.class);
                Course oneCourse = null;
                // The extra defaults to true when absent, so course 61 is chosen unless an earlier
                // screen put false, which gives course 62.
                if(intent.getBooleanExtra("guide choose course name",true)){
                     oneCourse = CourseCache.getInstance().getOneCourse(61);
                }else{
                     oneCourse = CourseCache.getInstance().getOneCourse(62);
                }
                intent.putExtra("bundle_course",oneCourse);
                // Tells the workout screen which activity to return to.
                intent.putExtra("back_to_activity_name", MainActivity.class.getName());
                startActivity(intent);
                AnalyticsHelper.newUserChoose(EventNames.GUIDE_END_PAGE_START_WORKOUT);
                finishAffinity();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same navigation as the header back icon, but it logs a different event.
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        AnalyticsHelper.newUserChoose(EventNames.GUIDE_END_PAGE_BACK_EXIT);
        finishAffinity();
    }

    @Override
    public void finish() {
        setTransparentStatusBar();
        super.finish();
    }

    private void setTransparentStatusBar() {
    }

    @Override
    protected void receiveHomePress() {
        // Only logs the home press; nothing is navigated or finished.
        AnalyticsHelper.newUserChoose(EventNames.GUIDE_END_PAGE_HOME);
    }

    private void loadAd() {
        // Looked up here because this path runs only when onCreate skipped the lookup.
        adContainer = (FrameLayout) findViewById(R.id.layout_ad);
        FinishAdListener adListener = new FinishAdListener();
        // Uses the same placement name as the loading screen's preload.
        adLoader = new AdWaterfallLoader("NEW_USER_RESULT", adListener);
        AdWaterfallLoader loader = adLoader;
        PinkiePie.DianePie();
        AnalyticsHelper.recordMagicExternal(EventNames.GUIDE_END_REQUEST);
    }

    /**
     * Listener for this screen's own request. It places a loaded ad the way onCreate does, hides
     * the slot on no-show, asks for a medium-rectangle banner, and defaults to the "admob_banner"
     * source.
     */
    private class FinishAdListener extends AdBase {

        @Override
        public void onAdLoaded(Object o, String type) {
            // Null when the layout has no ad slot; the loaded ad is then dropped.
            if (adContainer != null) {
                if (o instanceof Ad) {
                    ViewGroup adView = (ViewGroup) LayoutInflater.from(getApplicationContext()).inflate(R.layout.facebook_guide_finish,adContainer,false);
                    new NativeAdPopulator().populateFbBigImage((NativeAd) o, adView, mode);

                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                    adContainer.setVisibility(View.VISIBLE);
                } else if (o instanceof AdView) {
                    AdView mAdView = (AdView) o;
                    adContainer.removeAllViews();
                    adContainer.addView(mAdView);
                    adContainer.setVisibility(View.VISIBLE);
                } else if (o instanceof UnifiedNativeAd) {
                    UnifiedNativeAd mNativeAd = (UnifiedNativeAd) o;
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.admob_rest_unified, null);
                    new NativeAdPopulator().populateUnifiedNativeAdView(mNativeAd, adView);

                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                    adContainer.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onNoshow() {
            if (adContainer != null) {
                // GONE rather than INVISIBLE, so the empty slot takes no space.
                adContainer.setVisibility(View.GONE);
            }
        }

        @Override
        public AdSize getAdmobBannerSize() {
            return AdSize.MEDIUM_RECTANGLE;
        }

        @Override
        public List<String> getDefaultPriorityAd() {
            // Builds a new one-entry list on each call.
            List<String> list = new ArrayList<>();
            list.add("admob_banner");
            return list;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adLoader != null) {
            adLoader.destroy();
        }
        // A stored Facebook ad is only dropped, while an AdMob banner is destroyed first; clearing
        // the reference makes a later visit request a fresh ad instead of reusing a destroyed
        // view.
        if (AppApplication.getInstance().getNewUserAd() instanceof Ad) {
            AppApplication.getInstance().setNewUserAd(null);
        } else if (AppApplication.getInstance().getNewUserAd() instanceof AdView) {
            ((AdView) AppApplication.getInstance().getNewUserAd()).destroy();
            AppApplication.getInstance().setNewUserAd(null);
        }
    }
}
