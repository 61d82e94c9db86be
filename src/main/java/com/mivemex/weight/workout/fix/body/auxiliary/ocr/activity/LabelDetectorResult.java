/*
 * Runs a food-photo recognition screen. It launches the camera into a temporary file and shows the
 * resized photo. On request it sends the photo to the Firebase ML Vision cloud label detector,
 * looks each returned label up in the local food database through FoodManager, and lists the foods
 * it finds. setState switches the visible panels between ready, scanning, results, no-match,
 * failure and quota-exhausted, and keeps isScanning in step so back navigation and retakes are
 * blocked mid-scan. A daily free-scan counter in PreferenceHelper gates each scan, and completing
 * a rewarded video resets it and starts the scan at once.
 */
package com.mivemex.weight.workout.fix.body.auxiliary.ocr.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.PinkiePie;
import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.cloud.FirebaseVisionCloudDetectorOptions;
import com.google.firebase.ml.vision.cloud.label.FirebaseVisionCloudLabel;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.mivemex.weight.workout.fix.body.app.ad.AdBase;
import com.mivemex.weight.workout.fix.body.app.ad.AdWaterfallLoader;
import com.mivemex.weight.workout.fix.body.app.database.manager.FoodManager;
import com.mivemex.weight.workout.fix.body.app.database.model.WorkoutRecord;
import com.mivemex.weight.workout.fix.body.app.manager.config.ServerConfigManager;
import com.mivemex.weight.workout.fix.body.app.widget.CircleImageView;
import com.mivemex.weight.workout.fix.body.app.widget.FontIconView;
import com.mivemex.weight.workout.fix.body.app.widget.LoadingDialog;
import com.mivemex.weight.workout.fix.body.app.widget.RoundedRectangleBottom;
import com.mivemex.weight.workout.fix.body.auxiliary.ocr.adapter.CloudLabelAdapter;
import com.mivemex.weight.workout.fix.body.auxiliary.ocr.adapter.LabelResultAdapter;
import com.mivemex.weight.workout.fix.body.auxiliary.ocr.guide.ScanGuideDialog;
import com.mivemex.weight.workout.fix.body.base.BaseActivity;
import com.mivemex.weight.workout.fix.body.analytics.AnalyticsHelper;
import com.mivemex.weight.workout.fix.body.analytics.events.EventNames;
import com.mivemex.weight.workout.fix.body.device.info.DensityUtil;
import com.mivemex.weight.workout.fix.body.image.util.ImageUtils;
import com.mivemex.weight.workout.fix.body.storage.StorageUtils;
import com.mivemex.weight.workout.fix.body.thread.pool.TaskExecutor;
import com.mivemex.weight.workout.fix.body.util.time.TimeUtil;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;
import com.mivemex.weight.workout.fix.body.util.toast.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity built on BaseActivity's initParams, bindLayout and initView hooks. Its mutable state
 * lives in fields shared by click handlers, the Firebase task listeners, the TaskExecutor runnable
 * and the ad callbacks.
 */
