/*
 * Runs one exercise session: it plays a looping exercise clip from the app's raw resources with
 * background music, announces the exercise, then runs a spoken three-second countdown that starts
 * the chronometer. Once the chronometer is running, each end of the clip counts as one repetition.
 * With a positive target count, a progress bar and voice prompts advance until the target is
 * reached, and then the session saves a record and opens the completion screen. With a zero target
 * it counts up until the user finishes through the scroll view. The completion listener, lifecycle
 * callbacks and exit dialog share the counters, pause flags and saved chronometer time. The
 * session also preloads a result-page ad chosen by server flags and daily caps kept in
 * preferences.
 */
package com.mivemex.weight.workout.fix.body.train.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
 * 正常的运动界面
 */
public class CommonTrainActivity extends BaseActivity implements PlankScrollView.ScrollOverListener {
    private TextView countDownText;
    private VideoView videoView;
    /**
     * Prefix for clip URIs, set in initView; a clip path is this prefix, a separator, and the
     * numeric resource id received as jump_file.
     */
    public static String resourcePath = "";
    /**
     * Wall-clock time when the delayed restart after a clip end ran; used with completionTime to
     * measure the real pause between loops.
     */
    private long lastRunTime;
    private long completionTime;
    private long delayMillis;
    /**
     * Cleared once the count enters its final stretch, so that ScrollOver cannot finish the
     * session while the automatic completion path is about to run.
     */
    private boolean canComplete = true;
    /**
     * Set only when the countdown starts the chronometer; clip loops before that replay but are
     * not counted.
     */
    private boolean timerStarted = false;
    /**
     * True while the exit dialog has paused the video; it makes onResume only seek and not
     * restart, and it makes the completion listener ignore clip ends.
     */
    private boolean videoPaused = false;
    private String workoutName;
    private SpeechPlayer speaker;
    /**
     * initView raises this to 1 and the first onResume raises it to 2, so only later resumes run
     * the restore branch.
     */
    private int visitCount = 0;
    private MediaPlayer bgmPlayer;
    /**
     * Chronometer time in milliseconds saved on pause, in whole seconds because it comes from the
     * displayed text; used to rebase the chronometer so it continues from where it stopped.
     */
    private long pausedElapsed;
    private TextView nameText;
    private TextView bottomTimeView;
    private PlankScrollView scrollView;
    private  int targetCount;
    /**
     * Video position in milliseconds restored on resume; it is captured in onPause.
     */
    private int videoSeekPosition = 1;
    private int videoIndex;
    private PlankProgressBar progressBar;//自定义progressbar
    private int completedCount = 0;//已经完成的数量
    /**
     * Percentage, from 0 to 100, where the next progress animation begins.
     */
    private float lastProgress;
    private ValueAnimator progressAnimator;
    private View whiteView;
    private long startTime;
    private SoundPool beginSound, endSound, countdownSound;
    private MyChronometer chronometer;
    /**
     * Created on the main thread with the activity, so every posted Runnable touches views on that
     * thread.
     */
    Handler handler = new Handler();
    /**
     * Starts at 3 and is never reset, so the countdown runs only once per activity instance.
     */
    private final int[] countdownValue = {3};//保存到数组变相绕过无法返回外部变量的问题

    @Override
    public void initParams(Bundle parms) {//接收传过来的数据
        // Without extras the defaults stay: targetCount 0 selects count-up mode, and delayMillis
        // is 0 instead of the 1000 used when the bundle lacks the key.
        if (parms != null) {
            targetCount = parms.getInt("jump_count", 0);
            workoutName = parms.getString("jump_name", "");
            videoIndex = parms.getInt("jump_file", -1);
            delayMillis = parms.getLong("jump_delay", 1000);
        }
        // Each pool holds one sample, which the play calls later address as sound ID 1.
        beginSound = createSoundPool();
        beginSound.load(this, R.raw.workout_begin, 1);
        endSound = createSoundPool();
        endSound.load(this, R.raw.workout_end, 1);
        countdownSound = createSoundPool();
        countdownSound.load(this, R.raw.workout_countdown, 1);
        setAllowFullScreen(true);
        // Music starts here, before the layout exists; onPause and onResume then pause and restart
        // it.
        playBgm();
    }

    @Override
    public int bindLayout() {
        return R.layout.common_train_activity;
    }

