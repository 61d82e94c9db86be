/*
 * Runs a flashlight screen whose on/off state is a persisted boolean preference. The button click
 * and the camera-permission result both flip that flag, and updateTorchState then acts on it. A
 * speed of 0, or a number from 1 to 6 read from the horizontal wheel, picks what happens. Steady
 * light goes to a TorchController on one background executor. Blinking uses blinkTask, which
 * TaskExecutor schedules at a fixed rate. When the camera flash can't be used, each light command
 * shows a full-screen page: white at full brightness for on, black at the default brightness for
 * off. A native or banner ad is also loaded into the ad container.
 */
package com.mivemex.weight.workout.fix.body.auxiliary.torch.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.PinkiePie;
import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mivemex.weight.workout.fix.body.app.ad.AdBase;
import com.mivemex.weight.workout.fix.body.app.ad.AdWaterfallLoader;
import com.mivemex.weight.workout.fix.body.app.ad.NativeAdPopulator;
import com.mivemex.weight.workout.fix.body.app.manager.config.ServerConfigManager;
import com.mivemex.weight.workout.fix.body.auxiliary.torch.adapter.TorchLevelAdapter;
import com.mivemex.weight.workout.fix.body.auxiliary.torch.controller.LegacyTorchController;
import com.mivemex.weight.workout.fix.body.auxiliary.torch.controller.ModernTorchController;
import com.mivemex.weight.workout.fix.body.auxiliary.torch.controller.TorchController;
import com.mivemex.weight.workout.fix.body.auxiliary.torch.listener.OnWheelChangedListener;
import com.mivemex.weight.workout.fix.body.auxiliary.torch.listener.OnWheelScrollListener;
import com.mivemex.weight.workout.fix.body.auxiliary.torch.view.LWAbstractWheel;
import com.mivemex.weight.workout.fix.body.auxiliary.torch.view.LWWheelHorizontalView;
import com.mivemex.weight.workout.fix.body.base.BaseActivity;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;
import com.mivemex.weight.workout.fix.body.thread.pool.TaskExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Receives the camera permission result and the wheel's change and scroll events.
 */
