/*
 * Measures pulse through the back camera with the torch on: each preview frame is reduced to an
 * average red value, drops below a running average are counted as beats, and beats over elapsed
 * time give a bpm reading. A main-thread Handler drives the steps: after a start, it waits for a
 * first reading, pauses for stability, then runs a 15-second measurement whose readings are
 * averaged, stored in a HeartRateUser and handed to LWResultsActivity. A 20 ms timer redraws a
 * line chart meanwhile, and stored readings fill a history list in a sliding panel. onResume must
 * run before cameraStart, because it creates the surface holder and the chart Timer that
 * cameraStart uses. A banner ad is loaded into a frame below.
 */
package com.mivemex.weight.workout.fix.body.auxiliary.heartbeat.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.PinkiePie;
import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.app.ad.AdBase;
import com.mivemex.weight.workout.fix.body.app.ad.AdWaterfallLoader;
import com.mivemex.weight.workout.fix.body.app.ad.NativeAdPopulator;
import com.mivemex.weight.workout.fix.body.app.database.greendao.HeartRateUserDao;
import com.mivemex.weight.workout.fix.body.app.manager.config.ServerConfigManager;
import com.mivemex.weight.workout.fix.body.app.widget.FontIconView;
import com.mivemex.weight.workout.fix.body.auxiliary.heartbeat.adapter.HistoryAdapter;
import com.mivemex.weight.workout.fix.body.auxiliary.heartbeat.custom.CircleStartView;
import com.mivemex.weight.workout.fix.body.auxiliary.heartbeat.custom.SlidingUpPanelLayout;
import com.mivemex.weight.workout.fix.body.auxiliary.heartbeat.custom.YuvDecoder;
import com.mivemex.weight.workout.fix.body.auxiliary.heartbeat.prefs.MeasuringPrefs;
import com.mivemex.weight.workout.fix.body.auxiliary.heartbeat.user.HeartRateUser;
import com.mivemex.weight.workout.fix.body.base.BaseActivity;
import com.mivemex.weight.workout.fix.body.main.home.activity.MainActivity;
import com.mivemex.weight.workout.fix.body.thread.pool.TaskExecutor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * The chart TimerTask runs on the Timer's own thread and only posts a message, so chart drawing
 * and all state changes below go through the Handler created in the constructor.
 */
public class LWHeartBeatActivity extends BaseActivity {
    private TextView measureTitle;
    private TextView measureText;
    private RelativeLayout measureStartLayout;
    private CircleStartView progressView;
    /**
     * True only from message 4 until the measurement ends or is reset. It gates chart updates and
     * decides whether bpm values are collected into heartRates.
     */
    private boolean isMeasuring;
    private ListView historyListView;
    private HistoryAdapter historyAdapter;
    private boolean firstTimeDone;
    /**
     * Zero means no bpm has been accepted since cameraStart. fingerTimer and the stability timer
     * use it to choose between going on and failing.
     */
    private int lastHeartRate;
    private Animator heartbeatAnimator;
    private ImageView heartImage;
    /**
     * Milliseconds fingerTimer waits for a first reading. onResume sets it to 10000 on the very
     * first launch and 5000 afterwards.
     */
    private int waitDuration;
    /**
     * Built by saveResult and sent to LWResultsActivity when message 8 is handled.
     */
    private HeartRateUser heartRateResult;
    private Timer chartTimer;
    private TimerTask chartTimerTask;
    /**
     * Red average of the latest decoded frame. updateChart treats a value below 200 as no finger
     * on the lens.
     */
    private int redAverage;
    /**
     * Position in waveValues of the next chart point. It is reset to 0 on each beat drawn with a
     * finger present.
     */
    private int waveIndex;
    private AlertDialog dialog;
    private XYSeries series;
    private XYMultipleSeriesDataset dataset;
    private GraphicalView chartView;
    FontIconView backBtn;
    private FrameLayout bannerAdsLayout;
    private XYMultipleSeriesRenderer renderer;
    private Context appContext;
    /**
     * Y value of the point that updateChart appends on its current run.
     */
    private double nextPointValue;
    private LinearLayout graphLayout;
    private SlidingUpPanelLayout slidingLayout;
    private Camera.Parameters cameraParameters;
    private CountDownTimer fingerTimer;
    TextView titlebar;
    TextView center_title;
    LinearLayout headerbar;
    AdWaterfallLoader adLoader;
    private ImageView helpButton;
    private Button startButton;
    /**
     * Codes for the messages the handler switches on. The handler and every sender use the same
     * numbers as literals.
     */
    private final int MSG_PROGRESS;
    private final int MSG_FINISH;
    private final int MSG_UPDATE_CHART;
    private final int MSG_RESET;
    private final int MSG_START_MEASURE;
    private final int MSG_WAIT_STABILITY;
    private final int MSG_SHOW_HELP;
    private final int MSG_SHOW_RESULT;
    private final int MSG_FAILED;
    /**
     * Set while one frame is being analysed. Frames that arrive meanwhile are dropped, and every
     * path through onPreviewFrame clears it again.
     */
    private final AtomicBoolean processing;
    private final int averageSize;
    /**
     * Ring of the last four red averages. Slots still at zero count as empty and are left out of
     * the mean.
     */
    private final int[] averageArray;
    private final int beatsSize;
    /**
     * Ring of the last three accepted bpm values, averaged for the number on screen.
     */
    private final int[] beatsArray;
    boolean fromnotify;
    private String tag;
    private int progress;
    /**
     * bpm values gathered during the measurement phase. saveResult averages them and joins them
     * into the stored record.
     */
    private ArrayList<Integer> heartRates;
    private ArrayList<HeartRateUser> historyList;
    /**
     * 1.0 normally. The preview callback sets 0.0 on a new beat, and updateChart sets it back to
     * 1.0, so each beat is drawn once.
     */
    private double beatState;
    private String chartTitle;
    private int pointCount;
    /**
     * Scratch buffers for updateChart, which copies at most 300 points at a time.
     */
    private int[] xValues;
    private int[] yValues;
    private int[] waveValues;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    /**
     * Name of the sliding panel's latest state, kept so onBackPressed can tell whether the panel
     * is expanded.
     */
    private String panelState;
    private PowerManager.WakeLock wakeLock;
    private int averageIndex;
    private CountDownTimer helpTimer;
    private CountDownTimer measureTimer;
    private Handler handler;
    /**
     * GREEN while the red value is at or above the average, RED below it. A beat counts only on a
     * change into RED, so a run of low frames counts once.
     */
    private pulsecolor currentColor;
    private int beatsIndex;
    /**
     * Beats counted since startTime. Cleared whenever a bpm is computed or rejected.
     */
    private double beats;
    /**
     * Start of the current bpm window, in wall-clock milliseconds.
     */
    private long startTime;
    private Camera.PreviewCallback previewCallback;
    private SurfaceHolder.Callback surfaceViewcallBack;