    @Override
    public void initView(View view) {
        // Keeps the display on for the whole workout, since the user is not touching the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progressBar = findViewById(R.id.time_bar);
        scrollView = findViewById(R.id.ll_filling_content);
        chronometer = findViewById(R.id.tv_top_time);
        countDownText = findViewById(R.id.tv_count_down);
        bottomTimeView = findViewById(R.id.tv_bottom_time);
        nameText = findViewById(R.id.tv_name);
        videoView = findViewById(R.id.mVideo);
        whiteView = findViewById(R.id.white_view);
        countDownText.setVisibility(View.GONE);

        speaker = new SpeechPlayer(this);
        visitCount++;
        scrollView.setSrcollListener(this);
        // Preference flag that is true while a session is in the foreground; onPause, finish and
        // onDestroy clear it.
        PreferenceHelper.setBoolean("is_plant_now", true);
        resourcePath = "android.resource://" + this.getPackageName() + "/raw";

        // If starting the voice or the video throws, completedCount becomes 1, so a later
        // scroll-over shows the exit dialog instead of only resetting the view.
        try {
            initVoice();//开启倒数
            setupVideoPlayer();//播放视频
        } catch (Exception e) {
            completedCount = 1;
        }
        preloadResultAd();
    }

    /**
     * Loads the complete-result ad when the server flag is on and today's full-screen cap is not
     * yet reached; otherwise it tries the result interstitial.
     */
    private void preloadResultAd() {
        if (ServerConfigManager.getInstance().needUseFlowerComplete.get() && !isOverFullScreenAd()) {
            showCompleteResultAd();
        } else {
            loadResultInterstitial();
        }
    }

    private void loadResultInterstitial() {
        // The interstitial loads only if at least one of the two server flags that place it around
        // the result page is on.
        final boolean enable = ServerConfigManager.getInstance().backToBeforeResultInterstitial.get() ||
                ServerConfigManager.getInstance().afterResultInterstitial.get();
        if (enable) {
            int times = ServerConfigManager.getInstance().resultInterstitialAdTimes.get();
            //今日是否展示过，没展示过就重置计数
            if (!TimeUtil.isToday(PreferenceHelper.getLong("result_interstitial_show_ad_time", System.currentTimeMillis()))) {
                PreferenceHelper.setInt("result_interstitial_show_ad_time_of_day", 0);
            }
            // This method only reads the counter; for example, with a limit of 3 and a stored
            // count of 3, nothing is loaded.
            if (PreferenceHelper.getInt("result_interstitial_show_ad_time_of_day", 0) < times) {
                new AdWaterfallLoader("RESULT_PAGE_INTERSTITIAL", new AdBase() {
                    @Override
                    public List<String> getDefaultPriorityAd() {
                        List<String> list = new ArrayList<>();
                        list.add("admob_interstitial");
                        return list;
                    }

                    @Override
                    public void onAdLoaded(Object o, String type) {
                        // The loaded ad is kept in a static field of the application class so it
                        // outlives this activity.
                        AppApplication.splashAd = o;
                    }
                });
                PinkiePie.DianePie();
            }
        }
    }