public class LabelDetectorResult extends BaseActivity {
    private LinearLayout headerContent, scanLayout, listViewLayout, unlockLayout;
    private FontIconView headerLeftIcon;
    private TextView headerTitleLeft, scanningText, headerTitle, resultText,
            popupText, watchVideoDesText;
    private ImageView scanImage, failedIcon, previewImage, dialogIcon,
            scanBackground;
    private ListView resultListView;
    private PopupWindow popupWindow;
    /**
     * Held as Object because the waterfall may deliver either a Google InterstitialAd or a
     * Facebook InterstitialAd. onBackPressed checks which type it is and then sets it back to
     * null.
     */
    private Object interstitialAd;
    private RoundedRectangleBottom scanButton;
    private RelativeLayout scanFailedLayout, unlockVideoButton;
    private Bitmap capturedBitmap;
    private ScanGuideDialog guideDialog;
    /**
     * hasResult becomes true once a photo has been decoded and shown, so a later cancelled retake
     * keeps the screen open. isScanning is written only by setState and blocks back and retake
     * while a scan runs. showGuideDialog comes from the launching intent and is cleared after the
     * guide opens once.
     */
    private boolean hasResult, isScanning, showGuideDialog;
    /**
     * Labels from the last successful detection, read by the matching runnable and by
     * CloudLabelAdapter when no food matched.
     */
    private List<FirebaseVisionCloudLabel> cloudLabels;
    /**
     * Foods built from the labels, with exact matches moved to the front; cleared before each
     * match pass.
     */
    private List<WorkoutRecord> resultFoods;
    /**
     * Last exact case-insensitive match found in the current scan. It is reset to null when a scan
     * starts, and while it stays null the result list slides in through showResultList.
     */
    private WorkoutRecord matchedFood;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Set only when a rewarded video completes; read when the video closes to decide whether to
     * show the unlock toast.
     */
    private boolean rewardGranted;
    private LoadingDialog loadingDialog;
    /**
     * Shared by the looping scan-line animation and the list slide-in from showResultList, so a
     * cancel through this field acts on whichever was created last.
     */
    private TranslateAnimation scanAnimation;
    private FontIconView headerRightFontIcon;
    private FrameLayout headerRightLayout;
    private TextView resultFailedText;
    private ImageView headerRightIcon;
    private CircleImageView unreadIcon;
    /**
     * Camera output target. It is handed back to StorageUtils.createTempFile on each retake and
     * read in onActivityResult to decode the photo.
     */
    public File tempImageFile;

    @Override
    public void initParams(Bundle bundle) {
        setSteepStatusBar(true);
        // True only when the launcher sets the show_dialog extra; takePhoto also checks a stored
        // preference before acting on it.
        showGuideDialog = getIntent().getBooleanExtra("show_dialog", false);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_label_detector_result;
    }

