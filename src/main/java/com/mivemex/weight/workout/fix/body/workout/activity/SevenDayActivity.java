/*
 * Hosts a seven-day plan screen with two tabs, one for workouts and one for diet, for a Course
 * passed in the intent, under a cover that stays until a rewarded video is watched to the end.
 * initParams reads the course and an optional back target. When the screen is opened from a
 * shortcut, initParams also creates an interstitial loader whose callback caches the loaded ad in
 * AppApplication.interstitialAd, and onBackPressed later shows that ad. initView builds the header
 * and the pager, and FinishProgress events from EventBus push the finished day into both
 * fragments. Tapping the unlock views loads a rewarded video behind a loading dialog. Completing
 * the video saves a preference flag so the cover stays hidden on later visits.
 */
package com.mivemex.weight.workout.fix.body.workout.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.PinkiePie;
import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.analytics.AnalyticsHelper;
import com.mivemex.weight.workout.fix.body.analytics.events.EventNames;
import com.mivemex.weight.workout.fix.body.app.ad.AdCallback;
import com.mivemex.weight.workout.fix.body.app.ad.AdWaterfallLoader;
import com.mivemex.weight.workout.fix.body.app.ad.InterstitialAdLoader;
import com.mivemex.weight.workout.fix.body.app.widget.FontIconView;
import com.mivemex.weight.workout.fix.body.app.widget.LoadingDialog;
import com.mivemex.weight.workout.fix.body.base.BaseCompatActivity;
import com.mivemex.weight.workout.fix.body.main.home.model.Course;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;
import com.mivemex.weight.workout.fix.body.util.toast.ToastUtil;
import com.mivemex.weight.workout.fix.body.workout.adapter.TabPagerAdapter;
import com.mivemex.weight.workout.fix.body.workout.progress.FinishProgress;
import com.mivemex.weight.workout.fix.body.workout.fragment.SevenDayDietFragment;
import com.mivemex.weight.workout.fix.body.workout.fragment.SevenDayWorkoutFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 7-day运动和饮食计划具体安排页面
 */
