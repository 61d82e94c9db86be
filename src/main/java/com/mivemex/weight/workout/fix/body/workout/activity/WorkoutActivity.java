/*
 * Runs a timed workout over a list of actions and a workout bean taken from the launching intent,
 * giving each action a spoken lead-in countdown followed by its own countdown. initParams turns
 * repetition counts into durations and sums them, and initView wires the views, sound pools and
 * background music before starting the first action. startCurrentAction loads the action video,
 * picks the countdown length and attaches a listener: its ticks advance the elapsed-time display
 * and its finish either starts the action, opens the rest screen for the next index, or saves a
 * full record and opens the completion screen. Lifecycle callbacks pause and resume the countdown
 * and music. Tapping the countdown or pressing back saves a partial record and opens the pause
 * screen, and a posted ProgressTag closes this screen.
 */
package com.mivemex.weight.workout.fix.body.workout.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.PinkiePie;
import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.app.ad.AdBase;
import com.mivemex.weight.workout.fix.body.app.ad.AdWaterfallLoader;
import com.mivemex.weight.workout.fix.body.app.database.manager.CourseManager;
import com.mivemex.weight.workout.fix.body.app.manager.config.ServerConfigManager;
import com.mivemex.weight.workout.fix.body.app.widget.FontIconView;
import com.mivemex.weight.workout.fix.body.base.BaseActivity;
import com.mivemex.weight.workout.fix.body.main.home.model.Action;
import com.mivemex.weight.workout.fix.body.main.home.model.Course;
import com.mivemex.weight.workout.fix.body.record.report.manager.RecordManager;
import com.mivemex.weight.workout.fix.body.util.time.TimeUtil;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;
import com.mivemex.weight.workout.fix.body.thread.pool.TaskExecutor;
import com.mivemex.weight.workout.fix.body.util.toast.ToastUtil;
import com.mivemex.weight.workout.fix.body.workout.bean.ContentItem;
import com.mivemex.weight.workout.fix.body.workout.bean.WorkoutBean;
import com.mivemex.weight.workout.fix.body.workout.progress.FinishProgress;
import com.mivemex.weight.workout.fix.body.workout.progress.ProgressMarker;
import com.mivemex.weight.workout.fix.body.workout.progress.ProgressNote;
import com.mivemex.weight.workout.fix.body.workout.progress.ProgressTag;
import com.mivemex.weight.workout.fix.body.workout.util.SpeechPlayer;
import com.mivemex.weight.workout.fix.body.workout.widget.CountDownProgress;
import com.mivemex.weight.workout.fix.body.workout.widget.LWSectionProgress;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkoutActivity extends BaseActivity {

    /**
     * True while the countdown is the lead-in before an action and false while the action itself
     * is being timed; onFinish flips it each time a countdown ends.
     */
    private boolean inPrepare;
    /**
     * Index into actionList of the action being shown; it moves on onFinish and on the skip
     * buttons.
     */
    private int currentIndex;
    /**
     * Milliseconds of workout time counted so far, shown as mm:ss and on the section bar. Ticks
     * add 1000 to it and skips set it to the boundary of the new action.
     */
    private long elapsedTime;
    /**
     * Sum in milliseconds of every action's continued time, after repetition actions have been
     * converted.
     */
    private long totalDuration;
    /**
     * Milliseconds already spent in the current action (progress * 1000). Both countdown starts
     * and finishes reset it, and skipAction uses it to correct elapsedTime.
     */
    private long actionElapsed;
    /**
     * Last repetition number announced, so each number is spoken once even when two ticks map to
     * it.
     */
    private int lastTimesCount;
    /**
     * paused is set by pauseWorkout and cleared by resumeWorkout. resting is set when the rest
     * screen is opened and cleared by the next countdown tick.
     */
    private boolean paused, resting;
    private int actionCount;
    /**
     * Length of the current lead-in: 10 s before the first action and 7 s before any later one.
     */
    private long phaseDuration;
    /**
     * Wall-clock start of the session; it is stored in the workout bean and passed to every saved
     * record.
     */
    private long startTime;

    private ArrayList<Action> actionList;
    private WorkoutBean workout;

    private RelativeLayout videoContainer;
    private VideoView videoView;
    private View tempView;
    private ImageView detailsImage;
    private CountDownProgress countDownView;
    private TextView actionNameView;
    private TextView stepView;
    private LWSectionProgress sectionProgress;
    private TextView totalTimeView;
    private FontIconView lastButton;
    private FontIconView nextButton;
    private SimpleDateFormat timeFormat;

    private MediaPlayer bgmPlayer;
    private SpeechPlayer speaker;
    private SoundPool countdownSound, beginSound, endSound;

    @Override
    public void initParams(Bundle bundle) {
        setAllowFullScreen(true);
        if (getIntent() != null) {
            actionList = getIntent().getParcelableArrayListExtra("bundle_actions");
            workout = getIntent().getParcelableExtra("bundle_workout_bean");
        }

        // With no actions or no workout bean the screen closes and returns early, so no totals,
        // speaker or EventBus registration are set up.
        if (actionList == null || actionList.isEmpty() || workout == null) {
            ToastUtil.showShort(getString(R.string.wrong_data));
            finish();
            return;
        }
        actionCount = actionList.size();
        for (Action action : actionList) {
            if (action.isTimesAction()) {
                // a repetition-based action takes two seconds per repetition
                action.setContinuedTime(action.getActionTimes() * 2000);
            }
            // For example, an action of 12 repetitions contributes 24,000 ms here.
            totalDuration += action.getContinuedTime();
        }
        // mm:ss in UTC formats a millisecond count as a duration with no local offset, e.g. 95,000
        // gives "01:35". Hours are dropped, so 3,600,000 shows "00:00".
        timeFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        inPrepare = true;
        speaker = new SpeechPlayer(this);

        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_workout;
    }

    @Override
    public void initView(View view) {
        countDownView = findViewById(R.id.pb_workout_count_down);
        countDownView.setOnClickListener(this);
        sectionProgress = findViewById(R.id.workout_section_progress);
        sectionProgress.setSectionNum(actionCount);
        // The bar works in milliseconds, so its maximum is the whole workout length cast to int.
        sectionProgress.setMax((int) totalDuration);
        totalTimeView = findViewById(R.id.tv_workout_total_time);

        videoContainer = findViewById(R.id.fl_workout_video_container);
        videoContainer.setOnClickListener(this);
        videoView = findViewById(R.id.vv_train);
        detailsImage = findViewById(R.id.iv_action_details);
        detailsImage.setOnClickListener(this);
        tempView = findViewById(R.id.temp_view);

        actionNameView = findViewById(R.id.tv_workout_action_name);
        stepView = findViewById(R.id.tv_workout_total_step);
        lastButton = findViewById(R.id.fv_workout_last_project);
        lastButton.setOnClickListener(this);
        nextButton = findViewById(R.id.fv_workout_next_project);
        nextButton.setOnClickListener(this);
        updateNavButtons();

        // Each sound gets its own pool with one sample loaded, and the later play calls pass sound
        // ID 1 for that sample.
        beginSound = createSoundPool();
        beginSound.load(this, R.raw.workout_begin, 1);
        endSound = createSoundPool();
        endSound.load(this, R.raw.workout_end, 1);
        countdownSound = createSoundPool();
        countdownSound.load(this, R.raw.workout_countdown, 1);

        // Music is set up before the first countdown starts, so pauseWorkout and resumeWorkout can
        // find bgmPlayer.
        prepareBgm();
        startCurrentAction();

        // Only a positive course ID is remembered as the most recent course.
        if (workout.getCourseID() > 0) {
            PreferenceHelper.setInt("recently_workout_course_id", workout.getCourseID());
        }
        startTime = System.currentTimeMillis();
        workout.setStartTime(startTime);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result-page ad is requested when the workout screen is created, well before the
        // result page is reached.
        showResultAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The application-wide flag stays true from every resume until this screen is destroyed.
        AppApplication.getInstance().setMoveToFront(true);
        // onPause always sets paused, so every return to the foreground goes through
        // resumeWorkout.
        if (paused) {
            resumeWorkout();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseWorkout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppApplication.getInstance().setMoveToFront(false);
        releaseResources();
    }

    private void releaseResources() {
        if (bgmPlayer != null) {
            bgmPlayer.stop();
            bgmPlayer.release();
        }
        if (beginSound != null) {
            beginSound.release();
        }
        if (endSound != null) {
            endSound.release();
        }
        if (countdownSound != null) {
            countdownSound.release();
        }
        countDownView.stop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Resets per-action state and loads the video. It then sets the countdown to the lead-in or
     * action length, installs a listener that drives the rest of the workout, and restarts the
     * countdown; inPrepare and currentIndex must already be set by the caller.
     */
    private void startCurrentAction() {
        actionElapsed = 0;
        updateNavButtons();
        final Action action = actionList.get(currentIndex);
        stepView.setText(currentIndex + 1 + " / " + actionCount);
        actionNameView.setText(action.getActionName());
        // The video is a raw resource addressed by package name and resource ID.
        String uri = "android.resource://" + getPackageName() + "/" + action.getVideoResID();
        videoView.setVideoURI(Uri.parse(uri));
        // The video loops for as long as the countdown runs. The placeholder view is hidden after
        // start and again when the first frame renders.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            //video started; hide the placeholder.
                            if (tempView.getVisibility() == View.VISIBLE) {
                                tempView.setVisibility(View.GONE);
                            }
                            videoView.setVisibility(View.VISIBLE);
                        }
                        return false;
                    }
                });
                videoView.start();
                tempView.setVisibility(View.GONE);
            }
        });

        // The lead-in speech depends on context. The first action gets the get-ready prompt, a
        // return from the rest screen (resting true) gets the next-action prompt, and any other
        // lead-in, such as one after a skip, gets the rest prompt, each followed by the action
        // name.
        if (inPrepare) {
            if (currentIndex == 0) {
                phaseDuration = 10 * 1000L;
                speaker.delayedSpeech(new ContentItem(getString(R.string.train_get_ready)),
                        new ContentItem(getString(R.string.train_next_action) + action.getActionName()), 300);
            } else {
                phaseDuration = 7 * 1000L;
                if (resting) {
                    speaker.delayedSpeech(new ContentItem(getString(R.string.train_next_action)),
                            new ContentItem(action.getActionName()), 300);
                } else {
                    speaker.delayedSpeech(new ContentItem(getString(R.string.train_get_rest)),
                            new ContentItem(action.getActionName()), 300);
                }
            }
            countDownView.setTimeMillis(phaseDuration);
        } else {
            countDownView.setTimeMillis(action.getContinuedTime());
        }

        // progress is treated as whole seconds since the countdown began, since it is compared
        // with durations divided by 1000.
        countDownView.setCountdownProgressListener(new CountDownProgress.CountDownListener() {

            @Override
            public void onProgress(int progress, int max) {
                // The first tick after a return from the rest screen clears resting, so a later
                // resume continues the countdown instead of restarting the action.
                resting = false;
                // Seconds left in the action, clamped at 0; e.g. a 30,000 ms action at progress 24
                // leaves 6.
                int actionSurplus = (int) (action.getContinuedTime() / 1000 - progress);
                actionSurplus = actionSurplus <= 0 ? 0 : actionSurplus;
                if (inPrepare) {
                    // Seconds left in the lead-in; e.g. 10 s at progress 7 leaves 3, which is
                    // spoken, as are 2 and 1.
                    int startSurplus = (int) (phaseDuration / 1000 - progress);
                    startSurplus = startSurplus <= 0 ? 0 : startSurplus;
                    countDownView.setText(" " + startSurplus + "\"");
                    if (startSurplus <= 3 && startSurplus > 0) {
                        if (speaker != null) {
                            speaker.speech(startSurplus + "");
                        }
                    }
                } else {
                    if (action.isTimesAction()) {
                        // one repetition every two seconds
                        countDownView.setText(progress / 2 + "");
                        // Progress 4 and 5 both give 2, so "2" is spoken at tick 4 only.
                        if (lastTimesCount != progress / 2) {
                            speaker.speech(progress / 2 + "");
                        }
                        lastTimesCount = progress / 2;
                    } else {
                        countDownView.setText(" " + actionSurplus + "\"");
                    }

                    // The tick with progress 0 adds nothing, so elapsed time grows by one second
                    // for each later tick.
                    if (progress > 0) {
                        elapsedTime += 1000;
                    }
                    sectionProgress.setCurrent((int) elapsedTime);
                    totalTimeView.setText(timeFormat.format(elapsedTime));

                    // The beep sounds on each action tick after the first.
                    if (countdownSound != null && progress > 0) {
                        countdownSound.play(1, 1, 1, 1, 0, 1);
                    }
                    if (speaker != null && !action.isTimesAction()) {
                        // At 6 seconds left the five-more-seconds phrase plays, and then the
                        // numbers 5 down to 1 are spoken.
                        if (actionSurplus == 6) {
                            speaker.speech(getString(R.string.speech_worout_five_more_seconds));
                        } else if (actionSurplus <= 5 && actionSurplus > 0) {
                            speaker.speech(actionSurplus + "");
                        }
                    }
                    actionElapsed = progress * 1000;
                }
            }

            // Ends either phase. After a lead-in it restarts the same action as a timed action.
            // After an action it plays the end sound and then either finishes the workout or moves
            // to the rest screen.
            @Override
            public void onFinish() {
                actionElapsed = 0;
                if (inPrepare) {
                    inPrepare = !inPrepare;
                    startCurrentAction();
                } else {
                    inPrepare = !inPrepare;
                    if (endSound != null) {
                        endSound.play(1, 1, 1, 1, 0, 1);
                    }
                    if (currentIndex >= (actionCount - 1)) { // final action
                        // Days are numbered across stages: the days of the earlier stages plus
                        // this day. Course progress advances only when that number is past the
                        // stored finish day, so repeating an earlier day leaves it unchanged.
                        if ((daysBeforeStage() + workout.getDay()) > workout.getCourseFinishDay()) {
                            // The course update runs in the background and does not delay the
                            // record or the screen change.
                            recordCourseFinish();
                        }
                        // A finished workout records every action, the full calories and the full
                        // duration.
                        saveRecord(true);
                        // ProgressTag also reaches onCloseEvent here, which finishes this screen.
                        EventBus.getDefault().post(new ProgressTag());
                        EventBus.getDefault().post(new ProgressMarker());
                        // The launching intent is reused, so its original extras, including the
                        // action list, go to the next screen with the updated workout bean.
                        Intent intent = getIntent();
                        intent.setClass(WorkoutActivity.this, LWTrainCompleteActivity.class);
                        intent.putExtra("bundle_workout_bean", workout);
                        startActivity(intent);
                        finish();
                    } else {
                        inPrepare = true;
                        // The index moves on before the rest screen opens, so the rest screen gets
                        // the upcoming index.
                        currentIndex++;
                        Intent intent = getIntent();
                        intent.setClass(WorkoutActivity.this, LWRestActivity.class);
                        intent.putExtra("bundle_workout_bean", workout);
                        intent.putExtra("bundle_index", currentIndex);
                        startActivity(intent);
                        // With resting set and the workout paused, the next onResume calls
                        // startCurrentAction for the new index and begins its 7 s lead-in.
                        resting = true;
                        countDownView.pause();
                        pauseWorkout();
                    }
                }
            }
        });

        // The begin sound plays only when an action's own countdown starts, not for a lead-in.
        if (!inPrepare && beginSound != null) {
            beginSound.play(1, 1, 1, 0, 0, 1);
        }
        countDownView.reStart();
    }

    /**
     * Below API 21 the older constructor is used, with one stream on the music stream. Newer
     * versions use the builder's defaults.
     */
    private SoundPool createSoundPool() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        } else {
            return new SoundPool.Builder().build();
        }
    }

    /**
     * Opens the bundled music from assets, prepares it synchronously to loop at 30% volume, and
     * always closes the asset descriptor in finally. Any failure is only logged, and later code
     * checks bgmPlayer for null.
     */
    private void prepareBgm() {
        AssetFileDescriptor fileDescriptor = null;
        try {
            fileDescriptor = getAssets().openFd("workout_bgm.mp3");
            bgmPlayer = new MediaPlayer();
            bgmPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            bgmPlayer.setLooping(true);
            bgmPlayer.prepare();
            bgmPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    bgmPlayer.start();
                }
            });
            bgmPlayer.setVolume(0.3f, 0.3f);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileDescriptor != null) {
                try {
                    fileDescriptor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps each arrow's layout space, so the layout does not shift at
     * the first or last action.
     */
    private void updateNavButtons() {
        if (currentIndex <= 0) {
            lastButton.setVisibility(View.INVISIBLE);
        } else {
            lastButton.setVisibility(View.VISIBLE);
        }
        if (currentIndex >= actionCount - 1) {
            nextButton.setVisibility(View.INVISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The null checks cover calls made before the views exist.
     */
    private void pauseWorkout() {
        if (countDownView != null) {
            countDownView.pause();
        }
        if (bgmPlayer != null && bgmPlayer.isPlaying()) {
            bgmPlayer.pause();
        }
        paused = true;
    }

    /**
     * When resting, the countdown belongs to the finished action, so the current (already
     * advanced) action is restarted instead of resuming it.
     */
    private void resumeWorkout() {
        if (countDownView != null) {
            if (resting) {
                startCurrentAction();
            } else {
                countDownView.start();
            }
        }
        if (bgmPlayer != null && !bgmPlayer.isPlaying()) {
            bgmPlayer.start();
        }
        paused = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_workout_video_container:
                // Both the video area and the details image open the detail screen for the current
                // action, guarded by an index range check.
                if (currentIndex >= 0 && currentIndex <= actionList.size() - 1) {
                    Intent intent = new Intent(this, LWCourseDetailActivity.class);
                    intent.putExtra("action_bean", actionList.get(currentIndex));
                    startActivity(intent);
                }

                break;

            case R.id.iv_action_details:
                if (currentIndex >= 0 && currentIndex <= actionList.size() - 1) {
                    Intent intent = new Intent(this, LWCourseDetailActivity.class);
                    intent.putExtra("action_bean", actionList.get(currentIndex));
                    startActivity(intent);
                }
                break;

            case R.id.fv_workout_last_project:
                skipAction(false);
                break;

            case R.id.pb_workout_count_down:
                // Tapping the countdown saves a partial record and opens the pause screen with the
                // updated workout bean.
                if (workout == null || actionCount <= 0) return;
                saveRecord(false);
                Intent intent = getIntent();
                intent.putExtra("bundle_workout_bean", workout);
                intent.setClass(WorkoutActivity.this, WorkoutPauseActivity.class);
                startActivity(intent);
                break;

            case R.id.fv_workout_next_project:
                skipAction(true);
                break;

            default:
                break;
        }
    }

    /**
     * Moves one action forward or back and sets elapsedTime to the boundary of the new action. It
     * then restarts with a lead-in, and any exception is logged and ends the skip.
     */
    private void skipAction(boolean skipNext) {
        try {
            if (skipNext) {
                if (currentIndex < (actionCount - 1)) {
                    currentIndex++;
                }
                // Example: 10 s into a 30 s action, forward adds 30,000 − 10,000 = 20,000 ms,
                // which lands on the next action's start. If the result reaches the total, it is
                // set to the start of the last action.
                elapsedTime = elapsedTime + actionList.get(currentIndex - 1).getContinuedTime() - actionElapsed;
                if (elapsedTime >= totalDuration) {
                    elapsedTime = totalDuration - actionList.get(actionCount - 1).getContinuedTime();
                }
                totalTimeView.setText(timeFormat.format(elapsedTime));
            } else {
                if (currentIndex > 0) {
                    currentIndex--;
                }
                // Example: 10 s into the current action with a 30 s previous action, back
                // subtracts 30,000 + 10,000 = 40,000 ms, which lands on the previous action's
                // start, never below 0.
                elapsedTime = elapsedTime - (actionList.get(currentIndex).getContinuedTime() + actionElapsed);
                if (elapsedTime <= 0) {
                    elapsedTime = 0;
                }
                totalTimeView.setText(timeFormat.format(elapsedTime));
            }
            sectionProgress.setCurrent((int) elapsedTime);
            inPrepare = true;
            startCurrentAction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * finish true records the whole workout. Otherwise the share done is currentIndex /
     * actionCount; e.g. 10 actions, index 3, 600,000 ms total gives 180,000 ms, with a 30,000 ms
     * minimum so index 0 still logs 30 s. The exercise amount counts the current action too.
     */
    private void saveRecord(boolean finish) {
        if (finish) {
            workout.setExerciseAmount(actionCount);
            workout.setDepleteCalories(workout.getTotalCalories());
            workout.setWorkoutTime((int) totalDuration);
        } else {
            workout.setExerciseAmount(currentIndex + 1);
            workout.setDepleteCalories(workout.getTotalCalories() * currentIndex / actionCount);
            int workoutTime = (int) (totalDuration * currentIndex / actionCount);
            workoutTime = workoutTime > 1000 * 30 ? workoutTime : 1000 * 30;
            workout.setWorkoutTime(workoutTime);
        }

        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        String date = df.format(System.currentTimeMillis());
        // Time is passed in whole minutes, e.g. 180,000 ms gives 3, under the date in the device's
        // default time zone.
        RecordManager.getInstance(this).exerciseComplete(date, workout.getCourseName(), startTime, workout.getWorkoutTime() / 1000 / 60, workout.getDepleteCalories());
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly. It saves a partial record
        // and opens the pause screen.
        if (workout == null || actionCount <= 0) return;
        saveRecord(false);
        Intent intent = getIntent();
        intent.putExtra("bundle_workout_bean", workout);
        intent.setClass(WorkoutActivity.this, WorkoutPauseActivity.class);
        startActivity(intent);
    }

    /**
     * Stages are numbered from 1, so this sums the total days of every stage before the current
     * one; e.g. stage 3 after stages of 7 and 14 days gives 21. An unknown course or missing
     * stages give 0.
     */
    private int daysBeforeStage() {
        int days = 0;
        Course course = new com.mivemex.weight.workout.fix.body.app.manager.course.CourseManager(this)
                .getCourse(workout.getCourseID());
        for (int i = 0; course != null && course.getStages() != null && i < workout.getStage() - 1; i++) {
            days += course.getStages().get(i).getTotalDay();
        }
        return days;
    }

    /**
     * Runs on the task executor. If the stored finish day is updated, it posts ProgressNote and
     * then FinishProgress with the finish day read back from storage.
     */
    private void recordCourseFinish() {
        TaskExecutor.run(new Runnable() {
            @Override
            public void run() {
                boolean success = CourseManager.getInstance().updateFinishDay(workout.getCourseName());
                if (success) {
                    EventBus.getDefault().post(new ProgressNote());
                    Course course = CourseManager.getInstance().queryOneCourse(workout.getCourseName());
                    if (course != null) {
                        EventBus.getDefault().post(new FinishProgress(course.getFinishDay()));
                    }
                }
            }
        });
    }

    /**
     * Closes this screen when any ProgressTag is posted, including the one this screen posts after
     * its last action.
     */
    @Subscribe
    public void onCloseEvent(ProgressTag msg) {
        finish();
    }

    /**
     * The interstitial path is used when the server flag is off or today's full-screen cap is
     * reached. Otherwise the completion-page ad is loaded.
     */
    private void showResultAd() {
        if (!ServerConfigManager.getInstance().needUseFlowerComplete.get() || isOverFullScreenAd()) {
            showInterstitialAd();
        } else {
            showCompleteAd();
        }
    }

    /**
     * A missing stored show time defaults to now, so it counts as today. A stored time from
     * another day resets the daily count to 0 first. Nothing here increases the count.
     */
    public boolean isOverFullScreenAd() {
        boolean overAd = false;
        int fullScreenMaxTimes = ServerConfigManager.getInstance().resultFullScreenAdCount.get();
        long fullScreenAdShowTime = PreferenceHelper.getLong("workout_result_full_screen_ad_show_time", System.currentTimeMillis());
        boolean isToday = TimeUtil.isToday(fullScreenAdShowTime);
        if (!isToday) {
            PreferenceHelper.setInt("workout_result_full_screen_ad_count_of_day", 0);
        }
        int result_full_screen_ad_show_time_of_day = PreferenceHelper.getInt("workout_result_full_screen_ad_count_of_day", 0);
        overAd = result_full_screen_ad_show_time_of_day >= fullScreenMaxTimes;

        return overAd;
    }

    private void showInterstitialAd() {
        //是否在回退到训练结果页或者训练结果页打开时展示
        boolean isShowInterstitial = ServerConfigManager.getInstance().backToBeforeResultInterstitial.get() ||
                ServerConfigManager.getInstance().afterResultInterstitial.get();
        if (isShowInterstitial) {
            //一天最多展示次数
            int displayAdTimes = ServerConfigManager.getInstance().resultInterstitialAdTimes.get();
            //获取广告展示时的时间
            long interstitialAdShowTime = PreferenceHelper.getLong("result_interstitial_show_ad_time", System.currentTimeMillis());
            //判断保存的时间是否是当天
            boolean isToday = TimeUtil.isToday(interstitialAdShowTime);
            if (!isToday) {
                //如果获取的时间不是当天，清空当天展示的次数
                PreferenceHelper.setInt("result_interstitial_show_ad_time_of_day", 0);
            }
            //获取当天广告已展示的次数，没有展示过就为0
            int currentTimes = PreferenceHelper.getInt("result_interstitial_show_ad_time_of_day", 0);
            //current < total 显示广告,current >= total 不显示广告
            if (currentTimes < displayAdTimes) {
                //获取并展示广告
                AdBase adBase = new AdBase() {
                    @Override
                    public List<String> getDefaultPriorityAd() {
                        //当服务器配置有问题时，拿一个保底的广告来展示
                        List<String> defaultPriorityAdList = new ArrayList<>();
                        defaultPriorityAdList.add("admob_interstitial");
                        return defaultPriorityAdList;
                    }

                    @Override
                    public void onAdLoaded(Object ad, String platformTag) {
                        // The loaded ad is kept in an application-wide field for use by a later
                        // screen.
                        AppApplication.splashAd = ad;
                    }

                };
                // The placement key selects the ad sequence, and adBase receives its callbacks.
                new AdWaterfallLoader("RESULT_PAGE_INTERSTITIAL", adBase);
                PinkiePie.DianePie();
            }
        }
    }

    private void showCompleteAd() {
        AdBase adBase = new AdBase() {
            @Override
            public void onAdLoaded(Object ad, String platformTag) {
                // The loaded ad is kept application-wide, and a click sets the shared adLoaded
                // flag.
                AppApplication.bannerAd = ad;
            }

            @Override
            public void onAdClick(String platformTag) {
                AppApplication.adLoaded = true;
            }

        };
        // Same loading pattern as the interstitial, under the completion-page placement key.
        new AdWaterfallLoader("COMPLETE_TRAIN_RESULT_PAGE", adBase);
        PinkiePie.DianePie();
    }
}
