/*
 * Runs a plank-style hold exercise: it loops background music and an exercise video, speaks the
 * exercise name and target, counts down 3-2-1, then starts a chronometer. Each chronometer tick
 * reads the elapsed seconds back from the displayed text, announces milestones, animates the
 * progress bar and, once a positive target is reached, records the exercise and opens the
 * completion screen. elapsedSeconds and inTraining are written by the tick listener and read by
 * ScrollOver, which decides what a full swipe on the scroll view does: reset it, ask before
 * leaving, or end the hold early. initView must run after the sound pools and speaker exist,
 * because setupTimer posts steps that use them.
 */
package com.mivemex.weight.workout.fix.body.train.activity;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.PinkiePie;
import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.app.ad.AdBase;
import com.mivemex.weight.workout.fix.body.app.ad.AdWaterfallLoader;
import com.mivemex.weight.workout.fix.body.app.manager.config.ServerConfigManager;
import com.mivemex.weight.workout.fix.body.app.widget.MyChronometer;
import com.mivemex.weight.workout.fix.body.app.widget.PlankProgressBar;
import com.mivemex.weight.workout.fix.body.app.widget.PlankScrollView;
import com.mivemex.weight.workout.fix.body.base.BaseActivity;
import com.mivemex.weight.workout.fix.body.main.home.model.Action;
import com.mivemex.weight.workout.fix.body.record.report.manager.RecordManager;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;
import com.mivemex.weight.workout.fix.body.util.time.TimeUtil;
import com.mivemex.weight.workout.fix.body.workout.activity.LWTrainCompleteActivity;
import com.mivemex.weight.workout.fix.body.workout.bean.WorkoutBean;
import com.mivemex.weight.workout.fix.body.workout.bean.ContentItem;
import com.mivemex.weight.workout.fix.body.workout.util.SpeechPlayer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself as the scroll view's listener so that a completed swipe arrives in ScrollOver.
 */
public class PlateSupportTrainActivity extends BaseActivity implements PlankScrollView.ScrollOverListener {
    private PlankProgressBar progressBar;
    private MyChronometer chronometer;
    private TextView bottomTimeText;
    private TextView countdownText;
    private ImageView projectImage;
    private TextView nameText;
    private MediaPlayer bgmPlayer;

    /**
     * Raw resource id of the exercise video; setupVideo appends it to videoBasePath to build the
     * playback URI.
     */
    private int videoResId;
    /**
     * Target duration in seconds from the launch bundle; zero or less selects free mode, which has
     * no progress bar, no final countdown and no automatic finish.
     */
    private int totalSeconds = 0;
    /**
     * A one-element array so the posted runnables in countdown() can decrement it; it goes 3, 2,
     * 1, 0 and is never reset, so the pre-start countdown runs once per activity instance.
     */
    private final int[] countdownValue = {3};
    /**
     * Cleared at the final second of a timed hold so that a late swipe in ScrollOver does nothing
     * while the scheduled finish is already pending.
     */
    private boolean inTraining = true;

    private int backgroundId;
    /**
     * Percentage the bar was last animated to; the next tick animates from this value to the new
     * one.
     */
    private float progressValue;
    private String actionName;
    private SoundPool endSound;
    private SoundPool beginSound;
    private SoundPool countdownSound;
    /**
     * Elapsed time frozen by pauseTraining, in whole seconds times 1000, used to rebase the
     * chronometer when the user resumes.
     */
    private long pausedMillis;
    /**
     * Latest elapsed seconds parsed from the chronometer text, kept so ScrollOver and
     * recordExercise see the same value the tick listener used.
     */
    private int elapsedSeconds;
    private VideoView videoView;
    public static String videoBasePath = "";
    private View whiteView;
    Handler handler = new Handler();
    /**
     * Wall-clock times of the current and previous tick; their difference sets the duration of
     * each progress animation so the bar moves continuously between ticks.
     */
    private long currentTickTime;
    private long lastTickTime;
    private PlankScrollView scrollView;
    private SpeechPlayer speaker;
    /**
     * Wall-clock time at which the chronometer started after the countdown; stored in the workout
     * bean and in the exercise record.
     */
    private long startTime;