public class SevenDayActivity extends BaseCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    List<String> pageTitles = new ArrayList<>();
    TabPagerAdapter pagerAdapter;
    List<Fragment> fragments = new ArrayList<>();
    SevenDayWorkoutFragment dayFragment;
    SevenDayDietFragment progressFragment;
    TextView headerTitle, headerTitleLeft;
    FontIconView backIcon;
    public boolean fromShortcut;
    /**
     * Index of the selected tab, kept up to date by the page listener: 0 for workout and 1 for
     * diet.
     */
    public int currentPage;
    private RelativeLayout coverLayout,unlockLayout;
    /**
     * Stays null until the user taps an unlock view; the lifecycle methods forward to it only when
     * it is set.
     */
    private RewardedVideoAd rewardedAd;
    private ImageView unlockIcon;
    LinearLayout headerContent;
    private InterstitialAdLoader interstitialHelper;
    private Course course;
    private String backActivityName;
    private LoadingDialog loadingDialog;
    /**
     * Set when the video completes, and read when it closes to decide whether to show the success
     * toast.
     */
    private boolean rewardUnlocked;

    @Override
    public void initParams(Bundle params) {
        setSteepStatusBar(true);
        if (getIntent() != null) {
            course = getIntent().getParcelableExtra("bundle_course");
            backActivityName = getIntent().getStringExtra("back_to_activity_name");
        }
        pageTitles.add(getString(R.string.seven_day_diet_title_1));
        pageTitles.add(getString(R.string.seven_day_diet_title_2));
        pageTitles.add(getString(R.string.seven_day_diet_title_3));

        // Calling equals on the literal also covers a missing "from" extra, which leaves this
        // false.
        fromShortcut = getIntent() != null && "shortcut".equals(getIntent().getStringExtra("from"));
        if (fromShortcut) {
            // The callback stores whatever ad loads in the shared static field; onBackPressed
            // consumes it.
            interstitialHelper = new InterstitialAdLoader(this, "EXTERNAL_WINDOW_INTERTITAL", new InterstitialCallback());
            PinkiePie.DianePie();
        }
    }

    @Override
    public void onBackPressed() {
        // The back target is launched with FLAG_ACTIVITY_NEW_TASK before super.onBackPressed
        // finishes this screen.
        if(!TextUtils.isEmpty(backActivityName)){
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName(this, backActivityName);
            startActivity(intent);
        }
        // Only shortcut launches show the cached interstitial, and only if the callback has
        // already stored one.
        if (fromShortcut && AppApplication.interstitialAd != null) {
            //结束页面播放一条广告
            showAdIfLoaded(AppApplication.interstitialAd);
        }
        super.onBackPressed();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_seven_day_layout;
    }

    @Override
    public void initView(View view) {
        // Without a course, none of the views, fragments or EventBus registration are set up;
        // onDestroy and onEvent guard against that state.
        if (course == null) {
            ToastUtil.showShort(getString(R.string.wrong_data));
            finish();
        } else {
            coverLayout = (RelativeLayout) view.findViewById(R.id.seven_activity_cover);
            coverLayout.setOnClickListener(this);
            // The flag written in onRewardedVideoCompleted keeps the cover hidden on every later
            // launch.
            if(PreferenceHelper.getBoolean("is_watched_video",false)){
                coverLayout.setVisibility(View.GONE);
            }
            unlockLayout = (RelativeLayout) view.findViewById(R.id.rlv_seven_unlock);
            unlockLayout.setOnClickListener(this);
            unlockIcon = (ImageView) view.findViewById(R.id.iv_unlock_icon);
            unlockIcon.setOnClickListener(this);
            headerContent = (LinearLayout) view.findViewById(R.id.ll_header_content);
            headerContent.setBackgroundColor(ContextCompat.getColor(this, R.color.color_0D2B47));
            headerTitle = (TextView) view.findViewById(R.id.tv_header_title);
            headerTitle.setVisibility(View.GONE);

            backIcon = (FontIconView) view.findViewById(R.id.iv_header_left);
            backIcon.setText(getString(R.string.font_icon13));
            // The back icon goes through onBackPressed, so the shortcut ad and the back target
            // apply here as well.
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            headerTitleLeft = (TextView) view.findViewById(R.id.tv_header_title_left);
            headerTitleLeft.setVisibility(View.VISIBLE);
            headerTitleLeft.setText(getString(R.string.course_id_66));
            viewPager = (ViewPager) view.findViewById(R.id.viewPager);
            tabLayout = (TabLayout) view.findViewById(R.id.mytablayout);//获得TabLayout控件
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            setupViewPager();
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    private void setupViewPager() {
        // Fragments must exist before the adapter is built, because the adapter receives the
        // fragments list.
        createFragments();
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, pageTitles);
        // A limit of 2 keeps up to two pages on each side alive, so with two fragments neither is
        // torn down when the user swipes.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);//给ViewPager设置适配器

        tabLayout.setupWithViewPager(viewPager);//将TabLayout和ViewPager关联起来。

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void createFragments() {

        Bundle workBundle;
        dayFragment = new SevenDayWorkoutFragment();
        workBundle = new Bundle();
        workBundle.putParcelable("bundle_course", course);
        dayFragment.setArguments(workBundle);
        progressFragment = new SevenDayDietFragment();
        Bundle dietBundle = new Bundle();
        // The diet fragment gets only the finished-day count, while the workout fragment gets the
        // whole course.
        dietBundle.putInt("bundle_finishday", course.getFinishDay());
        progressFragment.setArguments(dietBundle);
        // The order of adding fixes the tab order: workout at index 0, diet at index 1.
        fragments.add(dayFragment);
        fragments.add(progressFragment);
    }

    /**
     * The MAIN thread mode runs the fragment updates on the UI thread. The null checks cover the
     * case where the course was missing and no fragments were created.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishProgress progress) {

        if (dayFragment != null && progressFragment != null) {
            dayFragment.update(progress.getFinishDay());
            progressFragment.update(progress.getFinishDay());
        }
    }

    /**
     * Only onAdLoaded acts; it caches the ad for showAdIfLoaded, and the other callbacks do
     * nothing.
     */
    class InterstitialCallback implements AdCallback {
        @Override
        public void onAdLoaded(Object ad, int layoutId) {
            AppApplication.interstitialAd = ad;
        }

        @Override
        public void onNoshow() {

        }

        @Override
        public void onClick(int layoutId) {

        }

        @Override
        public void onAdClosed(int layoutId) {

        }

        @Override
        public void onAdFail(String message) {

        }
    }

    /**
     * 广告已加载时展示，并清空缓存的广告
     */
    private boolean showAdIfLoaded(Object ad) {
        // Handles interstitial types from two ad SDKs. Whether an ad is shown or not, the cache
        // ends up cleared, so a cached ad gets at most one chance to be shown.
        if (ad == null) return false;
        if (ad instanceof InterstitialAd) {
            InterstitialAd interstitialAd = (InterstitialAd) ad;
            if (interstitialAd.isLoaded()) {
                PinkiePie.DianePie();
                AppApplication.interstitialAd = null;
                return true;
            }
        } else if (ad instanceof com.facebook.ads.InterstitialAd) {
            com.facebook.ads.InterstitialAd fbInterstitialAd = (com.facebook.ads.InterstitialAd) ad;
            if (fbInterstitialAd.isAdLoaded()) {
                PinkiePie.DianePieNull();
                AppApplication.interstitialAd = null;
                return true;
            }
        }
        // An ad that is not loaded yet, or has an unknown type, is dropped here too, and false is
        // returned.
        AppApplication.interstitialAd = null;
        return false;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // rewardedAd is set only after an unlock tap, so these calls are skipped until then.
        if(rewardedAd != null){
            rewardedAd.resume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(rewardedAd != null){
            rewardedAd.pause(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering from EventBus before super.onDestroy stops FinishProgress events from
        // reaching a destroyed screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if(rewardedAd != null){
            rewardedAd.destroy(this);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The unlock icon and its layout share one path. The cover is also registered with
            // this listener but has no case, so taps on it do nothing.
            case R.id.iv_unlock_icon:
            case R.id.rlv_seven_unlock:
                //激励视频
                AdWaterfallLoader adHelper = new AdWaterfallLoader("REWARDED", null);
                // Each tap builds a new loader and replaces rewardedAd with the returned instance.
                rewardedAd = adHelper.loadRewardedVideo(this, new RewardedVideoAdListener() {
                    @Override
                    public void onRewardedVideoAdLoaded() {
                        // The show step runs only while the loading dialog is still up; the dialog
                        // is then dismissed in either case.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            PinkiePie.DianePie();
                        }
                        if(loadingDialog != null){
                            loadingDialog.dismiss();
                        }

                    }

                    @Override
                    public void onRewardedVideoAdOpened() {

                    }

                    @Override
                    public void onRewardedVideoStarted() {

                    }

                    @Override
                    public void onRewardedVideoAdClosed() {
                        // The success toast appears only if completion was reached before the
                        // video closed.
                        if(rewardUnlocked){
                            ToastUtil.showLong(getString(R.string.unlock_success));
                        }
                    }

                    @Override
                    public void onRewarded(RewardItem rewardItem) {

                    }

                    @Override
                    public void onRewardedVideoAdLeftApplication() {

                    }

                    @Override
                    public void onRewardedVideoAdFailedToLoad(int errorCode) {
                        // On a load failure, the dialog is removed and a failure toast is shown
                        // instead of the video.
                        if(loadingDialog != null){
                            loadingDialog.dismiss();
                        }
                        ToastUtil.showShort(getString(R.string.load_video_failed));
                    }

                    @Override
                    public void onRewardedVideoCompleted() {
                        // The unlock is granted on completion, not in onRewarded: the flag is
                        // saved, the cover is hidden, rewardUnlocked is set for the close toast,
                        // and the event is logged.
                        PreferenceHelper.setBoolean("is_watched_video",true);
                        coverLayout.setVisibility(View.GONE);
                        rewardUnlocked = true;
                        AnalyticsHelper.logEvent(EventNames.UNLOCK_SUCCESS);
                    }
                });
                // The loading dialog is shown after the load request starts; the listener checks
                // it for null before using it.
                loadingDialog = new LoadingDialog(this);
                loadingDialog.show();
                AnalyticsHelper.logEvent(EventNames.CLICK_WATCH_VIDEO_UNLOCK);
                break;
        }
    }
}