    @Override
    public void initView(View view) {
        headerContent = view.findViewById(R.id.ll_header_content);
        headerContent.setBackgroundColor(getResources().getColor(R.color.color_0D2B47));
        headerLeftIcon = view.findViewById(R.id.iv_header_left);
        headerTitleLeft = view.findViewById(R.id.tv_header_title_left);
        headerTitle = view.findViewById(R.id.tv_header_title);
        headerTitleLeft.setVisibility(View.VISIBLE);
        headerTitleLeft.setText(getString(R.string.recognition));

        // The header's right slot becomes a retake button: the font icon and unread badge are
        // hidden and an image icon is set in their place.
        headerRightFontIcon = (FontIconView) findViewById(R.id.fv_head_right_icon);
        headerRightFontIcon.setVisibility(View.GONE);

        headerRightLayout = (FrameLayout) findViewById(R.id.fl_header_right_layout);
        headerRightLayout.setOnClickListener(this);
        headerRightLayout.setVisibility(View.VISIBLE);
        unreadIcon = (CircleImageView) findViewById(R.id.iv_unread);
        unreadIcon.setVisibility(View.GONE);

        headerRightIcon = (ImageView) findViewById(R.id.iv_head_right_icon);
        headerRightIcon.setImageResource(R.drawable.scan_rephoto_icon);

        headerTitle.setVisibility(View.GONE);
        headerLeftIcon.setText(R.string.font_icon27);
        headerLeftIcon.setOnClickListener(this);
        scanFailedLayout = findViewById(R.id.rlv_scan_faild);
        unlockLayout = findViewById(R.id.ll_unlock_layout);
        unlockVideoButton = findViewById(R.id.btn_unlock_video);
        unlockVideoButton.setOnClickListener(this);
        popupText = findViewById(R.id.tv_popup);
        dialogIcon = findViewById(R.id.iv_dialog);
        resultText = findViewById(R.id.tv_result);
        resultFailedText = findViewById(R.id.tv_result_faild);
        dialogIcon.setVisibility(View.VISIBLE);
        dialogIcon.setOnClickListener(this);
        scanLayout = findViewById(R.id.ll_scan_layout);
        listViewLayout = findViewById(R.id.ll_listview_layout);
        scanningText = findViewById(R.id.tv_scaning);
        previewImage = findViewById(R.id.iv_preview);
        scanImage = findViewById(R.id.iv_scan);
        failedIcon = findViewById(R.id.iv_faild_icon);
        scanBackground = findViewById(R.id.iv_scan_bg);
        scanButton = findViewById(R.id.btn_scan);
        scanButton.setOnClickListener(this);

        resultListView = (ListView) findViewById(R.id.list_view);


        watchVideoDesText = findViewById(R.id.txt_watch_video_des);
        // The description is filled with the server-configured number of free daily scans from
        // scanFoodFreeTimes.
        watchVideoDesText.setText(String.format(getString(R.string.watch_video_des),
                ServerConfigManager.getInstance().scanFoodFreeTimes.get()));
        // Created here so detectLabels can clear it before any scan.
        resultFoods = new ArrayList<>();

        // Ready layout first, then the camera opens straight away, so the capture app is the first
        // thing the user sees.
        setState(0);

        takePhoto();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // A back press first closes an open popup, and is ignored entirely while isScanning is
        // true.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else if (!isScanning) {
            // super runs before the stored interstitial is checked, and the reference is cleared
            // afterwards so it is handled only once.
            super.onBackPressed();
            if (interstitialAd != null) {
                // Each SDK type has its own loaded check; PinkiePie.DianePie or DianePieNull is
                // called only when the ad reports loaded.
                if (interstitialAd instanceof InterstitialAd) {
                    if (((InterstitialAd) interstitialAd).isLoaded()) {
                        PinkiePie.DianePie();
                    }
                } else if (interstitialAd instanceof com.facebook.ads.InterstitialAd) {
                    if (((com.facebook.ads.InterstitialAd) interstitialAd).isAdLoaded()) {
                        PinkiePie.DianePieNull();
                    }
                }
                interstitialAd = null;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_scan:
                // Free-scan quota. The counter only counts on the day of the last successful scan,
                // since last_scan_food_time is written only when detection succeeds. Example with
                // scanFoodFreeTimes 3: counter 3 and last scan today gives state 6 and the unlock
                // panel; if the last scan was yesterday, the counter resets to 0 and the scan goes
                // ahead.
                int scanTimes = PreferenceHelper.getInt("scan_food_times", 0);

                long scanTime = PreferenceHelper.getLong("last_scan_food_time", 0);
                long watchVideoTime = PreferenceHelper.getLong("scan_food_watch_video_time", 0);
                if (TimeUtil.isToday(scanTime)) {
                    if (scanTimes >= ServerConfigManager.getInstance().scanFoodFreeTimes.get()) {
                        setState(6);
                        return;
                    }
                } else {
                    PreferenceHelper.setInt("scan_food_times", 0);
                }
                // The counter is raised in the success listener, not here, so a failed detection
                // does not use up a free scan.
                detectLabels();
                AnalyticsHelper.logEvent(EventNames.CLICK_START_SCAN);
                break;
            case R.id.btn_unlock_video:
                loadRewardedVideo2();
                break;
            case R.id.iv_header_left:
                onBackPressed();
                break;
            case R.id.iv_dialog:
                showGuideDialog();
                break;
            case R.id.fl_header_right_layout:
                // Retake is allowed only when no scan is in progress.
                if (!isScanning) {
                    takePhoto();
                }
                break;
            case R.id.tv_more:
                // Slides the result list in, then closes the popup if one exists.
                showResultList();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    private void takePhoto() {
        // The previous file is handed to StorageUtils.createTempFile, and its return value becomes
        // the new camera target.
        tempImageFile = StorageUtils.createTempFile(tempImageFile);
        Intent imageCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        imageCaptureIntent.putExtra("output", (Build.VERSION.SDK_INT >= 24) ? FileProvider.getUriForFile(this, getPackageName() + ".provider", tempImageFile) : Uri.fromFile(tempImageFile));
        // Request code 240 is the only one onActivityResult handles.
        startActivityForResult(imageCaptureIntent, 240);

        // The guide activity opens 500 ms later, only when the need_show_guide_dialog preference
        // is still true (its default) and the intent asked for it. Clearing showGuideDialog stops
        // retakes from opening it again.
        if (PreferenceHelper.getBoolean("need_show_guide_dialog", true) && showGuideDialog) {
            TaskExecutor.schedule(500L, new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(LabelDetectorResult.this, GuideDialogActivity.class));
                    showGuideDialog = false;
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK and RESULT_CANCELED are acted on.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 240:
                    // An interstitial load starts for each accepted photo.
                    loadInterstitialAd();
                    // The photo is read back from the temp file the camera wrote and resized with
                    // 360 dp and 330 dp bounds converted to pixels.
                    capturedBitmap = ImageUtils.resizeImage(
                            tempImageFile.getPath(),
                            DensityUtil.dp2px(360.0f),
                            DensityUtil.dp2px(330.0f));
                    // If decoding returns null, the screen keeps its previous state and hasResult
                    // is untouched.
                    if (capturedBitmap != null) {
                        setState(0);
                        // Skips setting the image once the activity has begun finishing.
                        if (!isFinishing()) {
                            previewImage.setImageBitmap(capturedBitmap);
                            hasResult = true;
                        }
                    }
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Cancelling the first capture closes the screen; cancelling a retake keeps the
            // earlier photo on screen.
            if (!hasResult) {
                finish();
            }
        }
    }

    private void detectLabels() {
        // Returns silently until a photo has been decoded; the rewarded-video path also calls
        // here.
        if (capturedBitmap == null) {
            return;
        }
        // The scan line starts before setState(1) makes the scan views visible, and setState(1)
        // leaves the animation running.
        startScanAnimation();

        setState(1);
        matchedFood = null;
        // When the server config disables scanning, control falls to the else branch and shows the
        // failure state without sending a request.
        if (ServerConfigManager.getInstance().scanFoodEnabled.get()) {
            // setMaxResults caps the detector at five labels per image.
            FirebaseVisionCloudDetectorOptions options =
                    new FirebaseVisionCloudDetectorOptions.Builder()
                            .setModelType(2)
                            .setMaxResults(5)
                            .build();

            FirebaseVisionImage image = FirebaseVisionImage.fromBitmap(capturedBitmap);
            FirebaseVision.getInstance()
                    .getVisionCloudLabelDetector(options)
                    .detectInImage(image)
                    .addOnSuccessListener(new OnSuccessListener<List<FirebaseVisionCloudLabel>>() {
                        @Override
                        public void onSuccess(List<FirebaseVisionCloudLabel> labels) {
                            // The timestamp is written only on success; onClick uses it to decide
                            // whether today's counter applies.
                            PreferenceHelper.setLong("last_scan_food_time", System.currentTimeMillis());
                            if (scanAnimation != null) {
                                scanAnimation.cancel();
                            }
                            // A null or empty label list counts as unrecognized (state 3) and
                            // skips all database work.
                            if (labels == null || labels.isEmpty()) {
                                setState(3);
                                AnalyticsHelper.logEvent(EventNames.SCAN_SUCCESS_UNRECOGNIZED);
                            } else {
                                // resultFoods is cleared here, before the matching runnable
                                // refills it.
                                resultFoods.clear();
                                cloudLabels = labels;
                                // Matching runs in a runnable handed to TaskExecutor.run, and the
                                // UI update is posted back with runOnUiThread.
                                TaskExecutor.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        WorkoutRecord matchFood;
                                        List<WorkoutRecord> foods;
                                        // For each label there is an exact case-insensitive name
                                        // lookup and a LIKE search. The exact match is removed
                                        // from the LIKE hits by id and then inserted at index 0,
                                        // so a later label's exact match lands ahead of earlier
                                        // ones. Example: labels Apple then Banana, each with an
                                        // exact match and no other hits, give [Banana, Apple]. A
                                        // food found under two labels appears once per label.
                                        for (FirebaseVisionCloudLabel label: cloudLabels) {
                                            matchFood = FoodManager.getInstance().queryFoodNocase(label.getLabel());
                                            foods = FoodManager.getInstance().queryLike(label.getLabel());
                                            if (matchFood == null) {
                                                resultFoods.addAll(foods);
                                            } else {
                                                // matchedFood keeps the exact match of the last
                                                // label that had one.
                                                matchedFood = matchFood;
                                                if (foods != null && !foods.isEmpty()) {
                                                    int index = -1;
                                                    // The loop runs to the end, so if several entries
                                                    // share the id, only the last one is removed.
                                                    for (int i = 0; i < foods.size(); i++) {
                                                        if (matchFood.getId() == foods.get(i).getId()) {
                                                            index = i;
                                                        }
                                                    }
                                                    if (index >= 0) {
                                                        foods.remove(index);
                                                    }
                                                    resultFoods.addAll(foods);
                                                }
                                            }
                                            if (matchFood != null) {
                                                resultFoods.add(0, matchFood);
                                            }
                                        }


                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // No food found: state 4 lists the raw cloud labels
                                                // with CloudLabelAdapter and logs each label's text.
                                                if (resultFoods.isEmpty()) {
                                                    setState(4);
                                                    listViewLayout.setVisibility(View.VISIBLE);
                                                    resultText.setText(getString(R.string.no_match_result));
                                                    resultListView.setVisibility(View.VISIBLE);
                                                    resultListView.setAdapter(new CloudLabelAdapter(LabelDetectorResult.this, cloudLabels));
                                                    AnalyticsHelper.logEvent(EventNames.SCAN_SUCCESS_UNRECOGNIZED);
                                                    for (FirebaseVisionCloudLabel label: cloudLabels) {
                                                        AnalyticsHelper.logScanLabel(label.getLabel());
                                                    }
                                                } else {
                                                    // Foods found: state 2 with LabelResultAdapter. The
                                                    // slide-in animation runs only when no label matched
                                                    // exactly.
                                                    resultText.setText(getString(R.string.result));
                                                    setState(2);
                                                    resultListView.setAdapter(new LabelResultAdapter(LabelDetectorResult.this, resultFoods));
                                                    if (matchedFood == null) {
                                                        showResultList();
                                                    }
                                                    AnalyticsHelper.logEvent(EventNames.SCAN_SUCCESS_RECOGNIZED);
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                            // The counter rises for every successful detection, including
                            // unrecognized ones, and is written before the matching runnable
                            // finishes.
                            PreferenceHelper.setInt("scan_food_times", PreferenceHelper.getInt("scan_food_times", 0) + 1);
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // Failure stops the looping scan line and shows state 5.
                            if (scanAnimation != null) {
                                scanAnimation.cancel();
                            }
                            setState(5);
                            AnalyticsHelper.logEvent(EventNames.SCAN_ERROR);
                        }
                    });
        } else {
            // Disabled by config: the same failure view, but no analytics event.
            if (scanAnimation != null) {
                scanAnimation.cancel();
            }
            setState(5);
        }
    }

    private void startScanAnimation() {
        scanImage.setVisibility(View.VISIBLE);
        scanBackground.setVisibility(View.VISIBLE);

        // The scan line moves from half a parent height above its place to one full parent height
        // down, 2000 ms per pass. Repeat count -1 is Animation.INFINITE, so it loops until
        // cancelled or cleared by setState.
        scanAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -0.5f,
                Animation.RELATIVE_TO_PARENT, 1.0f);
        scanAnimation.setDuration(2000);
        scanAnimation.setRepeatCount(-1);
        scanAnimation.setInterpolator(new LinearInterpolator());
        scanImage.startAnimation(scanAnimation);
    }


    private void showResultList() {
        resultListView.setVisibility(View.VISIBLE);
        // The list slides up from one parent height below its place over 1000 ms, and setFillAfter
        // keeps it there when the animation ends.
        scanAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        scanAnimation.setDuration(1000);
        scanAnimation.setInterpolator(new LinearInterpolator());
        scanAnimation.setFillAfter(true);
        resultListView.startAnimation(scanAnimation);
    }

    private void showGuideDialog() {
        // The dialog is created once and reused. hideNerverShowBtn is called before every show,
        // and show is skipped while the activity is finishing.
        if (guideDialog == null) {
            guideDialog = new ScanGuideDialog(this);
        }
        guideDialog.hideNerverShowBtn();
        if (!this.isFinishing()) {
            guideDialog.show();
        }
    }

    private void loadRewardedVideo2() {
        // Reset so that closing the video without completing it shows no toast.
        rewardGranted = false;
        // The loading dialog is created after this load call returns, so the callbacks check it
        // for null.
        rewardedVideoAd = new AdWaterfallLoader("REWARDED", null).loadRewardedVideo(this, new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // PinkiePie.DianePie is called only while the loading dialog is still showing.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    PinkiePie.DianePie();
                }
                if (loadingDialog != null) {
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
                // The toast names the number of unlocked scans from scanFoodFreeTimes.
                if (rewardGranted) {
                    ToastUtil.showShort(String.format(getString(R.string.unlock_point_out), ServerConfigManager.getInstance().scanFoodFreeTimes.get()));
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // A load failure closes the loading dialog and shows a toast; the quota is left
                // unchanged.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showShort(getString(R.string.load_video_failed));
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Setting the counter to -1 lets the scan started below bring it to 0 on success,
                // so with scanFoodFreeTimes 3 the user again has three free scans today. If that
                // scan fails, the counter stays at -1 and four more scans pass the check.
                PreferenceHelper.setInt("scan_food_times", -1);
                PreferenceHelper.setLong("scan_food_watch_video_time", System.currentTimeMillis());
                // The scan restarts on the current photo as soon as the video completes, and
                // rewardGranted is set after it.
                detectLabels();
                rewardGranted = true;
            }
        });
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    // 0 ready, 1 scanning, 2 results, 3 and 5 failure, 4 no matching food, 6 free scans used up
    private void setState(int state) {
        // Every branch writes isScanning, and only state 1 sets it true.
        switch (state) {
            case 0:
                // Ready: the photo and scan button show; results, scan line and failure views are
                // hidden and their animations cleared.
                failedIcon.setVisibility(View.GONE);
                unlockLayout.setVisibility(View.GONE);
                scanLayout.setVisibility(View.VISIBLE);
                headerLeftIcon.setVisibility(View.VISIBLE);
                headerTitleLeft.setText(getString(R.string.recognition));
                resultListView.clearAnimation();
                resultListView.setVisibility(View.GONE);
                scanImage.clearAnimation();
                scanImage.setVisibility(View.GONE);
                scanBackground.setVisibility(View.GONE);
                listViewLayout.clearAnimation();
                listViewLayout.setVisibility(View.GONE);
                scanFailedLayout.setVisibility(View.GONE);
                resultText.setVisibility(View.GONE);
                resultFailedText.setVisibility(View.GONE);
                isScanning = false;
                break;
            case 1:
                // Scanning: the back arrow and scan button are hidden and the scan views shown,
                // with the scan-line animation left running.
                failedIcon.setVisibility(View.GONE);
                unlockLayout.setVisibility(View.GONE);
                scanLayout.setVisibility(View.GONE);
                headerLeftIcon.setVisibility(View.GONE);
                headerTitleLeft.setText(getString(R.string.start_recognition));
                resultListView.clearAnimation();
                resultListView.setVisibility(View.GONE);
                scanImage.setVisibility(View.VISIBLE);
                scanBackground.setVisibility(View.VISIBLE);
                listViewLayout.clearAnimation();
                listViewLayout.setVisibility(View.GONE);
                scanFailedLayout.setVisibility(View.GONE);
                resultFailedText.setVisibility(View.GONE);
                resultText.setVisibility(View.GONE);
                resultFailedText.setVisibility(View.GONE);
                isScanning = true;
                break;
            case 2:
                // Results: the list and its header show, and the scan views are hidden.
                failedIcon.setVisibility(View.GONE);
                unlockLayout.setVisibility(View.GONE);
                scanLayout.setVisibility(View.GONE);
                headerLeftIcon.setVisibility(View.VISIBLE);
                headerTitleLeft.setText(getString(R.string.recognition));
                resultListView.setVisibility(View.VISIBLE);
                scanImage.clearAnimation();
                scanImage.setVisibility(View.GONE);
                scanBackground.setVisibility(View.GONE);
                listViewLayout.setVisibility(View.VISIBLE);
                resultText.setVisibility(View.VISIBLE);
                scanFailedLayout.setVisibility(View.GONE);
                resultFailedText.setVisibility(View.GONE);
                isScanning = false;
                break;
            case 3:
            case 5:
                // Detection failed or scanning disabled: the failure layout and text show.
                failedIcon.setVisibility(View.GONE);
                unlockLayout.setVisibility(View.GONE);
                scanLayout.setVisibility(View.GONE);
                headerLeftIcon.setVisibility(View.VISIBLE);
                headerTitleLeft.setText(getString(R.string.recognition));
                resultListView.clearAnimation();
                resultListView.setVisibility(View.GONE);
                scanImage.clearAnimation();
                scanImage.setVisibility(View.GONE);
                listViewLayout.clearAnimation();
                listViewLayout.setVisibility(View.GONE);
                scanBackground.setVisibility(View.GONE);
                scanFailedLayout.setVisibility(View.VISIBLE);
                resultFailedText.setVisibility(View.VISIBLE);
                resultFailedText.setText(getString(R.string.recognition_faild));
                isScanning = false;
                break;
            case 4:
                // No food matched: the failure icon and text show next to the list of raw labels.
                failedIcon.setVisibility(View.VISIBLE);
                unlockLayout.setVisibility(View.GONE);
                scanLayout.setVisibility(View.GONE);
                headerLeftIcon.setVisibility(View.VISIBLE);
                headerTitleLeft.setText(getString(R.string.recognition));
                listViewLayout.setVisibility(View.VISIBLE);
                resultListView.setVisibility(View.VISIBLE);
                scanImage.clearAnimation();
                scanImage.setVisibility(View.GONE);
                scanBackground.setVisibility(View.GONE);
                resultText.setVisibility(View.VISIBLE);
                scanFailedLayout.setVisibility(View.GONE);
                resultFailedText.setVisibility(View.VISIBLE);
                resultFailedText.setText(getString(R.string.recognition_faild));
                isScanning = false;
                break;
            case 6:
                // Quota used up: only the unlock panel with the watch-video button shows.
                failedIcon.setVisibility(View.GONE);
                unlockLayout.setVisibility(View.VISIBLE);
                scanLayout.setVisibility(View.GONE);
                headerLeftIcon.setVisibility(View.VISIBLE);
                headerTitleLeft.setText(getString(R.string.recognition));
                resultListView.clearAnimation();
                resultListView.setVisibility(View.GONE);
                scanImage.clearAnimation();
                scanImage.setVisibility(View.GONE);
                scanBackground.setVisibility(View.GONE);
                listViewLayout.clearAnimation();
                listViewLayout.setVisibility(View.GONE);
                scanFailedLayout.setVisibility(View.GONE);
                resultText.setVisibility(View.GONE);
                resultFailedText.setVisibility(View.GONE);
                isScanning = false;
                break;
        }
    }

    private void loadInterstitialAd() {
        // Placement SCANNING_CALORIES_INTER falls back to admob_interstitial as its default
        // priority list. The loaded ad object, of either SDK type, is kept in interstitialAd for
        // onBackPressed.
        new AdWaterfallLoader("SCANNING_CALORIES_INTER", new AdBase() {
            @Override
            public List<String> getDefaultPriorityAd() {
                List<String> defaultPriority = new ArrayList<>();
                defaultPriority.add("admob_interstitial");
                return defaultPriority;
            }

            @Override
            public void onAdLoaded(Object object, String placement) {
                interstitialAd = object;
            }
        });
        // PinkiePie.DianePie is called right after the loader is created.
        PinkiePie.DianePie();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