public class LWTorchActivity extends BaseActivity implements
        ActivityCompat.OnRequestPermissionsResultCallback, OnWheelChangedListener,
        OnWheelScrollListener {

    private ImageView torchButton;
    /**
     * Phase of the blink toggle: blinkTask flips it on every run. Resetting it to false makes the
     * next pattern start with the light on.
     */
    private boolean torchOn;
    private LWWheelHorizontalView scaleWheel;
    private TorchLevelAdapter scaleAdapter;


    private static Camera camera = null;


    private final long delayMillis = 2000L;
    /**
     * True only when isSupportCam passes. It chooses between the hardware torch and the screen
     * page. It is re-checked on click, on the permission result and in onResume.
     */
    private boolean supportsCam = true;
    private TorchHandler handler;
    private long lastTime = 0L;

    /**
     * 0 means a steady light and 1 to 6 pick a blink rate, with 4 being the SOS sequence. It is
     * set only in initParams and onScrollingFinished.
     */
    private int speed;

    private TorchController torchController;

    private Object lock = new Object();

    /**
     * A static single thread, so every controller call from any instance runs one at a time in the
     * order it was submitted.
     */
    private static final ExecutorService TORCH_EXECUTOR = Executors.newSingleThreadExecutor();

    private boolean modernTorchApi = false;
    private FrameLayout adLayout;
    AdWaterfallLoader adLoader;

    /**
     * True once showFlashPage has made the page visible. The first back press then hides the page
     * instead of finishing.
     */
    private boolean pageShown = false;
    /**
     * Read from server config in initAd and passed to the populator for the Facebook native ad.
     */
    private int fbClickType;

    @Override
    public void initParams(Bundle bundle) {
        speed = 0;
        // Clears the persisted flag so every launch starts with the light off, whatever an earlier
        // session stored.
        PreferenceHelper.setBoolean("is shou dian tong open", false);
        setAllowFullScreen(true);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_torch;
    }

    @Override
    public void initView(View view) {
        adLayout = findViewById(R.id.ad_layout);
        scaleWheel = view.findViewById(R.id.layout_select_scale);
        scaleAdapter = new TorchLevelAdapter(this);
        scaleAdapter.setSizeCanChanged(false);
        scaleWheel.setViewAdapter(scaleAdapter);
        scaleWheel.addChangingListener(this);
        scaleWheel.addScrollingListener(this);
        // Sets the initial wheel position. speed stays 0 until a scroll finishes, because only
        // onScrollingFinished reads the wheel.
        scaleWheel.setCurrentItem(3);


        // This depends on the CAMERA permission, so on Android 6.0+ it stays false until the
        // permission is granted.
        supportsCam = isSupportCam(getBaseContext());

        handler = new TorchHandler(this);
        createTorchController();

        torchButton = (ImageView) this.findViewById(R.id.bt_torch);
        torchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the blink phase so a newly started pattern begins with the light on.
                torchOn = false;
                // Code 0 means granted on 6.0+ and 3 means below 6.0. Code 2 means a request was
                // just issued, and that toggle then happens in onRequestPermissionsResult. Any
                // other code does nothing.
                switch (checkCameraPermission(LWTorchActivity.this, "android.permission.CAMERA")) {
                    case 0:
                    case 3:
                        supportsCam = isSupportCam(getBaseContext());
                        // Flips the persisted flag and the button image. updateTorchState reads
                        // the flag, so the flag must be written first.
                        if (!PreferenceHelper.getBoolean("is shou dian tong open", false)) {
                            PreferenceHelper.setBoolean("is shou dian tong open", true);
                            torchButton.setImageResource(R.drawable.torch_on);
                        } else {
                            PreferenceHelper.setBoolean("is shou dian tong open", false);
                            torchButton.setImageResource(R.drawable.torch_off);
                        }
                        updateTorchState();
                        break;
                }
            }
        });


        //添加admob或facebook广告
        initAd();

    }


    /**
     * Maps the permission state to a code. It requests the permission as a side effect when it is
     * missing.
     */
    private int checkCameraPermission(Activity activity, String prem) {
        int result = 0;
        final int PERMISSION_REQUEST_CODE = 2;
        //检查版本是否为android 6.0及以上
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //如果未授权，返回值为-1；如果已经授权，返回值为0
            int checkResult = ContextCompat.checkSelfPermission(
                    getApplicationContext(), prem);
            // -1 is PERMISSION_DENIED. The request runs asynchronously, so the caller gets 2 and
            // must wait for the callback.
            if (checkResult == -1) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{prem},
                        PERMISSION_REQUEST_CODE);
                result = 2;
            } else if (checkResult != 0) {
                result = 4;
            }
        } else {
            // Below 6.0 permissions are granted at install, so the click handler treats 3 as
            // granted.
            result = 3;
        }
        return result;

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches PERMISSION_REQUEST_CODE in checkCameraPermission.
        int request_code_camera = 2;
        if (requestCode == request_code_camera) {
            supportsCam = isSupportCam(getBaseContext());
            if (!PreferenceHelper.getBoolean("is shou dian tong open", false)) {
                PreferenceHelper.setBoolean("is shou dian tong open", true);
                torchButton.setImageResource(R.drawable.torch_on);
            } else {
                PreferenceHelper.setBoolean("is shou dian tong open", false);
                torchButton.setImageResource(R.drawable.torch_off);
            }
            updateTorchState();

        }
    }

    /**
     * Decides modernTorchApi, which createTorchController reads to pick the controller.
     */
    private void checkModernTorchApi() {

        // The empty default makes a failed read count as not matching the excluded manufacturer.
        // modernTorchApi is only ever set to true here, never back to false.
        String phoneManufacturer = "";
        try {
            // Lowercased so the manufacturer check ignores case.
            phoneManufacturer = android.os.Build.MANUFACTURER.toLowerCase();
        } catch (Exception e) {
        }
        // Android 6.0+, or Android 5.x on non-Samsung devices, uses the modern torch controller
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP &&
                !"samsung".equals(phoneManufacturer) && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M
                || android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            modernTorchApi = true;
        }
    }

    /**
     * checkModernTorchApi must run first, because modernTorchApi defaults to false and only that
     * call can set it.
     */
    private void createTorchController() {
        checkModernTorchApi();
        if (modernTorchApi) {
            torchController = new ModernTorchController(LWTorchActivity.this);
        } else {
            torchController = new LegacyTorchController();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the screen awake while the activity is visible. onPause clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // If the camera was usable and no longer is, for example because the permission was
        // revoked, the state is reapplied so the light moves to the screen page. If it was
        // unusable, it is re-checked. The state is reapplied when the page is showing or the
        // camera has become usable.
        if (supportsCam) {
            if (!isSupportCam(getBaseContext())) {
                supportsCam = false;
                updateTorchState();
            }
        } else {
            if (isSupportCam(getBaseContext())) {
                supportsCam = true;
            }
            if (pageShown || supportsCam) {
                updateTorchState();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onBackPressed() {
        PreferenceHelper.setBoolean("is shou dian tong open", false);
        // Turns the torch off here on the calling thread, not through TORCH_EXECUTOR.
        torchController.turnOffTorch();

        TaskExecutor.removeScheduledTask(blinkTask);
        torchButton.setImageResource(R.drawable.torch_off);

        // -1 removes the window's brightness override, so the system brightness applies again.
        setWindowBrightness(-1f);
        // The first back press only hides the page. A later one finishes the activity.
        if (pageShown) {
            findViewById(R.id.page_torch).setVisibility(View.GONE);
            pageShown = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flashlight is killed only if the flag is still on, which means the back-press path,
        // which clears it, didn't run.
        if (PreferenceHelper.getBoolean("is shou dian tong open", false)) {
            if (torchController != null) {
                torchController.killFlashlight();
            }
            PreferenceHelper.setBoolean("is shou dian tong open", false);
        }
        if (scaleWheel != null) {
            // Detaches the wheel's listener references to this activity.
            scaleWheel.removeChangingListener(this);
            scaleWheel.removeScrollingListener(this);
        }
        if (blinkTask != null) {
            TaskExecutor.removeScheduledTask(blinkTask);
        }

    }


    /**
     * A value of 1 gives a white page at full brightness. Any other value gives a black page and
     * passes the value on as the brightness, and callers pass -1, the default. The page stays
     * visible in both cases.
     */
    private void showFlashPage(float apha) {
        pageShown = true;
        findViewById(R.id.page_torch).setVisibility(View.VISIBLE);
        if (apha == 1) {
            findViewById(R.id.page_torch).setBackgroundColor(
                    getResources().getColor(
                            com.example.lakes.externaldemonstrate.R.color.white));
        } else {
            findViewById(R.id.page_torch).setBackgroundColor(
                    getResources().getColor(
                            R.color.black));
        }

        setWindowBrightness(apha);

    }


    private void setWindowBrightness(float brightness) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Values from 0 to 1 set a fixed brightness. A negative value means no override.
        lp.screenBrightness = brightness;
        getWindow().setAttributes(lp);
    }


    @SuppressLint("NewApi")
    private void updateTorchState() {
        // Worked cases: speed 0 with camera and flag true calls setTorchAsync(true). Speed 3 with
        // flag true blinks every 200 ms. Flag false with any nonzero speed turns the light off and
        // cancels the blink.
        boolean b = PreferenceHelper.getBoolean("is shou dian tong open", false);

        if (speed == 0) {
            if (supportsCam) {
                setTorchAsync(b);
            } else {

                if (b) {
                    showFlashPage(1f);
                } else {
                    showFlashPage(-1f);
                }
            }
        } else {
            if (b) {
                startBlinkPattern(speed);
            } else {
                // Resets the phase so the next pattern starts with the light on.
                torchOn = false;
                setTorchState(false);
                TaskExecutor.removeScheduledTask(blinkTask);
            }
        }

    }

    private void startBlinkPattern(int speed) {
        // Cancels any earlier schedule first, so only one blink schedule runs at a time. Speeds
        // outside 0 to 6 leave nothing scheduled.
        TaskExecutor.removeScheduledTask(blinkTask);
        if (speed == 0) {
            setTorchState(true);
        } else if (speed == 1) {
            // Periods in ms: 500 for speed 1, 300 for 2, 200 for 3, 1000 for 4, 110 for 5 and 140
            // for 6. Every schedule starts at once.
            TaskExecutor.scheduleTaskAtFixedRateIncludingTaskRunningTime(0, 500, blinkTask);
        } else if (speed == 2) {
            TaskExecutor.scheduleTaskAtFixedRateIncludingTaskRunningTime(0, 300, blinkTask);
        } else if (speed == 3) {
            TaskExecutor.scheduleTaskAtFixedRateIncludingTaskRunningTime(0, 200, blinkTask);
        } else if (speed == 4) {
            TaskExecutor.scheduleTaskAtFixedRateIncludingTaskRunningTime(0, 1000, blinkTask);
        } else if (speed == 5) {
            TaskExecutor.scheduleTaskAtFixedRateIncludingTaskRunningTime(0, 110, blinkTask);

        } else if (speed == 6) {
            TaskExecutor.scheduleTaskAtFixedRateIncludingTaskRunningTime(0, 140, blinkTask);

        }
    }

    /**
     * Each run flips torchOn and applies it. A 500 ms period therefore gives 500 ms on and 500 ms
     * off.
     */
    private Runnable blinkTask = new Runnable() {
        @Override
        public void run() {
            if (torchOn) {
                torchOn = false;
            } else {
                torchOn = true;
            }

            // Speeds 1, 2, 3, 5 and 6 act the same way. They differ only in the period set by
            // startBlinkPattern.
            switch (speed) {
                case 1:
                    setTorchState(torchOn);
                    break;
                case 2:
                    setTorchState(torchOn);
                    break;
                case 3:
                    setTorchState(torchOn);
                    break;
                case 4:
                    // SOS pattern: three short, three long, three short
                    try {
                        setTorchState(true);
                        Thread.sleep(200);
                        setTorchState(false);
                        Thread.sleep(200);
                        setTorchState(true);
                        Thread.sleep(200);
                        setTorchState(false);
                        Thread.sleep(200);
                        setTorchState(true);
                        Thread.sleep(200);
                        setTorchState(false);
                        Thread.sleep(1000);
                        setTorchState(true);
                        Thread.sleep(400);
                        setTorchState(false);
                        Thread.sleep(400);
                        setTorchState(true);
                        Thread.sleep(400);
                        setTorchState(false);
                        Thread.sleep(400);
                        setTorchState(true);
                        Thread.sleep(400);
                        setTorchState(false);
                        Thread.sleep(1000);
                        setTorchState(true);
                        Thread.sleep(200);
                        setTorchState(false);
                        Thread.sleep(200);
                        setTorchState(true);
                        Thread.sleep(200);
                        setTorchState(false);
                        Thread.sleep(200);
                        setTorchState(true);
                        Thread.sleep(200);
                        setTorchState(false);
                    } catch (InterruptedException e) {
                        // An interrupt ends the sequence early, and the light stays in its last
                        // set state.
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    setTorchState(torchOn);
                    break;
                case 6:
                    setTorchState(torchOn);
                    break;
            }

        }
    };


    /**
     * The screen page is drawn with runOnUiThread because showFlashPage touches views and the
     * window. Callers may be blinkTask on TaskExecutor's thread.
     */
    private void setTorchState(final boolean b) {
        if (supportsCam) {
            setTorchAsync(b);
        } else {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (b) {
                        showFlashPage(1f);
                    } else {
                        showFlashPage(-1f);
                    }
                }
            });

        }
    }


    /**
     * The controller call runs on a single background thread, in call order, so the caller never
     * waits on camera hardware.
     */
    private void setTorchAsync(final boolean turnOn) {
        TORCH_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (turnOn) {
                    // torchController is read when the task runs, not when it was submitted.
                    torchController.turnOnTorch(true);
                } else {
                    torchController.turnOffTorch();
                }
            }
        });
    }

    /**
     * Checks run in order: the three listed models, then the camera feature, then the flash
     * feature, then the CAMERA permission. The permission check uses this activity, not ctxt.
     */
    public boolean isSupportCam(Context ctxt) {

        if (Build.MODEL.equals("Nexus 7")
                || Build.MODEL.equals("K-Touch T85+")
                || Build.MODEL.equals("MI PAD")) {
            return false;
        } else if (!ctxt.getPackageManager().hasSystemFeature(
                "android.hardware.camera")) {
            return false;
        } else if (!ctxt.getPackageManager().hasSystemFeature(
                "android.hardware.camera.flash")) {
            return false;
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA")
                != 0) {
            return false;
        }

        return true;
    }

    @Override
    public void onScrollingStarted(LWAbstractWheel wheel) {

    }

    @Override
    public void onScrollingFinished(LWAbstractWheel wheel) {

        // A non-positive wheel value v maps to -v and a positive one to v + 3. So -2 gives 2, 1
        // gives 4 (SOS) and 3 gives 6.
        speed = wheel.getCurrentSpeed();
        if (speed <= 0) {
            speed = -speed;
        } else {
            speed += 3;
        }
        // The new speed starts at once only while the light is on. Otherwise it takes effect at
        // the next toggle. A new speed of 0 makes startBlinkPattern set a steady light.
        if (PreferenceHelper.getBoolean("is shou dian tong open", false)) {
            startBlinkPattern(speed);
        }
    }

    @Override
    public void onChanged(LWAbstractWheel wheel, int oldValue, int newValue) {
        int currentItem = wheel.getCurrentItem();
        // The item's text is the key for both setCurrentSelect and getQueryMap.
        String name = (String) scaleAdapter.getItemText(currentItem);
        scaleAdapter.setCurrentSelect(name);
        int level = (Integer) scaleAdapter.getQueryMap().get(name);
    }

    /**
     * Holds the activity weakly so pending messages don't keep a finished activity alive. Message
     * 1 shows the white page and message 2 the black one. Any exception is swallowed.
     */
    static class TorchHandler extends Handler {
        private WeakReference<LWTorchActivity> activityRef;

        public TorchHandler(LWTorchActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LWTorchActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            try {
                switch (msg.what) {
                    case 1:
                        activity.showFlashPage(1f);
                        break;
                    case 2:
                        activity.showFlashPage(-1f);
                        break;
                }
            } catch (Exception ignored) {
            }

        }
    }

    private void initAd() {
        // The click type is read before any ad callback needs it. The same placement key names
        // both the config entry and the loader.
        this.fbClickType = ServerConfigManager.getInstance().getFbClickType(1,
                "FLASH_LIGHT");


        AdCallback adShowCallback = new AdCallback();
        // The loader reports its results through this callback.
        adLoader = new AdWaterfallLoader("FLASH_LIGHT", adShowCallback);
        AdWaterfallLoader loader = adLoader;
        PinkiePie.DianePie();

    }

    private class AdCallback extends AdBase {

        @Override
        public void onNoshow() {

        }

        /**
         * Handles three ad kinds, and each replaces the container's earlier content. Only the
         * unified native branch sets the container visible, so the other two rely on its current
         * visibility.
         */
        @Override
        public void onAdLoaded(Object ad, String key) {

            if (ad instanceof UnifiedNativeAd) {

                if (adLayout != null) {
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                            .inflate(R.layout.admob_flash_light_unified,
                                    adLayout, false);
                    // This method sets the text, images and the native ad, etc into the ad
                    // view.

                    NativeAdPopulator nativeAdPopulator = new NativeAdPopulator();
                    nativeAdPopulator.populateUnifiedNativeAdView((UnifiedNativeAd) ad,
                            adView);
                    adLayout.removeAllViews();
                    adLayout.addView(adView);
                    adLayout.setVisibility(View.VISIBLE);
                }
            } else if (ad instanceof com.facebook.ads.Ad) {

                if (adLayout != null) {
                    NativeAdPopulator nativeAdPopulator = new NativeAdPopulator();
                    // Inflated with no root, so the view gets no layout parameters from adLayout.
                    ViewGroup nativeAdView = (ViewGroup) LayoutInflater.from(getApplicationContext()).inflate(R.layout.facebook_flash_light, null);
                    nativeAdPopulator.populateFbBigImage((NativeAd) ad, nativeAdView, fbClickType);
                    if (nativeAdView.getParent() != null) {
                        ((ViewGroup) nativeAdView.getParent()).removeAllViews();
                    }

                    adLayout.removeAllViews();
                    adLayout.addView(nativeAdView);
                }

            } else if (ad instanceof AdView) {
                if (adLayout != null) {
                    AdView adView = (AdView) ad;
                    adLayout.removeAllViews();
                    adLayout.addView(adView);
                }
            }


        }

        @Override
        public List<String> getDefaultPriorityAd() {
            List<String> adList = new ArrayList<>();
            adList.add("admob_banner");
            return adList;
        }

        @Override
        public AdSize getAdmobBannerSize() {
            // Requests the standard banner size.
            return AdSize.BANNER;
        }
    }
}