    private void showCompleteResultAd() {
        new AdWaterfallLoader("COMPLETE_TRAIN_RESULT_PAGE", new AdBase() {

            @Override
            public void onAdLoaded(Object ad, String adIdentifier) {
                // Kept statically like the interstitial, and a click on the ad sets the
                // application-wide flag.
                AppApplication.bannerAd = ad;
            }

            @Override
            public void onAdClick(String adIdentifier) {
                AppApplication.adLoaded = true;
            }

        });
        PinkiePie.DianePie();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after creation is skipped because initView has already started the
        // video and the music.
        if (visitCount == 1) {
            visitCount++;
        } else {
            PreferenceHelper.setBoolean("is_plant_now", true);

            // onPause called stopPlayback, so the path must be set again before the video can be
            // shown.
            if (videoView != null) {
                // When the exit dialog paused the session, the clip is only prepared and seeked so
                // its frame shows; the music, the chronometer and playback wait for the dialog's
                // continue button.
                if (videoPaused) {
                    videoView.setVideoPath(resourcePath + File.separator + videoIndex);
                    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                                @Override
                                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                                    // The white mask is hidden only when a frame actually renders,
                                    // which avoids a blank flash while preparing.
                                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                        videoView.setBackgroundColor(0);
                                        whiteView.setVisibility(View.GONE);
                                    }
                                    return true;
                                }
                            });
                            videoView.seekTo(videoSeekPosition);
                        }
                    });
                } else {
                    if (bgmPlayer != null) {
                        bgmPlayer.start();
                    }
                    // Rebasing by the saved time resumes the display; for example, paused at 45 s,
                    // the base becomes now minus 45000 and the display continues from 00:45.
                    chronometer.setBase(SystemClock.elapsedRealtime() - pausedElapsed);
                    chronometer.start();
                    videoView.setVideoPath(resourcePath + File.separator + videoIndex);
                    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                                @Override
                                public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                        videoView.setBackgroundColor(0);
                                        whiteView.setVisibility(View.GONE);
                                    }
                                    return true;
                                }
                            });
                            videoView.seekTo(videoSeekPosition);
                            videoView.start();
                        }
                    });
                }
            }
        }
    }

    /**
     * 初始化视频播放器
     */
    private void setupVideoPlayer() {
        nameText.setText(workoutName);
        videoView.seekTo(1);
        videoView.setVideoPath(resourcePath + File.separator + videoIndex);// 使用VideoView播放视频
        // This listener is replaced by the ones set in onResume after the first pause.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() { //添加准备完成的监听
            @Override
            public void onPrepared(MediaPlayer mp) {
                //视频开始渲染后去掉背景和白色遮罩，避免首次加载白屏
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            videoView.setBackgroundColor(0);
                            whiteView.setVisibility(View.GONE);
                        }
                        return true;
                    }
                });
                videoView.start();  // 开始播放视频
                videoPaused = false;
            }
        });
        // Each time the clip ends counts as one repetition; completionTime marks the end, and clip
        // ends are ignored while finishing or paused by the dialog.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                completionTime = System.currentTimeMillis();
                if (isFinishing() || videoPaused) {
                    return;
                }
                videoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The clip replays while the target is not yet met, or forever when the
                        // target is 0; the check runs before the increment, so the final counted
                        // repetition still gets one more playback, whose end triggers the finish
                        // branch.
                        if (completedCount < targetCount || targetCount == 0) {
                            videoView.start();
                        }
                        if (timerStarted) {//一切动作都是计时器启用后
                            lastRunTime = System.currentTimeMillis();
                            if (targetCount > 0) {//定数量
                                if (completedCount < targetCount) {
                                    completedCount++;
                                    bottomTimeView.setText(completedCount + "/" + targetCount);
                                    // Bar percentage is count / target: 3 of 12 gives 25. The
                                    // duration is the clip length plus the measured delay, for
                                    // example 2500 + 1000 = 3500 ms, so the bar fills until about
                                    // the next clip end.
                                    animateProgress(progressBar, completedCount * 100.0f / targetCount, lastProgress, videoView.getDuration() + lastRunTime - completionTime);
                                    lastProgress = completedCount * 100.0f / targetCount;
                                    speaker.speech(completedCount + "");
                                    // Integer half: for a target of 25, the half-way prompt plays
                                    // at repetition 12.
                                    if (completedCount == targetCount / 2 && targetCount >= 20) {
                                        speaker.speech(getString(R.string.half_down));
                                    }
                                    if (targetCount >= 20) {
                                        // For targets of 20 or more, the last repetitions also
                                        // speak remaining + 1: 4 left says 5, down to 0 left,
                                        // which says 1.
                                        if ((targetCount - completedCount) == 4) {
                                            speaker.speech(String.valueOf(5));
                                        } else if ((targetCount - completedCount) == 3) {
                                            speaker.speech(String.valueOf(4));
                                        } else if ((targetCount - completedCount) == 2) {
                                            speaker.speech(String.valueOf(3));
                                        } else if ((targetCount - completedCount) == 1) {
                                            speaker.speech(String.valueOf(2));
                                        } else if ((targetCount - completedCount) == 0) {
                                            // Blocks manual finishing once the target is hit; for
                                            // targets under 20, this happens one repetition
                                            // earlier, for example at 9 of 10.
                                            canComplete = false;
                                            speaker.speech(String.valueOf(1));
                                        }
                                    } else {
                                        if (completedCount == targetCount - 1) {
                                            canComplete = false;
                                        }
                                    }
                                } else {
                                    // Reached on the clip end after the count already equals the
                                    // target, because that playback was the last one restarted.
                                    if (endSound != null) {
                                        endSound.play(1, 1, 1, 1, 0, 1);
                                    }
                                    chronometer.stop();
                                    chronometer.setOnChronometerTickListener(null);

                                    speaker.delayedSpeech(new ContentItem(getString(R.string.train_speech_congratulation)), new ContentItem(getString(R.string.train_speech_well_done)), 0);
                                    // The one-second delay lets the end sound and speech begin
                                    // before the record is saved and the screen changes.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            saveExerciseRecord(false);
                                            // Calories are 0.4 per repetition, truncated: 12
                                            // repetitions give 4.
                                            final WorkoutBean bean = new WorkoutBean(workoutName, 1, 1, (int) (completedCount * 0.4));
                                            int seconds = getChronometerSeconds(chronometer);
                                            Bundle bundle = new Bundle();
                                            bean.setStartTime(startTime);
                                            bean.setWorkoutTime(seconds * 1000);
                                            bean.setDepleteCalories(bean.getTotalCalories());
                                            bean.setExerciseAmount(completedCount);
                                            bundle.putParcelable("bundle_workout_bean", bean);
                                            bundle.putInt("type", 1);
                                            bundle.putString("bundle_preview_index", workoutName);
                                            turnToActivity(LWTrainCompleteActivity.class, bundle, true, 0);
                                        }
                                    }, 1000);
                                }
                            } else {
                                // Count-up mode only shows and speaks the running count; it has no
                                // progress bar or end.
                                completedCount++;
                                bottomTimeView.setVisibility(View.VISIBLE);
                                bottomTimeView.setText(completedCount + "");
                                speaker.speech(completedCount + "");
                            }
                        }
                    }
                }, delayMillis);
            }
        });
        // The initial display: count-up mode hides the bottom text, and target mode shows the
        // target with the bar at 0.
        if (targetCount <= 0) {
            chronometer.setFormat("%s");
            progressBar.setMax(100);
            progressBar.setProgress(0);
            bottomTimeView.setVisibility(View.INVISIBLE);
        } else {
            chronometer.setFormat("%s");
            bottomTimeView.setVisibility(View.VISIBLE);
            bottomTimeView.setText(targetCount + "");
            lastProgress = 0;
            progressBar.setMax(100);
            progressBar.setProgress(lastProgress);
        }
    }

    /**
     * Back is ignored, so the session ends only through the scroll-over dialog or the completion
     * path.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        PreferenceHelper.setBoolean("is_plant_now", false);

        chronometer.stop();//停止计时
        if (bgmPlayer != null) {
            if (bgmPlayer.isPlaying()) {
                bgmPlayer.pause();
            }
        }
        // The elapsed time and video position are saved before stopPlayback releases the player,
        // so onResume can restore both.
        pausedElapsed = getChronometerSeconds(chronometer) * 1000;
        videoSeekPosition = videoView.getCurrentPosition();
        if (videoView != null) {
            videoView.stopPlayback();//停止播放视频
        }
    }

    public void initVoice() {
        // Timeline: after 3 s the name is spoken, along with the target in target mode, and the
        // countdown shows 4 s later in target mode or 2 s later in count-up mode.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (targetCount > 0) {
                    speaker.delayedSpeech(
                            new ContentItem(workoutName),
                            new ContentItem("target" + targetCount), 200
                    );
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            countDownText.setVisibility(View.VISIBLE);
                            countdown();
                        }
                    }, 4000);
                } else {
                    speaker.speech(workoutName);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            countDownText.setVisibility(View.VISIBLE);
                            countdown();
                        }
                    }, 2000);
                }
            }
        }, 3000);
    }

    /**
     * 倒数三秒，结束后播放开始音效并开始计时
     */
    public void countdown() {
        // Recurses through the handler once a second, speaking and showing 3, 2 and 1.
        if (countdownValue[0] > 0) {
            speaker.speech(String.valueOf(countdownValue[0]));
            countDownText.setText(String.valueOf(countdownValue[0]));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    countdownValue[0]--;
                    countdown();
                }
            }, 1000);
        } else {
            // At zero, the begin sound plays and a second later the chronometer starts from zero;
            // timerStarted then enables counting, and startTime records the wall-clock start for
            // the saved record.
            countDownText.setVisibility(View.GONE);
            if (beginSound != null) {
                beginSound.play(1, 1, 1, 0, 0, 1);
            }

            // 一秒后开始计时
            chronometer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    chronometer.setBase(SystemClock.elapsedRealtime());
                    chronometer.start();
                    timerStarted = true;
                    startTime = System.currentTimeMillis();
                }
            }, 1000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Parses the chronometer's displayed text into seconds: 8 characters are read as H:M:S
     * ("01:02:03" gives 3723), and 5 or 6 characters as M:S ("12:34" gives 754, "123:45" gives
     * 7425); other lengths or parse failures give 0.
     */
    public static int getChronometerSeconds(MyChronometer myChronometer) {
        String cMTime = myChronometer.getText().toString();
        int seconds = 0;
        if (cMTime.length() == 8) {
            try {
                String[] temp = cMTime.split(":");
                seconds = Integer.parseInt(temp[0]) * 3600 + Integer.parseInt(temp[1]) * 60 + Integer.parseInt(temp[2]);
            } catch (Exception e) {
            }
        } else if (cMTime.length() == 5 || cMTime.length() == 6) {
            try {
                String[] temp = cMTime.split(":");
                seconds = Integer.parseInt(temp[0]) * 60 + Integer.parseInt(temp[1]);
            } catch (Exception e) {

            }
        }
        return seconds;
    }

    private SoundPool createSoundPool() {
        // Below API 21 the constructor limited to one stream is used; newer versions use the
        // builder defaults.
        if (Build.VERSION.SDK_INT < 21) {
            return new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        } else {
            return new SoundPool.Builder().build();
        }
    }

    /**
     * 进度条走完一个动作的动画
     */
    private void animateProgress(final PlankProgressBar progressBar, float to, float start, long duration) {
        // Animates linearly from start to to over the given milliseconds; the field is cleared
        // when the animation ends.
        progressAnimator = ValueAnimator.ofFloat(start, to).setDuration(duration);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progressBar.setProgress((Float) animation.getAnimatedValue());
            }
        });
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                progressAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.start();
    }

    /**
     * 播放运动过程中的BGM
     */
    private void playBgm() {
        // Loops the asset track at 30% volume; failures are only logged, so training goes on
        // without music, and the descriptor is closed in finally either way.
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
    public void ScrollOver() {
        // Posted with no delay so the branch runs after the current scroll event on the main
        // thread. The branch depends on completedCount: 0 only resets the view, 1 to 4 asks to
        // confirm leaving, and 5 or more finishes if allowed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (completedCount == 0) {
                    scrollView.resetPlankViewWidth();
                } else if (completedCount < 5) {
                    // Not cancelable, so the user must choose: continue resumes the music, the
                    // chronometer and the video; back stops and leaves without saving a record.
                    AlertDialog dialog = new AlertDialog.Builder(CommonTrainActivity.this)
                            .setMessage(R.string.back_info)
                            .setPositiveButton(R.string.back_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (bgmPlayer != null) {
                                        bgmPlayer.start();
                                    }
                                    chronometer.setBase(SystemClock.elapsedRealtime() - pausedElapsed);
                                    chronometer.start();
                                    if (videoView != null) {
                                        videoView.start();
                                        videoPaused = false;
                                    }
                                }
                            })
                            .setNegativeButton(R.string.back, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    chronometer.stop();
                                    if (videoView != null) {
                                        videoView.stopPlayback();//停止播放视频
                                    }
                                    finish();
                                }
                            })
                            .setCancelable(false)
                            .create();
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            Button positive_button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                            Button negative_button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                            negative_button.setTextColor(Color.BLACK);
                            positive_button.setTextColor(getResources().getColor(R.color.color_2CC38A));
                            if (dialog.isShowing()) {
                                scrollView.resetPlankViewWidth();
                            }
                        }
                    });
                    dialog.show();
                    // Pauses after showing, so the chronometer and the video stop while the dialog
                    // is open.
                    pauseTraining();
                } else {
                    if (canComplete) {//保证倒数结束之前不能切换完成
                        if (endSound != null) {
                            endSound.play(1, 1, 1, 1, 0, 1);
                        }
                        chronometer.stop();
                        chronometer.setOnChronometerTickListener(null);
                        if (videoView != null) {
                            videoView.pause();
                            videoView.stopPlayback();//停止播放视频
                        }
                        // In count-up mode, no workout time is set and the exercise amount is 1;
                        // target mode stores the chronometer time and the repetition count.
                        if (targetCount == 0) {
                            saveExerciseRecord(false);
                            WorkoutBean bean = new WorkoutBean(workoutName, 1, 1, (int) (completedCount * 0.4));
                            Bundle bundle = new Bundle();
                            bean.setStartTime(startTime);
                            bean.setDepleteCalories(bean.getTotalCalories());
                            bean.setExerciseAmount(1);
                            bundle.putParcelable("bundle_workout_bean", bean);
                            bundle.putInt("type", 1);
                            bundle.putString("bundle_preview_index", workoutName);
                            turnToActivity(LWTrainCompleteActivity.class, bundle, true, 0);
                        } else {
                            saveExerciseRecord(false);
                            final WorkoutBean bean = new WorkoutBean(workoutName, 1, 1, (int) (completedCount * 0.4));
                            int seconds = getChronometerSeconds(chronometer);
                            Bundle bundle = new Bundle();
                            bean.setStartTime(startTime);
                            bean.setWorkoutTime(seconds * 1000);
                            bean.setDepleteCalories(bean.getTotalCalories());
                            bean.setExerciseAmount(completedCount);
                            bundle.putParcelable("bundle_workout_bean", bean);
                            bundle.putInt("type", 1);
                            bundle.putString("bundle_preview_index", workoutName);
                            turnToActivity(LWTrainCompleteActivity.class, bundle, true, 0);
                        }
                    }
                }
            }
        }, 0);

    }

    /**
     * Logs under a yyyy/MM/dd day key with whole minutes, at least 1: 40 s gives 1, and 150 s
     * gives 2.
     */
    private void saveExerciseRecord(boolean b) {
        int seconds = getChronometerSeconds(chronometer);
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        String day = timeFormat.format(new Date(System.currentTimeMillis()));
        if (b) {
            RecordManager.getInstance(this).exerciseComplete(day, workoutName, startTime, seconds < 60 ? 1 : seconds / 60, (int) (completedCount * 0.4));
        } else {
            RecordManager.getInstance(this).exerciseComplete(day, workoutName, startTime, seconds < 60 ? 1 : seconds / 60, (int) (completedCount * 0.4));
        }
    }

    /**
     * Unlike onPause, this keeps the player alive with pause, so the continue button can call
     * start directly; videoPaused tells onResume and the completion listener about it.
     */
    private void pauseTraining() {
        chronometer.stop();
        if (bgmPlayer != null) {
            if (bgmPlayer.isPlaying()) {
                bgmPlayer.pause();
            }
        }
        pausedElapsed = getChronometerSeconds(chronometer) * 1000;
        if (videoView != null) {
            videoView.pause();
            videoPaused = true;
        }
    }

    /**
     * Builds the extras read by initParams; the keys must match those read there.
     */
    public static Bundle getJumpBundle(int jumpCount, String name, int videoIdx, long delay) {
        Bundle bundle = new Bundle();
        bundle.putString("jump_name", name);
        bundle.putInt("jump_count", jumpCount);
        bundle.putInt("jump_file", videoIdx);
        bundle.putLong("jump_delay", delay);
        return bundle;
    }

    /**
     * The sound pools are released and nulled, so the null checks before play skip them
     * afterwards.
     */
    private void releaseResources() {
        EventBus.getDefault().unregister(this);
        chronometer.stop();
        if (beginSound != null)
            beginSound.release();
        if (countdownSound != null)
            countdownSound.release();
        if (endSound != null)
            endSound.release();
        beginSound = countdownSound = endSound = null;
        if (videoView != null) {
            if (videoView.isPlaying()) {// 判断VideoView是否在播放视频
                videoView.stopPlayback();// 停止播放视频
            }
        }
        if (bgmPlayer != null) {
            if (bgmPlayer.isPlaying()) {
                bgmPlayer.stop();
            }
            bgmPlayer.release();
        }
    }

    /**
     * Clears the foreground flag as soon as the activity is asked to close, before onDestroy runs.
     */
    @Override
    public void finish() {
        super.finish();
        PreferenceHelper.setBoolean("is_plant_now", false);
    }

    @Override
    protected void onDestroy() {

        PreferenceHelper.setBoolean("is_plant_now", false);
        super.onDestroy();
        releaseResources();
    }

    /**
     * Resets today's count when the stored show time is not today, then reports true when the
     * count has reached the server limit; a limit of 0 always gives true.
     */
    public static boolean isOverFullScreenAd() {
        boolean overCount = false;
        int completeFullScreenAdTimes = ServerConfigManager.getInstance().resultFullScreenAdCount.get();
        if (!TimeUtil.isToday(PreferenceHelper.getLong("special_result_full_screen_ad_show_time", System.currentTimeMillis()))) {
            PreferenceHelper.setInt("special_result_full_screen_ad_count_of_day", 0);
        }
        if (PreferenceHelper.getInt("special_result_full_screen_ad_count_of_day", 0) >= completeFullScreenAdTimes) {
            overCount = true;
        }
        return overCount;
    }
}
