/*
 * Hosts the three bottom tabs (home, routines, me) as fragments in one container, switching them
 * by hide and show so each keeps its state, and recolors the tab bar and header to match. Tab
 * indices come in two forms: switchFragment and the fragment_index extra use 1 to 3, while
 * currentIndex, the saved current_id and changeColorOfBtn use 0 to 2. A scan entry and a one-time
 * guide dialog appear only for installs that meet a server-configured version. Back presses exit
 * on a second press within two seconds, or else show a preloaded exit interstitial whose closing
 * leads to FinishActivity.
 */
package com.mivemex.weight.workout.fix.body.main.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.PinkiePie;
import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.google.android.gms.ads.InterstitialAd;
import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.app.ad.AdBase;
import com.mivemex.weight.workout.fix.body.app.ad.AdWaterfallLoader;
import com.mivemex.weight.workout.fix.body.app.ad.NativeAdPopulator;
import com.mivemex.weight.workout.fix.body.app.manager.config.ServerConfigManager;
import com.mivemex.weight.workout.fix.body.app.widget.CircleImageView;
import com.mivemex.weight.workout.fix.body.app.widget.FontIconView;
import com.mivemex.weight.workout.fix.body.app.widget.ResizableImageView;
import com.mivemex.weight.workout.fix.body.app.widget.ScanGuideDialog;
import com.mivemex.weight.workout.fix.body.auxiliary.language.event.ChangeLanguageEvent;
import com.mivemex.weight.workout.fix.body.auxiliary.ocr.activity.LabelDetectorActivity;
import com.mivemex.weight.workout.fix.body.base.BaseCompatActivity;
import com.mivemex.weight.workout.fix.body.base.ScrollFragment;
import com.mivemex.weight.workout.fix.body.base.ScrollFragment.OnScrollListener;
import com.mivemex.weight.workout.fix.body.main.home.fragment.HomeFragment;
import com.mivemex.weight.workout.fix.body.main.me.card.ui.MeCardFragment;
import com.mivemex.weight.workout.fix.body.main.routines.fragment.RoutinesFragment;
import com.mivemex.weight.workout.fix.body.analytics.AnalyticsHelper;
import com.mivemex.weight.workout.fix.body.analytics.events.EventNames;
import com.mivemex.weight.workout.fix.body.app.info.AppPackageUtils;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;
import com.mivemex.weight.workout.fix.body.thread.pool.TaskExecutor;
import com.mivemex.weight.workout.fix.body.util.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseCompatActivity {

    private FrameLayout fragmentContainer;

    private RelativeLayout homeButton;
    private RelativeLayout routinesButton;
    private RelativeLayout meButton;

    private View overlayView;

    private ResizableImageView backgroundImage;

    private FrameLayout headerRightLayout;

    private ImageView headerRightIcon;

    private CircleImageView unreadDot;

    private LinearLayout headerContent;

    private FontIconView homeIcon;
    private FontIconView routinesIcon;

    private FontIconView meIcon;

    private TextView homeLabel;
    private TextView routinesLabel;
    private TextView meLabel;

    /**
     * The 1-based tab to open at start; initParams reads it from the fragment_index extra and
     * defaults to 1 (home).
     */
    private int initialFragmentIndex = 1;//显示的Fragment标示
    /**
     * The 0-based index of the tab on screen, set by showFragment and saved across recreation as
     * current_id.
     */
    private int currentIndex;
    /**
     * The last scroll offsets per tab, which showFragment passes back to the fragment when its tab
     * is shown again.
     */
    private int homeScrollY;
    private int routinesScrollY;
    private int meScrollY;
    private HomeFragment homeFragment;
    private RoutinesFragment routinesFragment;
    private MeCardFragment meFragment;
    private Fragment currentFragment;
    private List<FontIconView> iconViews;
    private ArrayList<TextView> labelViews;
    private ScanGuideDialog scanGuideDialog;
    private Runnable showGuideRunnable;
    /**
     * Both preference keys default to true; the guide key is set to false right after the dialog
     * first shows, so the guide appears only once.
     */
    private static final String CAN_SHOW_SCAN_DOT = "can_show_scan_dot";
    private static final String CAN_SHOW_SCAN_GUIDE_DIALOG = "can_show_scan_guide_dialog";

    @Override
    public void initParams(Bundle params) {
        setSteepStatusBar(true);
        if (getIntent() != null) {
            initialFragmentIndex = getIntent().getIntExtra("fragment_index", 1);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(View rootView) {
        headerContent = (LinearLayout) findViewById(R.id.ll_header_content);
        headerContent.setBackgroundColor(getResources().getColor(R.color.color_0D2B47));
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_content);
        backgroundImage = (ResizableImageView) findViewById(R.id.img_background);
        headerRightLayout = (FrameLayout) findViewById(R.id.fl_header_right_layout);
        headerRightIcon = (ImageView) findViewById(R.id.iv_head_right_icon);
        unreadDot = (CircleImageView) findViewById(R.id.iv_unread);
        // The scan entry and guide exist only when the first-installed version code is at least
        // the server value scanFoodOpen; otherwise headerRightLayout keeps its layout visibility
        // and gets no click listener.
        if (AppPackageUtils.getFirstInstallVersionCode(this) >= ServerConfigManager.getInstance().scanFoodOpen.get()) {
            boolean showGuide = PreferenceHelper.getBoolean(CAN_SHOW_SCAN_GUIDE_DIALOG, true);
            if (showGuide) {
                scanGuideDialog = new ScanGuideDialog(this, 0);
                // The dialog reports clicks to this activity's onClick.
                scanGuideDialog.setOnclickListener(this);
                showGuideRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The delay can outlast the activity, so the dialog is not shown once
                        // finishing; onDestroy also removes this runnable.
                        if (!isFinishing()) {
                            scanGuideDialog.show();
                            PreferenceHelper.setBoolean(CAN_SHOW_SCAN_GUIDE_DIALOG, false);
                        }
                    }
                };
                // Posted on the header view so the guide opens 600 ms after view setup.
                headerRightLayout.postDelayed(showGuideRunnable, 600);
            }
            headerRightIcon.setImageResource(R.drawable.scan_icon);
            headerRightLayout.setVisibility(View.VISIBLE);
            headerRightLayout.setOnClickListener(this);
        }
        overlayView = findViewById(R.id.temp_view);
        homeButton = (RelativeLayout) findViewById(R.id.btn_home);
        routinesButton = (RelativeLayout) findViewById(R.id.btn_routines);
        meButton = (RelativeLayout) findViewById(R.id.btn_me);
        homeButton.setOnClickListener(this);
        routinesButton.setOnClickListener(this);
        meButton.setOnClickListener(this);
        homeIcon = (FontIconView) findViewById(R.id.iv_home);
        routinesIcon = (FontIconView) findViewById(R.id.iv_routines);
        meIcon = (FontIconView) findViewById(R.id.iv_me);
        homeLabel = (TextView) findViewById(R.id.tv_home);
        routinesLabel = (TextView) findViewById(R.id.tv_routines);
        meLabel = (TextView) findViewById(R.id.tv_me);

        // Must run after every view lookup above, since it puts the tab views into lists and shows
        // the first fragment.
        initTabs();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager brings back the fragments added earlier. The one
        // saved as current_id is looked up by the class-name tag that showFragment uses, then
        // hidden. Any exception here is only printed, so a failed lookup leaves the restored
        // fragment as it is.
        if (savedInstanceState != null) {
            try {
                int currentId = savedInstanceState.getInt("current_id", 0);
                Fragment fragment = null;
                switch (currentId) {
                    case 0:
                        fragment = getSupportFragmentManager().findFragmentByTag(homeFragment.getClass().getName());
                        break;
                    case 1:
                        fragment = getSupportFragmentManager().findFragmentByTag(routinesFragment.getClass().getName());
                        break;
                    case 2:
                        fragment = getSupportFragmentManager().findFragmentByTag(meFragment.getClass().getName());
                        break;
                    default:
                        break;
                }
                if (fragment != null && fragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The exit interstitial is preloaded only when the server flag requestMainAd is on;
        // otherwise back presses show the toast unless AppApplication.rewardAd is already set.
        if (ServerConfigManager.getInstance().requestMainAd.get()) {
            loadExitAd();
        }

        // EventBus throws if the same object registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Unlike initParams, the default here is 0, so a new intent without fragment_index
            // leaves the current tab unchanged.
            initialFragmentIndex = intent.getIntExtra("fragment_index", 0);
        }
        if (initialFragmentIndex > 0) {
            switchFragment(initialFragmentIndex);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the 0-based index, which onCreate maps with cases 0 to 2, not the 1-based
        // switchFragment index.
        outState.putInt("current_id", currentIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean isShow = PreferenceHelper.getBoolean(CAN_SHOW_SCAN_DOT, true);
        // This only hides the dot; nothing here makes it visible again once the preference is
        // false.
        if (!isShow) {
            unreadDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // Tapping this view only closes the guide, while rlv_start_scan closes it and opens
            // the scanner.
            case R.id.ll_scan_layout:
                if (scanGuideDialog != null && scanGuideDialog.isShowing()) {
                    scanGuideDialog.dismiss();
                }
                break;
            case R.id.btn_home:
                showFragment(homeFragment);
                break;
            case R.id.btn_routines:
                showFragment(routinesFragment);
                break;
            case R.id.btn_me:
                showFragment(meFragment);
                break;
            // The header scan icon and the guide's start button both open LabelDetectorActivity
            // and log the same analytics event.
            case R.id.fl_header_right_layout:
                startActivity(new Intent(this, LabelDetectorActivity.class));
                AnalyticsHelper.logEvent(EventNames.HOME_CLICK_CALORIE_ICON);
                break;
            case R.id.rlv_start_scan:
                startActivity(new Intent(this, LabelDetectorActivity.class));
                AnalyticsHelper.logEvent(EventNames.HOME_CLICK_CALORIE_ICON);
                if (scanGuideDialog != null && scanGuideDialog.isShowing()) {
                    scanGuideDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    private void initTabs() {
        // Both lists keep the order home, routines, me, so list index i matches the 0-based tab
        // index used by changeColorOfBtn.
        iconViews = new ArrayList<FontIconView>();
        iconViews.add(homeIcon);
        iconViews.add(routinesIcon);
        iconViews.add(meIcon);
        labelViews = new ArrayList<TextView>();
        labelViews.add(homeLabel);
        labelViews.add(routinesLabel);
        labelViews.add(meLabel);

        homeFragment = new HomeFragment();
        routinesFragment = new RoutinesFragment();
        meFragment = new MeCardFragment();
        // Each fragment gets its own TabScrollListener, but all of them read and write this
        // activity's fields.
        homeFragment.setListener(new TabScrollListener());
        routinesFragment.setListener(new TabScrollListener());
        meFragment.setListener(new TabScrollListener());

        switchFragment(initialFragmentIndex);
    }

    /**
     * Maps 1 to home, 2 to routines and 3 to me; any other value, such as 0, changes nothing. For
     * example, fragment_index 3 shows meFragment.
     */
    public void switchFragment(int fragmentIndex) {
        switch (fragmentIndex) {
            case 1:
                showFragment(homeFragment);
                break;
            case 2:
                showFragment(routinesFragment);
                break;
            case 3:
                showFragment(meFragment);
                break;
            default:
                break;
        }
    }

    /**
     * A null fragment is ignored.
     */
    private void showFragment(ScrollFragment fragment) {
        if (fragment == null) {
            return;
        }
        try {
            // On first showing, the fragment is added under its class-name tag and the previous
            // one is hidden; on later showings, the current one is hidden and the target shown.
            // Picking the current tab again commits nothing but still refreshes header, colors and
            // scroll. commitAllowingStateLoss keeps a commit made after onSaveInstanceState from
            // throwing.
            FragmentTransaction transactiion = getSupportFragmentManager().beginTransaction();
            if (!fragment.isAdded()) { // 先判断是否被add过
                if (currentFragment != null) {
                    transactiion.hide(currentFragment);
                }
                transactiion.add(R.id.fragment_content, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
            } else if (currentFragment != fragment) {
                transactiion.hide(currentFragment).show(fragment).commitAllowingStateLoss();
            }
            // Home starts with a transparent header because its scroll listener makes it opaque
            // once scrolled; the other tabs always use the solid header color. Each branch
            // restores that tab's remembered scroll offset.
            if (fragment instanceof HomeFragment) {
                headerContent.setBackgroundColor(getResources().getColor(R.color.transparent));
                currentIndex = 0;
                changeColorOfBtn(0);
                fragment.setScroll(0, homeScrollY);
            } else if (fragment instanceof RoutinesFragment) {
                headerContent.setBackgroundColor(getResources().getColor(R.color.color_0D2B47));
                currentIndex = 1;
                changeColorOfBtn(1);
                fragment.setScroll(0, routinesScrollY);
            } else if (fragment instanceof MeCardFragment) {
                headerContent.setBackgroundColor(getResources().getColor(R.color.color_0D2B47));
                currentIndex = 2;
                changeColorOfBtn(2);
                fragment.setScroll(0, meScrollY);
            }
            // Recorded only after the steps above succeed; if any of them throws, the previous
            // fragment stays current.
            currentFragment = fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Colors the tab at position with the highlight color, and every other tab with the default
     * icon color and black text; position is 0-based, so 0 is home.
     */
    public void changeColorOfBtn(int position) {
        for (int i = 0; i < labelViews.size(); i++) {
            if (i == position) {
                iconViews.get(i).setTextColor(getResources().getColor(R.color.color_2CC38A));
                labelViews.get(i).setTextColor(getResources().getColor(R.color.color_2CC38A));
            } else {
                iconViews.get(i).setTextColor(getResources().getColor(R.color.color_2C435D));
                labelViews.get(i).setTextColor(getResources().getColor(R.color.black));
            }
        }
    }

    /**
     * A language change only finishes this activity; the event is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateLanguage(ChangeLanguageEvent event) {
        this.finish();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        // Removing the pending runnable and dismissing a showing dialog keep the guide from
        // opening, or staying attached, after the window is gone.
        if (showGuideRunnable != null) {
            headerRightLayout.removeCallbacks(showGuideRunnable);
        }
        if (scanGuideDialog != null && scanGuideDialog.isShowing()) {
            scanGuideDialog.dismiss();
        }
        super.onDestroy();
        // Unregistered after super.onDestroy, guarded the same way as registration.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Returns at once unless the home tab is current, so only homeScrollY is updated here. At
     * screenY 0 or less the header is fully transparent (alpha 0); at any positive offset it is
     * opaque (13, 43, 71).
     */
    private class TabScrollListener implements OnScrollListener {
        @Override
        public void ScrollListener(int position, int screenY, int oldX, int oldY) {
            if (currentIndex == 0) {
                if (screenY <= 0) {
                    headerContent.setBackgroundColor(Color.argb(0, 200, 31, 85));
                } else {
                    headerContent.setBackgroundColor(Color.argb(255, 13, 43, 71));
                }
            } else {
                return;
            }
            switch (currentIndex) {
                case 0:
                    homeScrollY = screenY;
                    break;
                case 1:
                    routinesScrollY = screenY;
                    break;
                case 2:
                    meScrollY = screenY;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Uptimes of the last two back presses, oldest first; both are zero before any press.
     */
    long[] backPressTimes = new long[2];

    @Override
    public void onBackPressed() {
        // Shifts the older press out and records this one. Example: presses at 10000 and 11500 ms
        // give [10000, 11500]; on the 11500 press, 11500 − 10000 = 1500 < 2000, so the activity
        // exits. On the first press the old slot is 0, so the gap is the full uptime.
        System.arraycopy(backPressTimes, 1, backPressTimes, 0, backPressTimes.length - 1);
        backPressTimes[backPressTimes.length - 1] = SystemClock.uptimeMillis();
        if (2000L > SystemClock.uptimeMillis() - backPressTimes[0]) {
            AnalyticsHelper.logEvent(EventNames.HOME_DOUBLE_CLICK_EXIT);
            super.onBackPressed();
        } else {
            // A single press shows the overlay view and the cached exit ad when one exists,
            // otherwise only the quit hint toast.
            if (!isFinishing()) {
                if (AppApplication.rewardAd != null) {
                    AnalyticsHelper.logEvent(EventNames.HOME_SINGLE_CLICK_EXIT);
                    overlayView.setVisibility(View.VISIBLE);
                    showExitAd(AppApplication.rewardAd);
                } else {
                    ToastUtil.showShort(getResources().getString(R.string.quithint));
                }
            }
        }
    }

    private void loadExitAd() {
        // The loader is keyed EXIT_APP_INTERTITIAL and by default tries only the
        // admob_interstitial network.
        new AdWaterfallLoader("EXIT_APP_INTERTITIAL", new AdBase(){

            @Override
            public List<String> getDefaultPriorityAd() {
                List<String> networkSort = new ArrayList<String>();
                networkSort.add("admob_interstitial");
                return networkSort;
            }

            @Override
            public void onAdLoaded(Object ad, String adNetwork) {
                // Stored in a static field on AppApplication, where onBackPressed and showExitAd
                // pick it up; showExitAd clears it after use.
                AppApplication.rewardAd = ad;
            }

            @Override
            public void onAdClose(String adNetwork) {
                // When the exit ad closes, FinishActivity is started and this activity finishes
                // 500 ms later through TaskExecutor.
                super.onAdClose(adNetwork);
                try {
                    Intent intent = new Intent(MainActivity.this, FinishActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    startActivity(intent);
                    TaskExecutor.schedule(500L, new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        PinkiePie.DianePie();
    }

    /**
     * Handles a Google or a Facebook interstitial. When the ad reports loaded, rewardAd is cleared
     * and the overlay stays visible. Any other object, or an ad not yet loaded, also clears
     * rewardAd but hides the overlay and shows the quit hint, so a next back press within two
     * seconds exits.
     */
    private void showExitAd(Object ad) {
        if (ad == null) {
            return;
        }
        if (ad instanceof InterstitialAd) {
            InterstitialAd mInterstitialAd = (InterstitialAd) ad;
            if (mInterstitialAd.isLoaded()) {
                PinkiePie.DianePie();
                NativeAdPopulator.showSwallowBackKeyView("EXIT_APP_INTERTITIAL");
                AppApplication.rewardAd = null;
                return;
            }
        } else if (ad instanceof com.facebook.ads.InterstitialAd) {
            com.facebook.ads.InterstitialAd interstitialAd = (com.facebook.ads.InterstitialAd) ad;
            if (interstitialAd.isAdLoaded()) {
                PinkiePie.DianePieNull();
                NativeAdPopulator.showSwallowBackKeyView("EXIT_APP_INTERTITIAL");
                AppApplication.rewardAd = null;
                return;
            }
        }
        AppApplication.rewardAd = null;
        overlayView.setVisibility(View.GONE);
        ToastUtil.showShort(getResources().getString(R.string.quithint));
    }
}