    public LWHeartBeatActivity() {
        MSG_PROGRESS = 0;
        MSG_FINISH = 1;
        MSG_UPDATE_CHART = 2;
        MSG_RESET = 3;
        MSG_START_MEASURE = 4;
        MSG_WAIT_STABILITY = 5;
        MSG_SHOW_HELP = 6;
        MSG_SHOW_RESULT = 8;
        MSG_FAILED = 9;
        processing = new AtomicBoolean(false);
        averageSize = 4;
        averageArray = new int[4];
        beatsSize = 3;
        beatsArray = new int[3];
        fromnotify = false;
        tag = "mmm";
        progress = 0;
        heartRates = new ArrayList<>();
        historyList = new ArrayList<>();
        beatState = 1.0;
        chartTitle = "Heart Rate";
        pointCount = -1;
        xValues = new int[300];
        yValues = new int[300];
        // waveform drawn after a beat; the last entry counts frames without a finger
        waveValues = new int[]{9, 10, 11, 12, 13, 14, 13, 12, 11, 10, 9, 8, 7, 6, 7, 8, 9, 10, 11, 10, 10};
        surfaceView = null;
        surfaceHolder = null;
        camera = null;
        panelState = "COLLAPSED";
        wakeLock = null;
        averageIndex = 0;
        // Armed only on the first launch, from onResume. After 1.5 s it posts message 6 for the
        // help dialog, unless a dialog is already open.
        helpTimer = new CountDownTimer(1500L, 500L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (LWHeartBeatActivity.this.dialog == null) {
                    LWHeartBeatActivity.this.handler.sendEmptyMessage(6);
                }
            }
        };
        // Posts message 0 about once a second for 15 s, and message 1 when done. Each message adds
        // 24 to progress.
        measureTimer = new CountDownTimer(15000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                LWHeartBeatActivity.this.handler.sendEmptyMessage(0);
            }