    @Override
    public void initParams(Bundle bundle) {
        // Without a bundle, totalSeconds stays 0 (free mode) and actionName and videoResId keep
        // their defaults.
        if (bundle != null) {
            totalSeconds = bundle.getInt("train_sec");
            backgroundId = bundle.getInt("train_background_id");
            // The action comes from the intent extras, not from the bundle passed in.
            Action action = getIntent().getParcelableExtra("action_bean");
            actionName = action.getActionName();
            videoResId = action.getVideoResID();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        // Each pool holds a single sample, and the play calls elsewhere address it as sample 1.
        beginSound = createSoundPool();
        beginSound.load(this, R.raw.workout_begin, 1);
        endSound = createSoundPool();
        endSound.load(this, R.raw.workout_end, 1);
        countdownSound = createSoundPool();
        countdownSound.load(this, R.raw.workout_countdown, 1);
        setAllowFullScreen(true);
        playBgm();
    }

    /**
     * Loads a looping asset track and plays it at 30% volume; any failure is only printed, so
     * training goes on without music.
     */
    private void playBgm() {
        AssetFileDescriptor fd = null;
        try {
            fd = getAssets().openFd("train_bgm.mp3");
            bgmPlayer = new MediaPlayer();
            bgmPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            bgmPlayer.setLooping(true);
            bgmPlayer.prepare();
            bgmPlayer.start();
            bgmPlayer.setVolume(0.3f, 0.3f);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fd != null) {
                try {
                    fd.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_plate_support_train;
    }

    @Override
    public void initView(View contentView) {
        // Keeps the display on for the whole hold, since the user is not touching the phone.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progressBar = (PlankProgressBar) findViewById(R.id.time_bar);
        scrollView = (PlankScrollView) findViewById(R.id.ll_filling_content);
        chronometer = (MyChronometer) findViewById(R.id.tv_top_time);
        countdownText = (TextView) findViewById(R.id.tv_count_down);
        bottomTimeText = (TextView) findViewById(R.id.tv_bottom_time);

        projectImage = (ImageView) findViewById(R.id.iv_project);
        nameText = (TextView) findViewById(R.id.tv_name);

        videoView = (VideoView) findViewById(R.id.mVideo);
        whiteView = findViewById(R.id.white_view);
        videoView.setVisibility(View.VISIBLE);
        whiteView.setVisibility(View.VISIBLE);
        projectImage.setVisibility(View.GONE);
        countdownText.setVisibility(View.GONE);

        // Base URI of the app's raw resources; setupVideo appends "/" and the resource id.
        videoBasePath = "android.resource://" + getPackageName() + "/raw";
        speaker = new SpeechPlayer(this);
        scrollView.setSrcollListener(this);

        // This flag stays true while the screen is open and is cleared again in both finish and
        // onDestroy.
        PreferenceHelper.setBoolean("is_plant_now", true);

        // setupTimer needs the views and speaker above, so it must run after them.
        setupTimer();
        preloadResultAd();
    }

    private void preloadResultAd() {
        // Only one of the two ad paths runs: the complete-page ad when the server flag is on and
        // the full-screen ad check in CommonTrainActivity returns false, otherwise the result-page
        // interstitial.
        if (ServerConfigManager.getInstance().needUseFlowerComplete.get() && !CommonTrainActivity.isOverFullScreenAd()) {
            showCompleteAd();
        } else {
            loadResultInterstitial();
        }
    }

    private void loadResultInterstitial() {
        // Loading is skipped entirely unless at least one of the two result-interstitial server
        // flags is on.
        boolean needShowAd = ServerConfigManager.getInstance().backToBeforeResultInterstitial.get()
                || ServerConfigManager.getInstance().afterResultInterstitial.get();
        if (needShowAd) {
            int adLimit = ServerConfigManager.getInstance().resultInterstitialAdTimes.get();
            // 判断每天最大展示次数了没，是第二天要重新清0
            if (!TimeUtil.isToday(PreferenceHelper.getLong("result_interstitial_show_ad_time", System.currentTimeMillis()))) {
                PreferenceHelper.setInt("result_interstitial_show_ad_time_of_day", 0);
            }

            int counter = PreferenceHelper.getInt("result_interstitial_show_ad_time_of_day", 0);
            // 当天展示次数小于最大值
            if (counter < adLimit) {
                // The waterfall falls back to a one-entry default priority list; a loaded ad is
                // parked in AppApplication.splashAd for a later screen to show.
                new AdWaterfallLoader("RESULT_PAGE_INTERSTITIAL", new AdBase() {
                    @Override
                    public List<String> getDefaultPriorityAd() {
                        List<String> list = new ArrayList<>();
                        list.add("admob_interstitial");
                        return list;
                    }

                    @Override
                    public void onAdLoaded(Object ad, String placement) {
                        AppApplication.splashAd = ad;
                    }
                });
                PinkiePie.DianePie();
            }
        }
    }

    private void showCompleteAd() {
        // A loaded ad is kept in AppApplication.bannerAd, and a click sets
        // AppApplication.adLoaded.
        new AdWaterfallLoader("COMPLETE_TRAIN_RESULT_PAGE", new AdBase() {

            @Override
            public void onAdLoaded(Object ad, String placement) {
                AppApplication.bannerAd = ad;
            }

            @Override
            public void onAdClick(String placement) {
                AppApplication.adLoaded = true;
            }
        });
        PinkiePie.DianePie();
    }

    /**
     * 初始化计时器
     */
    private void setupTimer() {
        // 训练动作名称
        String action = actionName;
        nameText.setText(action);
        // 目标为自由模式
        if (this.totalSeconds <= 0) {

            this.chronometer.setText("00:00:00");
            int h = (int) ((SystemClock.elapsedRealtime() - this.chronometer.getBase()) / 1000 / 60);
            this.chronometer
                    .setFormat("0" + String.valueOf(h) + ":%s");
            this.chronometer
                    .setOnChronometerTickListener(new MyChronometer.OnChronometerTickListener() {
                        @Override
                        public void onChronometerTick(MyChronometer chronometer) {

                            // In free mode the tick sound plays on every tick, including the one
                            // that reads zero.
                            if (countdownSound != null) {
                                countdownSound.play(1, 1, 1, 1, 0, 1);
                            }
                            elapsedSeconds = getChronometerSeconds(PlateSupportTrainActivity.this.chronometer);
                            // Announcement schedule: every 10 s under a minute, every whole minute
                            // under an hour, then every whole hour. For example, 40 speaks "40"
                            // plus the seconds word, 180 speaks "3" plus the minutes word, and
                            // 7200 speaks "2" plus the hours word.
                            if (elapsedSeconds > 0) {
                                if (elapsedSeconds < 60 && elapsedSeconds % 10 == 0) {
                                    speaker.speech(elapsedSeconds
                                            + getResources().getString(
                                            R.string.seconds));
                                }
                                if (elapsedSeconds >= 60
                                        && elapsedSeconds < 3600
                                        && elapsedSeconds % 60 == 0) {
                                    speaker.speech(elapsedSeconds / 60
                                            + getResources().getString(
                                            R.string.minutes));
                                }
                                if (elapsedSeconds >= 3600
                                        && elapsedSeconds % 3600 == 0) {
                                    speaker.speech(elapsedSeconds / 3600
                                            + getResources().getString(
                                            R.string.hours));
                                }
                            }
                        }
                    });
            // With no target there is nothing to measure, so the bar stays at 0 and the bottom
            // text is hidden.
            progressBar.setMax(100);
            progressBar.setProgress(0);
            bottomTimeText.setVisibility(View.GONE);
        } else {
            // Targets of an hour or more use the hour-style format; shorter targets show the
            // chronometer's own text unchanged.
            if (this.totalSeconds >= 3600) {
                this.chronometer.setText("00:00:00");
                int h = (int) ((SystemClock.elapsedRealtime() - this.chronometer.getBase()) / 1000 / 60);
                this.chronometer.setFormat("0" + String.valueOf(h) + ":%s");
            } else {
                this.chronometer.setFormat("%s");
            }
            bottomTimeText.setVisibility(View.VISIBLE);
            // Before the start, the bottom text shows only the target; for example, 90 shows
            // 1'30″.
            bottomTimeText.setText(secToTime1(this.totalSeconds));
            progressValue = 0;
            progressBar.setMax(100);
            progressBar.setProgress(progressValue);
            this.chronometer.setOnChronometerTickListener(new MyChronometer.OnChronometerTickListener() {
                @Override
                public void onChronometerTick(MyChronometer chronometer) {
                    currentTickTime = System.currentTimeMillis();
                    elapsedSeconds = getChronometerSeconds(PlateSupportTrainActivity.this.chronometer);
                    if (elapsedSeconds > 0) {
                        if (countdownSound != null) {
                            countdownSound.play(1, 1, 1, 1, 0, 1);
                        }
                        // These checks match the free-mode schedule, but each one also requires
                        // being short of the target, so the last second is left to the final
                        // countdown.
                        if (elapsedSeconds < 60 && elapsedSeconds % 10 == 0 && elapsedSeconds < totalSeconds) {
                            speaker.speech(elapsedSeconds
                                    + getResources().getString(
                                    R.string.seconds));
                        }
                        if (elapsedSeconds >= 60
                                && elapsedSeconds < totalSeconds
                                && elapsedSeconds < 3600
                                && elapsedSeconds % 60 == 0) {
                            speaker.speech(elapsedSeconds / 60
                                    + getResources().getString(
                                    R.string.minutes));
                        }
                        if (elapsedSeconds >= 3600
                                && elapsedSeconds < totalSeconds
                                && elapsedSeconds % 3600 == 0) {
                            speaker.speech(elapsedSeconds / 3600
                                    + getResources().getString(
                                    R.string.hours));
                        }

                        // The arguments run new percentage first, previous second, and the
                        // animation goes from the previous value to the new one. For example, with
                        // a 60 s target at tick 15 it moves from about 23.3 to 25 over the real
                        // gap since the last tick.
                        animateProgress(progressBar, elapsedSeconds * 100.0F / totalSeconds, progressValue, (currentTickTime - lastTickTime));
                        lastTickTime = currentTickTime;
                        // Spoken once, when elapsed equals the integer half, and only for targets
                        // over 10 s; for example, a 45 s target speaks at 22.
                        if (elapsedSeconds == totalSeconds / 2 && totalSeconds > 10) {
                            speaker.speech(getString(R.string.half_down));
                        }
                        // Shows progress as elapsed over total; for example, 15 of 60 shows
                        // 15″/1'00″.
                        bottomTimeText.setText(secToTime1(elapsedSeconds)
                                + "/" + secToTime1(totalSeconds));

                        progressValue = elapsedSeconds * 100.0F / totalSeconds;

                        //最后倒数
                        if (totalSeconds > 10) {
                            if (totalSeconds - elapsedSeconds == 4) {
                                speaker.speech(String.valueOf(5));
                            } else if (totalSeconds - elapsedSeconds == 3) {
                                speaker.speech(String.valueOf(4));
                            } else if (totalSeconds - elapsedSeconds == 2) {
                                speaker.speech(String.valueOf(3));
                            } else if (totalSeconds - elapsedSeconds == 1) {
                                speaker.speech(String.valueOf(2));
                            } else if (totalSeconds - elapsedSeconds == 0) {
                                inTraining = false;
                                speaker.speech(String.valueOf(1));
                            }
                        } else {
                            if (elapsedSeconds == totalSeconds - 1) {
                                inTraining = false;
                            }
                        }

                        // One second after the target: the end sound plays, the chronometer stops
                        // and its listener is removed so no further ticks arrive, and the
                        // congratulation is spoken. One second after that, the full target is
                        // recorded and the completion screen opens with the target time.
                        if (elapsedSeconds >= totalSeconds) {

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (endSound != null) {
                                        endSound.play(1, 1, 1, 1, 0, 1);
                                    }
                                    PlateSupportTrainActivity.this.chronometer.stop();
                                    PlateSupportTrainActivity.this.chronometer.setOnChronometerTickListener(null);
                                    speaker.delayedSpeech(
                                            new ContentItem(getString(R.string.train_speech_congratulation)),
                                            new ContentItem(getString(R.string.train_speech_well_done)), 0);
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            recordExercise(true);
                                            WorkoutBean workoutBean = new WorkoutBean(actionName, 1, 1,
                                                    totalSeconds / 10);
                                            Bundle bundle = new Bundle();
                                            workoutBean.setStartTime(startTime);
                                            workoutBean.setDepleteCalories(workoutBean.getTotalCalories());
                                            workoutBean.setWorkoutTime(totalSeconds * 1000);
                                            workoutBean.setExerciseAmount(1);
                                            bundle.putParcelable("bundle_workout_bean", workoutBean);
                                            bundle.putInt("type", 1);
                                            bundle.putString("bundle_preview_index", "Plank");
                                            turnToActivity(LWTrainCompleteActivity.class, bundle, true, 0);
                                        }
                                    }, 1000);
                                }
                            }, 1000);
                        }
                    }
                }
            });
        }
        // 300 ms after setup, the name and target are spoken. For example, 3725 s splits into h 1,
        // min 2, sec 5 and is spoken as target, 1 hour, 2 minutes, 5 seconds; zero parts are left
        // out, so 3600 is just 1 hour.
        countdownText.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        String name = actionName;
                        String hours = getResources().getString(
                                R.string.hours);
                        String minutes = getResources().getString(
                                R.string.minutes);
                        String seconds = getResources().getString(
                                R.string.seconds);
                        String target = getResources().getString(
                                R.string.target);
                        if (totalSeconds > 0 && totalSeconds < 60) {
                            speaker.delayedSpeech(new ContentItem(name),
                                    new ContentItem(target + totalSeconds + seconds), 200);
                        } else if (totalSeconds >= 60 && totalSeconds < 3600) {
                            int min = totalSeconds / 60;
                            int sec = totalSeconds % 60;
                            if (sec == 0) {
                                speaker.delayedSpeech(new ContentItem(name),
                                        new ContentItem(target + min + minutes), 200);
                            } else {
                                speaker.delayedSpeech(new ContentItem(name),
                                        new ContentItem(target + min + minutes + sec + seconds), 200);
                            }
                        } else if (totalSeconds >= 3600) {
                            int h = totalSeconds / 3600;
                            int min = (totalSeconds - h * 3600) / 60;
                            int sec = (totalSeconds - h * 3600) % 60;
                            if (min == 0) {
                                if (sec == 0) {
                                    speaker.delayedSpeech(new ContentItem(name),
                                            new ContentItem(target + h + hours), 200);
                                } else {
                                    speaker.delayedSpeech(new ContentItem(name),
                                            new ContentItem(target + h + hours + sec + seconds), 200);
                                }
                            } else {
                                if (sec == 0) {
                                    speaker.delayedSpeech(new ContentItem(name),
                                            new ContentItem(target + h + hours + min + minutes), 200);
                                } else {
                                    speaker.delayedSpeech(new ContentItem(name),
                                            new ContentItem(target + h + hours + min + minutes + sec + seconds), 200);
                                }
                            }
                        }
                        // Timed mode leaves 5 s for the target phrase before the countdown; free
                        // mode speaks only the name and waits 1 s.
                        if (totalSeconds > 0) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    countdownText.setVisibility(View.VISIBLE);
                                    countdown();
                                }
                            }, 5000);
                        } else {
                            speaker.speech(name);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    countdownText.setVisibility(View.VISIBLE);
                                    countdown();
                                }
                            }, 1000);
                        }
                    }
                }, 300);
        // The video starts at once, without waiting for the countdown to end.
        setupVideo();
    }

    private void recordExercise(boolean isCompleted) {
        // A fixed locale keeps the yyyy/MM/dd date key the same whatever the device language is.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        String data = format.format(new Date(System.currentTimeMillis()));
        // A completed hold records the target, and an early exit records the elapsed time. The
        // minutes value is at least 1 (45 s gives 1, 150 s gives 2), and the last argument is the
        // seconds divided by 10 (150 gives 15).
        if (isCompleted) {
            RecordManager.getInstance(this).exerciseComplete(data, actionName,
                    startTime, (totalSeconds >= 60 ? totalSeconds / 60 : 1), totalSeconds / 10);
        } else {
            RecordManager.getInstance(this).exerciseComplete(data, actionName,
                    startTime, (elapsedSeconds >= 60 ? elapsedSeconds / 60 : 1), elapsedSeconds / 10);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupVideo() {
        videoView.seekTo(1);
        // The path is the raw-resource base, a separator and the numeric resource id.
        videoView.setVideoPath(videoBasePath + File.separator + videoResId);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mediaPlayer) {
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        switch (what) {
                            // The white cover is hidden and the background cleared only once the
                            // first frame is drawn, so no blank video surface shows before that.
                            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                videoView.setBackgroundColor(Color.TRANSPARENT);
                                whiteView.setVisibility(View.GONE);
                                break;
                        }
                        return true;
                    }
                });
                videoView.start();
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Restarting on completion makes the video loop for the whole hold.
                videoView.start();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Recursive through the handler: each call speaks and shows the current value, then one second
     * later decrements it and calls again. This shows 3, 2, 1 and then starts training at 0.
     */
    public void countdown() {
        if (countdownValue[0] > 0) {
            speaker.speech(countdownValue[0] + "");
            countdownText.setText(countdownValue[0] + "");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    countdownValue[0]--;
                    countdown();
                }
            }, 1000);
        } else {
            if (beginSound != null) {
                beginSound.play(1, 1, 1, 0, 0, 1);
            }
            countdownText.setVisibility(View.GONE);
            // Setting the base to now makes the display start from zero; lastTickTime and
            // startTime are taken at the same moment, so the first progress animation spans from
            // the start.
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.start();
            lastTickTime = System.currentTimeMillis();
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared before the superclass teardown, and the resources after it.
        PreferenceHelper.setBoolean("is_plant_now", false);
        super.onDestroy();
        releaseResources();
    }

    private void releaseResources() {
        EventBus.getDefault().unregister(this);
        chronometer.stop();
        if (beginSound != null) {
            beginSound.release();
        }
        if (countdownSound != null) {
            countdownSound.release();
        }
        if (endSound != null) {
            endSound.release();
        }
        // The pools are nulled after release so that pending posted runnables, which check for
        // null before playing the end sound, skip the sound.
        beginSound = null;
        countdownSound = null;
        endSound = null;
        // The player may exist without ever having started if playBgm failed after creating it;
        // release is still called in that case.
        if (bgmPlayer != null) {
            if (bgmPlayer.isPlaying()) {
                bgmPlayer.stop();
            }
            bgmPlayer.release();
        }
    }

    /**
     * The empty body swallows the back key, so the screen is left only through the swipe dialog or
     * the completion path.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void finish() {
        super.finish();
        PreferenceHelper.setBoolean("is_plant_now", false);
    }

    /**
     * Reads elapsed seconds back from the chronometer's displayed text rather than from its base,
     * reading the "HH:MM:SS" (8 chars) and "MM:SS" (5 chars) layouts. "01:02:03" gives 3723 and
     * "12:34" gives 754. Any other layout is read field by field as base-60 parts, so
     * "00:1:00:00" gives 3600. A part that fails to parse yields 0.
     */
    public static int getChronometerSeconds(MyChronometer cmt) {

        int times = 0;

        try {
            String text = cmt.getText().toString();
            if (text.length() == 8) {

                String[] split = text.split(":");
                int h = Integer.parseInt(split[0]);
                int m = Integer.parseInt(split[1]);
                int s = Integer.parseInt(split[2]);
                times = h * 3600 + m * 60 + s;
            } else if (text.length() == 5) {
                String[] split = text.split(":");

                int m = Integer.parseInt(split[0]);
                int s = Integer.parseInt(split[1]);
                times = m * 60 + s;

            } else {
                String[] split = text.split(":");
                int total = 0;
                for (String part : split) {
                    total = total * 60 + Integer.parseInt(part.trim());
                }
                times = total;
            }
        } catch (Exception ex) {
            // Any failure, including empty text ("" splits to one empty part), leaves the result
            // at 0, because the else branch assigns its total only after every part has parsed.
            ex.printStackTrace();
        }

        return times;
    }

    @SuppressWarnings({"deprecation"})
    private SoundPool createSoundPool() {
        // Below API 21 the deprecated constructor is used, with one stream on the music stream;
        // newer devices get builder defaults.
        return Build.VERSION.SDK_INT < 21 ? new SoundPool(1, AudioManager.STREAM_MUSIC, 0) : new SoundPool.Builder().build();
    }

    /**
     * Renders seconds as minutes and seconds with no hour field: 0 or less gives "00", 45 gives
     * 45″, 90 gives 1'30″, and 3725 gives 62'05″.
     */
    public static String secToTime1(int time) {
        String timeStr = null;
        if (time <= 0) {
            timeStr = "00";
        } else {
            int minute = time / 60;
            if (minute == 0) {
                timeStr = String.valueOf(time % 60) + "″";
            } else if (minute > 0 && minute < 60) {
                timeStr = minute + "'"
                        + unitFormat(time % 60) + "″";
            } else {
                int second = time - minute * 60;
                timeStr = unitFormat(minute) + "'" + unitFormat(second) + "″";
            }
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 to two digits; everything else, including negatives, is returned as is. For
     * example, 7 gives "07", 42 gives "42" and -3 gives "-3".
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    private void animateProgress(final PlankProgressBar progressBar, float begin, float end, long times) {

        // Animates linearly from end to begin over the given milliseconds; the tick listener
        // passes the previous percentage as end.
        ValueAnimator animator1 = ValueAnimator.ofFloat(end, begin).setDuration(times);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progressBar.setProgress((Float) animation.getAnimatedValue());
            }
        });
        animator1.setInterpolator(new LinearInterpolator());
        animator1.start();
    }

    /**
     * Posted with no delay, so the decision runs after the scroll view has finished handling its
     * current event. Outcome by elapsed time: at 0 the view is simply reset; under 10 s the hold
     * pauses and a dialog asks; from 10 s on, while inTraining is set, the hold ends early and the
     * elapsed time is recorded. After inTraining is cleared the swipe does nothing.
     */
    @Override
    public void ScrollOver() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (elapsedSeconds == 0) {
                    scrollView.resetPlankViewWidth();
                } else if (elapsedSeconds < 10) {
                    final AlertDialog dialog = new AlertDialog.Builder(PlateSupportTrainActivity.this).setMessage(R.string.back_info)
                            .setPositiveButton(R.string.back_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (bgmPlayer != null) {
                                        bgmPlayer.start();
                                    }
                                    // Rebasing by the frozen time makes the display resume where
                                    // it stopped; for example, paused at 7 s gives a base 7000 ms
                                    // before now, so the display continues from 00:07.
                                    chronometer.setBase(SystemClock.elapsedRealtime() - pausedMillis);
                                    chronometer.start();
                                    videoView.resume();
                                }
                            }).setNegativeButton(R.string.back, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Leaving from the dialog finishes without recording anything.
                                    chronometer.stop();
                                    if (videoView != null) {
                                        videoView.stopPlayback();
                                    }
                                    finish();
                                }
                            }).setCancelable(false).create();

                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {

                            Button aButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                            Button bButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                            bButton.setTextColor(Color.BLACK);
                            aButton.setTextColor(getResources().getColor(R.color.color_2CC38A));

                            // The swiped view is reset only once the dialog is actually visible,
                            // so the user sees the prompt in place of a half-swiped bar.
                            if (dialog.isShowing()) {
                                scrollView.resetPlankViewWidth();
                            }
                        }
                    });
                    dialog.show();
                    // The chronometer, music and video pause while the dialog is open; the
                    // positive button undoes all three.
                    pauseTraining();
                } else if (inTraining) {
                    if (endSound != null) {
                        endSound.play(1, 1, 1, 1, 0, 1);
                    }
                    chronometer.stop();
                    chronometer.setOnChronometerTickListener(null);
                    recordExercise(false);
                    WorkoutBean workoutBean = new WorkoutBean(actionName, 1, 1,
                            elapsedSeconds / 10);
                    Bundle bundle = new Bundle();
                    workoutBean.setStartTime(startTime);
                    workoutBean.setDepleteCalories(workoutBean.getTotalCalories());
                    workoutBean.setWorkoutTime(elapsedSeconds * 1000);
                    workoutBean.setExerciseAmount(1);
                    bundle.putParcelable("bundle_workout_bean", workoutBean);
                    bundle.putInt("type", 1);
                    bundle.putString("bundle_preview_index", "Plank");
                    turnToActivity(LWTrainCompleteActivity.class, bundle, true, 0);
                }
            }
        }, 0);
    }

    private void pauseTraining() {
        chronometer.stop();
        if (bgmPlayer != null && bgmPlayer.isPlaying()) {
            bgmPlayer.pause();
        }
        // The value is read after stopping, so the dialog's resume rebases from the last displayed
        // whole second.
        pausedMillis = getChronometerSeconds(chronometer) * 1000;
        if (videoView != null) {
            videoView.pause();
        }
    }
}