            @Override
            public void onFinish() {
                LWHeartBeatActivity.this.handler.sendEmptyMessage(1);
            }
        };
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                // Messages run in a fixed order: 3 resets to idle, 5 waits for stability, 4 starts
                // measuring, 0 and 1 advance and end it, 8 shows the result, 9 handles failure, 6
                // shows help.
                switch (message.what) {
                    case 0:
                        // Example: after five ticks, progress is 5 × 24 = 120.
                        LWHeartBeatActivity.this.progress += 24;
                        LWHeartBeatActivity.this.progressView.setProgress(LWHeartBeatActivity.this.progress);
                        return;
                    // Final step of the countdown. It returns the screen to the start layout and
                    // turns the collected readings into a result.
                    case 1:
                        LWHeartBeatActivity.this.progress += 24;
                        LWHeartBeatActivity.this.progressView.setProgress(LWHeartBeatActivity.this.progress);
                        LWHeartBeatActivity.this.isMeasuring = false;
                        LWHeartBeatActivity.this.measureStartLayout.setVisibility(View.VISIBLE);
                        LWHeartBeatActivity.this.graphLayout.setVisibility(View.GONE);
                        LWHeartBeatActivity.this.saveResult();
                        return;
                    case 2:
                        if (LWHeartBeatActivity.this.isMeasuring) {
                            LWHeartBeatActivity.this.updateChart();
                        }
                        return;
                    // Returns to idle. The torch is switched off only when a camera is open, since
                    // setFlash(false) reads its parameters.
                    case 3:
                        LWHeartBeatActivity.this.graphLayout.setVisibility(View.GONE);
                        LWHeartBeatActivity.this.measureStartLayout.setVisibility(View.VISIBLE);
                        LWHeartBeatActivity.this.updatePanelState();
                        LWHeartBeatActivity.this.progress = 0;
                        LWHeartBeatActivity.this.progressView.setProgress(LWHeartBeatActivity.this.progress);
                        LWHeartBeatActivity.this.heartbeatAnimator.cancel();
                        LWHeartBeatActivity.this.measureText.setText("0");
                        LWHeartBeatActivity.this.measureTitle.setText(R.string.step_wait_to_start);
                        if (LWHeartBeatActivity.this.camera != null) {
                            LWHeartBeatActivity.this.setFlash(false);
                        }
                        return;
                    // The measurement countdown is cancelled and restarted so that it always runs
                    // a full 15 s. Setting isMeasuring last starts chart updates and the
                    // collection of readings.
                    case 4:
                        LWHeartBeatActivity.this.heartbeatAnimator.setTarget(LWHeartBeatActivity.this.heartImage);
                        LWHeartBeatActivity.this.heartbeatAnimator.start();
                        LWHeartBeatActivity.this.progress = 0;
                        LWHeartBeatActivity.this.measureTitle.setText(R.string.step_measure);
                        if (LWHeartBeatActivity.this.measureTimer != null) {
                            LWHeartBeatActivity.this.measureTimer.cancel();
                        }
                        LWHeartBeatActivity.this.measureTimer.start();
                        LWHeartBeatActivity.this.isMeasuring = true;
                        return;
                    case 5:
                        LWHeartBeatActivity.this.measureTitle.setText(R.string.step_wait_stability);
                        // Waits 1.5 s and checks lastHeartRate again. With no reading it fails
                        // through message 9, otherwise it starts the measurement through message
                        // 4.
                        new CountDownTimer(1500L, 1000L) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                if (LWHeartBeatActivity.this.lastHeartRate == 0) {
                                    LWHeartBeatActivity.this.handler.sendEmptyMessage(9);
                                } else {
                                    LWHeartBeatActivity.this.handler.sendEmptyMessage(4);
                                }
                            }
                        }.start();
                        return;
                    case 6:
                        LWHeartBeatActivity.this.showHelpDialog();
                        return;
                    // Passes the saved result to LWResultsActivity. The "entrance" extra is "0"
                    // here and "1" when a history row is opened.
                    case 8:
                        Intent intent = new Intent(LWHeartBeatActivity.this, LWResultsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("heart", LWHeartBeatActivity.this.heartRateResult);
                        intent.putExtras(bundle);
                        intent.putExtra("entrance", "0");
                        LWHeartBeatActivity.this.startActivity(intent);
                        LWHeartBeatActivity.this.measureTitle.setText(R.string.step_wait_to_start);
                        return;
                    case 9:
                        LWHeartBeatActivity.this.onMeasureFailed();
                        return;
                    default:
                        return;
                }
            }
        };
        currentColor = pulsecolor.GREEN;
        beatsIndex = 0;
        beats = 0.0;
        startTime = 0L;
        previewCallback = new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                // A missing frame or preview size throws instead of being skipped.
                if (data == null) {
                    throw new NullPointerException();
                }
                Camera.Size previewSize = camera.getParameters().getPreviewSize();
                if (previewSize == null) {
                    throw new NullPointerException();
                }
                // Only one frame is analysed at a time. If the flag is already set, this frame is
                // dropped unprocessed.
                if (LWHeartBeatActivity.this.processing.compareAndSet(false, true)) {
                    int width = previewSize.width;
                    int height = previewSize.height;
                    // A copy of the frame buffer is decoded, passing height before width in that
                    // order.
                    int redAvg = YuvDecoder.decodeYUV420SPtoRedAvg((byte[]) data.clone(), height, width);
                    LWHeartBeatActivity.this.redAverage = redAvg;
                    // Frames whose red average is exactly 0 or 255 are ignored entirely: they feed
                    // neither the running average nor the bpm window.
                    if (redAvg != 0 && redAvg != 255) {
                        int count = 0;
                        int sum = 0;
                        // Mean of the filled slots. Example: slots [210, 212, 214, 0] give sum 636
                        // over 3 slots, so average 212.
                        for (int index = 0; index < LWHeartBeatActivity.this.averageArray.length; index++) {
                            if (LWHeartBeatActivity.this.averageArray[index] > 0) {
                                sum += LWHeartBeatActivity.this.averageArray[index];
                                count++;
                            }
                        }
                        int average;
                        if (count > 0) {
                            average = sum / count;
                        } else {
                            average = 0;
                        }
                        // a drop of the red value below the running average counts as a beat
                        pulsecolor newColor = LWHeartBeatActivity.this.currentColor;
                        if (redAvg < average) {
                            newColor = pulsecolor.RED;
                            if (newColor != LWHeartBeatActivity.this.currentColor) {
                                LWHeartBeatActivity.this.beats++;
                                LWHeartBeatActivity.this.beatState = 0.0;
                            }
                        } else if (redAvg > average) {
                            newColor = pulsecolor.GREEN;
                        }
                        // Wraps the write position back to 0 after slot 3, so the ring always
                        // holds the last four red values.
                        if (LWHeartBeatActivity.this.averageIndex == 4) {
                            LWHeartBeatActivity.this.averageIndex = 0;
                        }
                        LWHeartBeatActivity.this.averageArray[LWHeartBeatActivity.this.averageIndex] = redAvg;
                        LWHeartBeatActivity.this.averageIndex++;
                        if (newColor != LWHeartBeatActivity.this.currentColor) {
                            LWHeartBeatActivity.this.currentColor = newColor;
                        }
                        // Length of the current window in seconds. A bpm is only computed once at
                        // least 2 s have passed.
                        double seconds = (System.currentTimeMillis() - LWHeartBeatActivity.this.startTime) / 1000.0;
                        if (seconds >= 2.0) {
                            // Example: 3 beats in 2.5 s give (int)(3 / 2.5 × 60) = 72 bpm.
                            int bpm = (int) (LWHeartBeatActivity.this.beats / seconds * 60.0);
                            // Readings below 30 or above 180 bpm, or taken while red is under 200,
                            // are discarded, and a fresh window starts. Frames with low red still
                            // enter averageArray, but they never produce a bpm.
                            if (bpm < 30 || bpm > 180 || redAvg < 200) {
                                LWHeartBeatActivity.this.startTime = System.currentTimeMillis();
                                LWHeartBeatActivity.this.beats = 0.0;
                                LWHeartBeatActivity.this.processing.set(false);
                                return;
                            }
                            // Wraps the write position of the three-slot bpm ring.
                            if (LWHeartBeatActivity.this.beatsIndex == 3) {
                                LWHeartBeatActivity.this.beatsIndex = 0;
                            }
                            LWHeartBeatActivity.this.beatsArray[LWHeartBeatActivity.this.beatsIndex] = bpm;
                            LWHeartBeatActivity.this.beatsIndex++;
                            int beatsCount = 0;
                            int beatsSum = 0;
                            // Averages the positive slots. lastHeartRate ends as the last positive
                            // slot in index order. While measuring, every positive slot is
                            // appended to heartRates. Example: [72, 75, 0] shows 147 / 2 = 73 and
                            // appends two values.
                            for (int index = 0; index < LWHeartBeatActivity.this.beatsArray.length; index++) {
                                if (LWHeartBeatActivity.this.beatsArray[index] > 0) {
                                    beatsSum += LWHeartBeatActivity.this.beatsArray[index];
                                    beatsCount++;
                                    LWHeartBeatActivity.this.lastHeartRate = LWHeartBeatActivity.this.beatsArray[index];
                                    if (LWHeartBeatActivity.this.isMeasuring) {
                                        LWHeartBeatActivity.this.heartRates.add(Integer.valueOf(LWHeartBeatActivity.this.beatsArray[index]));
                                    }
                                }
                            }
                            // beatsCount is at least 1 here, because a bpm of 30 or more was just
                            // stored.
                            int beatsAverage = beatsSum / beatsCount;
                            LWHeartBeatActivity.this.measureText.setText(String.valueOf(beatsAverage));
                            // Starts the next bpm window from now.
                            LWHeartBeatActivity.this.startTime = System.currentTimeMillis();
                            LWHeartBeatActivity.this.beats = 0.0;
                        }
                        LWHeartBeatActivity.this.processing.set(false);
                    } else {
                        LWHeartBeatActivity.this.processing.set(false);
                    }
                }
            }
        };
        surfaceViewcallBack = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    // Opens the camera as soon as the surface exists. On failure the camera stays
                    // null, and cameraStart tries to open it again.
                    LWHeartBeatActivity.this.camera = Camera.open();
                    LWHeartBeatActivity.this.camera.setPreviewDisplay(LWHeartBeatActivity.this.surfaceHolder);
                    LWHeartBeatActivity.this.camera.setPreviewCallback(LWHeartBeatActivity.this.previewCallback);
                } catch (Exception unused) {
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                try {
                    if (LWHeartBeatActivity.this.camera != null) {
                        // Releases the camera: the callback is removed, the preview stopped and
                        // the preview callback cleared before release. The view is removed and
                        // nulled so the next onResume builds a new one.
                        LWHeartBeatActivity.this.surfaceHolder.removeCallback(LWHeartBeatActivity.this.surfaceViewcallBack);
                        LWHeartBeatActivity.this.camera.stopPreview();
                        LWHeartBeatActivity.this.camera.setPreviewCallback(null);
                        LWHeartBeatActivity.this.camera.release();
                        LWHeartBeatActivity.this.camera = null;
                        ((RelativeLayout) LWHeartBeatActivity.this.findViewById(R.id.layout_surfaceview_container)).removeView(LWHeartBeatActivity.this.surfaceView);
                        LWHeartBeatActivity.this.surfaceView = null;
                    }
                } catch (Exception unused) {
                }
            }
        };
    }

    @Override
    public void initParams(Bundle bundle) {
        setSteepStatusBar(true);
        // Records that the screen was opened from a notification, so that onBackPressed returns to
        // MainActivity.
        if (bundle != null && bundle.getBoolean("is_from_notification", false)) {
            fromnotify = true;
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_heart_beat;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                onBackPressed();
                return;
            default:
                return;
        }
    }

    @Override
    public void initView(View view) {
        backBtn = (FontIconView) findViewById(R.id.iv_header_left);
        backBtn.setText(R.string.font_icon13);
        backBtn.setOnClickListener(this);
        center_title = (TextView) findViewById(R.id.tv_header_title);
        center_title.setVisibility(View.GONE);
        titlebar = (TextView) findViewById(R.id.tv_header_title_left);
        titlebar.setText(R.string.heart_beat);
        titlebar.setVisibility(View.VISIBLE);
        headerbar = (LinearLayout) findViewById(R.id.ll_header_content);
        headerbar.setBackgroundColor(this.getResources().getColor(R.color.color_0D2B47));
        findViews();
        initListeners();
        initAd();
    }

    /**
     * Puts whichever ad type the waterfall delivers into bannerAdsLayout, and hides the frame when
     * no ad is shown.
     */
    private class HeartRateAdListener extends AdBase {
        @Override
        public AdSize getAdmobBannerSize() {
            return AdSize.BANNER;
        }

        @Override
        public List<String> getDefaultPriorityAd() {
            // A priority list with a single entry: the AdMob banner.
            List<String> newOrder = new ArrayList<>();
            newOrder.add("admob_banner");
            return newOrder;
        }

        @Override
        public void onAdLoaded(Object ad, String adplace) {
            if (bannerAdsLayout != null) {
                if (ad instanceof com.facebook.ads.Ad) {
                    //加载到的是facebook
                    ViewGroup adlayout = (ViewGroup) LayoutInflater.from(getApplicationContext()).inflate(R.layout.facebook_heart_rate_ads, bannerAdsLayout, false);

                    // mode is fetched in initAd before the loader is created, so it is already set
                    // when an ad arrives.
                    new NativeAdPopulator().populateFbBigImage((NativeAd) ad, adlayout, mode);

                    bannerAdsLayout.removeAllViews();
                    bannerAdsLayout.addView(adlayout);
                    bannerAdsLayout.setVisibility(View.VISIBLE);
                } else if (ad instanceof AdView) {
                    bannerAdsLayout.removeAllViews();
                    bannerAdsLayout.addView((AdView) ad);
                    bannerAdsLayout.setVisibility(View.VISIBLE);
                } else if (ad instanceof UnifiedNativeAd) {
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.admob_wifi_change_unified, null);

                    new NativeAdPopulator().populateUnifiedNativeAdView((UnifiedNativeAd) ad, adView);
                    bannerAdsLayout.removeAllViews();
                    bannerAdsLayout.addView(adView);
                    bannerAdsLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onNoshow() {
            if (bannerAdsLayout != null) {
                bannerAdsLayout.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint({"ResourceType"})
    private void findViews() {
        this.appContext = getApplicationContext();
        this.helpButton = (ImageView) findViewById(R.id.measure_help);
        this.heartImage = (ImageView) findViewById(R.id.main_heartrate);
        this.startButton = (Button) findViewById(R.id.measure_start);
        this.progressView = (CircleStartView) findViewById(R.id.measure_prob);
        this.measureText = (TextView) findViewById(R.id.measure_text);
        this.measureTitle = (TextView) findViewById(R.id.measure_title);
        this.measureStartLayout = (RelativeLayout) findViewById(R.id.measure_start_rl);
        this.historyListView = (ListView) findViewById(R.id.main_history_recycler);
        this.graphLayout = (LinearLayout) findViewById(R.id.id_linearLayout_graph);
        this.slidingLayout = (SlidingUpPanelLayout) findViewById(R.id.main_sliding_layout);
        // Read from the saved preferences. onResume uses it to choose the longer first-run wait
        // and to arm the help timer.
        this.firstTimeDone = MeasuringPrefs.getFirsttime(this);
        this.historyAdapter = new HistoryAdapter(this, this.historyList);
        this.historyListView.setAdapter(this.historyAdapter);
        this.series = new XYSeries(this.chartTitle);
        this.dataset = new XYMultipleSeriesDataset();
        this.dataset.addSeries(this.series);
        this.renderer = buildRenderer(-16711936, PointStyle.CIRCLE, true);
        // The X axis covers 0 to 300, which matches the point window that updateChart keeps. The Y
        // axis covers 4 to 16, which holds the waveform values 6 to 14 and the baseline of 10.
        setChartSettings(this.renderer, "X", "Y", 0.0d, 300.0d, 4.0d, 16.0d, getResources().getColor(R.color.color_1C263B), getResources().getColor(R.color.color_1C263B));
        this.chartView = ChartFactory.getLineChartView(this.appContext, this.dataset, this.renderer);
        // The chart view fills graphLayout.
        this.graphLayout.addView(this.chartView, new ViewGroup.LayoutParams(-1, -1));
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Created only once. cameraStart acquires it and onPause releases it.
        if (this.wakeLock == null) {
            this.wakeLock = powerManager.newWakeLock(26, "DoNotDimScreen");
        }
        this.heartbeatAnimator = AnimatorInflater.loadAnimator(this, R.anim.heartbeat_anim);
    }

    private void initListeners() {
        // Only the name of the new panel state is kept, for onBackPressed.
        this.slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View view, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View view, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                LWHeartBeatActivity.this.panelState = newState.name();
            }
        });
        this.slidingLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        this.historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                Intent intent = new Intent(LWHeartBeatActivity.this, LWResultsActivity.class);
                Bundle bundle = new Bundle();
                // Rows map to the list in reverse. Example: with 5 entries, row 0 opens
                // historyList.get(4).
                bundle.putParcelable("heart", historyList.get((historyList.size() - 1) - i));
                intent.putExtras(bundle);
                intent.putExtra("entrance", "1");
                startActivity(intent);
            }
        });
        this.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Without the camera permission, it requests the permission and does not
                    // start. Otherwise it starts at once, and any exception from cameraStart is
                    // swallowed.
                    if (ContextCompat.checkSelfPermission(LWHeartBeatActivity.this.getApplicationContext(), "android.permission.CAMERA") != 0) {
                        ActivityCompat.requestPermissions(LWHeartBeatActivity.this,
                                new String[]{"android.permission.CAMERA"},
                                2);
                    } else {
                        LWHeartBeatActivity.this.cameraStart();
                    }
                } catch (Exception unused) {
                }
            }
        });
        this.helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LWHeartBeatActivity.this.showHelpDialog();
            }
        });
        this.startButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
    }

    private void showHelpDialog() {
        // At most one help dialog at a time. The field stays set until the dismiss listener clears
        // it.
        if (!isFinishing() && this.dialog == null) {
            this.dialog = new AlertDialog.Builder(this).create();
            this.dialog.show();
            this.dialog.getWindow().setContentView(R.layout.help_window);

            TextView set_now = (TextView) this.dialog.findViewById(R.id.window_setting_now);
            set_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                }
            });

            set_now.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    return true;
                }
            });

            // Clearing the field on dismiss lets helpTimer, a failed measurement or the help
            // button open the dialog again.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {

                    LWHeartBeatActivity.this.dialog = null;

                }
            });

        }
    }

    @Override
    public void onDestroy() {
        // Dismisses an open help dialog before the activity is torn down.
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        super.onDestroy();
        adLoader.destroy();
    }

    /**
     * Starts a measurement. It clears the previous readings and chart, keeps the screen awake,
     * starts the chart timer, opens the camera with the torch on, and waits up to waitDuration for
     * a first bpm.
     */
    public void cameraStart() {
        this.measureStartLayout.setVisibility(View.GONE);
        this.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        this.measureTitle.setText(R.string.step_wait_finger);
        this.heartRates.clear();
        this.lastHeartRate = 0;
        this.series.clear();
        // The series is detached here. updateChart adds it back on its first run.
        this.dataset.removeSeries(this.series);
        this.chartView.invalidate();
        this.graphLayout.setVisibility(View.VISIBLE);
        if (!this.wakeLock.isHeld()) {
            this.wakeLock.acquire();
        }
        this.isMeasuring = false;
        // Cancels the previous chart task so that two tasks never post updates at once.
        if (this.chartTimerTask != null) {
            this.chartTimerTask.cancel();
        }
        this.chartTimerTask = new TimerTask() {
            @Override
            public void run() {
                LWHeartBeatActivity.this.handler.sendEmptyMessage(2);
            }
        };
        // First run after 1 ms, then every 20 ms, which is about 50 chart messages per second. It
        // relies on the Timer that onResume creates, because a cancelled Timer cannot take new
        // tasks.
        this.chartTimer.schedule(this.chartTimerTask, 1, 20);
        try {
            // Reuses the camera that surfaceCreated opened, if there is one.
            if (this.camera == null) {
                this.camera = Camera.open();
            }
            this.camera.setPreviewDisplay(this.surfaceHolder);
            this.camera.setPreviewCallback(this.previewCallback);
        } catch (Exception unused) {
            Toast.makeText(this.appContext, R.string.camera_error_tips, Toast.LENGTH_SHORT).show();
            this.handler.sendEmptyMessage(3);
            return;
        }
        this.cameraParameters = this.camera.getParameters();
        // The torch stays on during the preview. setFlash(false) turns it off on reset or failure.
        this.cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        // Asks for the smallest supported preview within 1000 × 1000. If none fits, the camera's
        // current preview size is kept.
        Camera.Size previewSize = choosePreviewSize(1000, 1000, this.cameraParameters);
        if (previewSize != null) {
            this.cameraParameters.setPreviewSize(previewSize.width, previewSize.height);
        }
        this.camera.setParameters(this.cameraParameters);
        this.camera.startPreview();
        // Checks every 200 ms, and moves to the stability step as soon as a bpm exists. Otherwise,
        // once waitDuration ends, it fails with no reading or continues with one. Example: on
        // later launches the wait is at most 5000 ms.
        this.fingerTimer = new CountDownTimer((long) this.waitDuration, 200) {
            @Override
            public void onFinish() {
                if (LWHeartBeatActivity.this.lastHeartRate == 0) {
                    LWHeartBeatActivity.this.handler.sendEmptyMessage(9);
                } else {
                    LWHeartBeatActivity.this.handler.sendEmptyMessage(5);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (LWHeartBeatActivity.this.heartRates != null) {
                    if (LWHeartBeatActivity.this.lastHeartRate > 0) {
                        LWHeartBeatActivity.this.handler.sendEmptyMessage(5);
                        LWHeartBeatActivity.this.fingerTimer.cancel();
                    }
                }
            }
        }.start();
    }

    private void loadHistory() {
        // Reads every stored HeartRateUser from the DAO and then refreshes the list. Because it
        // runs on each onResume, newly saved results appear when the user returns.
        TaskExecutor.run(new Runnable() {
            @Override
            public void run() {
                // The history is queried off the UI thread. The list is refilled and the adapter
                // told afterwards, on the UI thread.
                HeartRateUserDao heartRateUserDao = AppApplication.getInstance().getDaoSession().getHeartRateUserDao();
                final List<HeartRateUser> heartRateUsers = heartRateUserDao.queryBuilder().list();

                LWHeartBeatActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LWHeartBeatActivity.this.historyList.clear();
                        historyList.addAll(heartRateUsers);
                        LWHeartBeatActivity.this.historyAdapter.notifyDataSetChanged();
                        LWHeartBeatActivity.this.updatePanelState();
                    }
                });
            }
        });
    }

    /**
     * With no history, the panel is hidden. Otherwise it is collapsed, unless the user has it
     * expanded, which is left as it is.
     */
    private void updatePanelState() {
        if (this.historyList == null || this.historyList.size() == 0) {
            this.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        } else if (!this.slidingLayout.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
            this.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    /**
     * Passing true opens a new camera and turns on the torch. Passing false turns off the torch of
     * the open camera, and errors are ignored.
     */
    private void setFlash(boolean on) {
        if (on) {
            try {
                this.camera = Camera.open();
                this.cameraParameters = this.camera.getParameters();
                this.cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                this.camera.setParameters(this.cameraParameters);
            } catch (Exception unused) {
            }
        } else {
            try {
                this.cameraParameters = this.camera.getParameters();
                this.cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                this.camera.setParameters(this.cameraParameters);
            } catch (Exception unused2) {
            }
        }
    }

    /**
     * Returns to the start layout, turns off the torch and shows the help dialog. heartRates and
     * the timers are left as they are.
     */
    private void onMeasureFailed() {
        this.measureStartLayout.setVisibility(View.VISIBLE);
        updatePanelState();
        this.measureTitle.setText(R.string.step_wait_to_start);
        this.graphLayout.setVisibility(View.GONE);
        setFlash(false);
        showHelpDialog();
    }

    /**
     * Turns the collected readings into a HeartRateUser: the current time in milliseconds, the
     * integer mean as the heart value, and all readings joined by ';' as the record.
     */
    private void saveResult() {
        long time = new Date().getTime();
        StringBuffer stringBuffer = new StringBuffer();
        int sum = 0;
        for (Integer intValue : this.heartRates) {
            sum += intValue.intValue();
        }
        // Example: readings [72, 75, 78] give sum 225, so average 75, and the record "72;75;78".
        if (this.heartRates.size() != 0) {
            int average = sum / this.heartRates.size();
            int index = 0;
            while (index < this.heartRates.size()) {
                if (index != this.heartRates.size() - 1) {
                    stringBuffer.append(this.heartRates.get(index) + ";");
                } else {
                    stringBuffer.append(this.heartRates.get(index));
                }
                index++;
            }
            this.heartRateResult = new HeartRateUser();
            this.heartRateResult.setContent("");
            this.heartRateResult.setTime(time + "");
            this.heartRateResult.setHeart(average + "");
            this.heartRateResult.setRecord(stringBuffer.toString());
            this.handler.sendEmptyMessage(8);
            this.heartbeatAnimator.cancel();
            return;
        }
        // With no readings at all, the screen resets to idle and the help dialog opens instead of
        // the result.
        this.handler.sendEmptyMessage(3);
        this.handler.sendEmptyMessage(6);
    }

    protected XYMultipleSeriesRenderer buildRenderer(int color, PointStyle pointStyle, boolean fill) {
        // Builds a renderer with one series renderer, using a fixed colour from the resources and
        // a line width of 3.
        XYMultipleSeriesRenderer multipleRenderer = new XYMultipleSeriesRenderer();
        XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
        seriesRenderer.setColor(getResources().getColor(R.color.color_007BD6));
        seriesRenderer.setLineWidth(3.0f);
        multipleRenderer.addSeriesRenderer(seriesRenderer);
        return multipleRenderer;
    }

    protected void setChartSettings(XYMultipleSeriesRenderer renderer, String xTitle, String yTitle, double xMin, double xMax, double yMin, double yMax, int axesColor, int labelsColor) {
        // Sets fixed axis ranges and colours, 20 X labels and 10 Y labels, and a grid. Legend,
        // clicks and panning are turned off.
        renderer.setChartTitle(this.chartTitle);
        renderer.setXAxisMin(xMin);
        renderer.setXAxisMax(xMax);
        renderer.setYAxisMin(yMin);
        renderer.setYAxisMax(yMax);
        renderer.setAxesColor(axesColor);
        renderer.setLabelsColor(labelsColor);
        renderer.setShowGrid(true);
        renderer.setGridColor(this.getResources().getColor(R.color.color_000));
        renderer.setXLabels(20);
        renderer.setYLabels(10);
        renderer.setMarginsColor(this.getResources().getColor(R.color.color_0D2B47));
        renderer.setBackgroundColor(this.getResources().getColor(R.color.color_1C263B));
        renderer.setYLabelsAlign(Paint.Align.RIGHT);
        renderer.setPointSize(3.0f);
        renderer.setShowLegend(false);
        renderer.setClickEnabled(false);
        renderer.setPanEnabled(false, false);
    }

    /**
     * Adds one point per 20 ms tick while measuring. The points follow the waveValues shape for 20
     * ticks after each beat, then stay at 10. It also aborts the measurement when beats keep
     * coming without a finger on the lens.
     */
    private void updateChart() {
        int count = 300;
        int shift = 1;
        int index = 0;
        // A beat is waiting to be drawn when beatState is not 1.0. Clearing it here makes sure
        // each beat starts the waveform only once.
        if (this.beatState == 1.0d) {
            this.nextPointValue = 10.0d;
        } else {
            this.nextPointValue = 250.0d;
            this.beatState = 1.0d;
            // The counter in waveValues[20] is set to 10 on each beat seen with a finger, so the
            // next fingerless beat aborts at once. After an abort it restarts at 1: the next such
            // beat only counts, and the one after that aborts.
            if (this.redAverage < 200) {
                // no finger on the camera for a while: abort the measurement
                if (this.waveValues[20] > 1) {
                    Toast.makeText(this, R.string.step_wait_finger, Toast.LENGTH_SHORT).show();
                    this.waveValues[20] = 0;
                    this.measureTimer.cancel();
                    this.handler.sendEmptyMessage(3);
                    this.handler.sendEmptyMessage(6);
                    this.heartRates.clear();
                    this.measureText.setText("0");
                    this.lastHeartRate = 0;
                    this.isMeasuring = false;
                    this.heartbeatAnimator.cancel();
                    this.progress = 0;
                    this.progressView.setProgress(0);
                }
                this.waveValues[20]++;
                return;
            }
            // Finger present: the counter is re-armed and the waveform restarts from its first
            // entry.
            this.waveValues[20] = 10;
            this.waveIndex = 0;
        }
        // For the first 20 points after a beat, the value comes from waveValues in order and
        // replaces the value chosen above.
        if (this.waveIndex < 20) {
            this.nextPointValue = (double) this.waveValues[this.waveIndex];
            this.waveIndex++;
        }
        this.dataset.removeSeries(this.series);
        int itemCount = this.series.getItemCount();
        // Up to 300 existing points are kept as they are. Beyond that, only the first 300 by index
        // are copied, with x lowered by one, so x stays within 0 to 300 and at most 301 points
        // remain.
        if (itemCount <= 300) {
            shift = 0;
            count = itemCount;
        }
        this.pointCount = count;
        // shift the existing points and prepend the new one
        for (int i = 0; i < count; i++) {
            this.xValues[i] = ((int) this.series.getX(i)) - shift;
            this.yValues[i] = (int) this.series.getY(i);
        }
        this.series.clear();
        this.dataset.addSeries(this.series);
        // The new point goes at x equal to the number of points copied. Example: with 120 points,
        // it lands at x = 120.
        this.series.add((double) this.pointCount, this.nextPointValue);
        for (; index < count; index++) {
            this.series.add((double) this.xValues[index], (double) this.yValues[index]);
        }
        this.chartView.invalidate();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.handler.sendEmptyMessage(3);
        loadHistory();
        // Only on the very first launch: the preference is saved, the finger wait is doubled to
        // 10000 ms, and help pops up after 1.5 s.
        if (!this.firstTimeDone) {
            MeasuringPrefs.setFirsttime(this, true);
            this.waitDuration = 10000;
            this.helpTimer.start();
            this.firstTimeDone = true;
        } else {
            this.waitDuration = 5000;
        }
        // A small 100 × 100 SurfaceView is inserted at the back of the container, giving the
        // camera a preview target.
        if (this.surfaceView == null) {
            this.surfaceView = new SurfaceView(this);
            ((RelativeLayout) findViewById(R.id.layout_surfaceview_container)).addView(this.surfaceView, 0, new RelativeLayout.LayoutParams(100, 100));
        }
        // Toggling to GONE and back to VISIBLE makes the view visible again after onPause hid it.
        if (this.surfaceView != null) {
            this.surfaceView.setVisibility(View.GONE);
            this.surfaceView.setVisibility(View.VISIBLE);
            this.surfaceHolder = this.surfaceView.getHolder();
        }
        // Registers the callback that opens the camera once the surface is created.
        this.surfaceHolder.addCallback(this.surfaceViewcallBack);
        this.surfaceHolder.setType(3);
        this.chartTimer = new Timer();
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.measureStartLayout.setVisibility(View.VISIBLE);
        this.progress = 0;
        this.progressView.setProgress(this.progress);
        if (this.graphLayout != null) {
            this.graphLayout.setVisibility(View.GONE);
        }
        if (this.fingerTimer != null) {
            this.fingerTimer.cancel();
        }
        if (this.chartTimer != null) {
            this.chartTimer.cancel();
        }
        if (this.measureTimer != null) {
            this.measureTimer.cancel();
        }
        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
        try {
            if (this.surfaceView != null) {
                this.surfaceView.setVisibility(View.GONE);
            }
        } catch (Exception unused) {
        }
        this.isMeasuring = false;
    }

    /**
     * Picks the supported size with the smallest area that fits both limits. Example: with
     * 1920×1080, 640×480 and 320×240, only the last two fit, and 320×240 (76800) wins over 640×480
     * (307200). Returns null when none fits.
     */
    private Camera.Size choosePreviewSize(int maxWidth, int maxHeight, Camera.Parameters parameters) {
        Camera.Size size = null;
        for (Camera.Size size2 : parameters.getSupportedPreviewSizes()) {
            if (size2.width <= maxWidth && size2.height <= maxHeight && (size == null || (size2.width * size2.height) < (size.width * size.height))) {
                size = size2;
            }
        }
        return size;
    }

    /**
     * State of the last frame compared with the running red average. Only a change from GREEN to
     * RED counts as a beat.
     */
    private enum pulsecolor {
        GREEN,
        RED;
    }

    /**
     * 如果侧滑菜单展开，则点击关闭侧滑菜单，否则关闭当前Activity
     */
    @Override
    public void onBackPressed() {
        if (panelState != null && panelState.equals("EXPANDED")) {
            slidingLayout.smoothToBottom();
        } else {
            // Opened from a notification: MainActivity is started before this screen closes.
            if (fromnotify) {
                Intent i = new Intent(LWHeartBeatActivity.this, MainActivity.class);
                startActivity(i);
            }
            super.onBackPressed();
        }
    }

    private void initAd() {
        // The ad click mode is fetched for this screen's placement before the loader and its
        // listener are created.
        mode = ServerConfigManager.getInstance().getFbClickType(1, "HEART_RATE_MONITOR");
        bannerAdsLayout = (FrameLayout) findViewById(R.id.layout_ad);

        HeartRateAdListener adListener = new HeartRateAdListener();
        adLoader = new AdWaterfallLoader("HEART_RATE_MONITOR", adListener);

        PinkiePie.DianePie();
    }
}
