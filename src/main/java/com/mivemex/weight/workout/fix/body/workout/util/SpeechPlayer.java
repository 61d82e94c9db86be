/*
 * Speaks workout text through Android's TextToSpeech and replays a follow-up sentence after each
 * utterance ends. delayedSpeech schedules one sentence and remembers another. onDone, called when
 * speech finishes, speaks the remembered sentence 600 ms later if it is still unplayed. It also
 * completes a release that was put off while speech was playing.
 */
package com.mivemex.weight.workout.fix.body.workout.util;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.app.info.AppPackageUtils;
import com.mivemex.weight.workout.fix.body.thread.pool.TaskExecutor;
import com.mivemex.weight.workout.fix.body.util.toast.ToastUtil;
import com.mivemex.weight.workout.fix.body.workout.bean.ContentItem;

import java.util.Locale;

public class SpeechPlayer extends UtteranceProgressListener implements TextToSpeech.OnInitListener {

    private TextToSpeech tts = null;

    /**
     * Set when release is asked for mid-speech; onDone then carries out the release.
     */
    private boolean pendingRelease;
    private Runnable pendingTask;
    private ContentItem currentSentence;

    private Context context;

    public SpeechPlayer(Context context) {
        this.context = context;
        // The engine gets the application context, while the given context is kept for toast
        // strings.
        tts = new TextToSpeech(context.getApplicationContext(), this);
        tts.setPitch(1.0f);
        tts.setOnUtteranceProgressListener(this);
    }

    public void speech(String content) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // QUEUE_FLUSH cuts off whatever is playing or queued. Progress callbacks are tied to
            // an utterance id, which only this branch supplies.
            tts.speak(content, TextToSpeech.QUEUE_FLUSH, null, AppPackageUtils.getPackageName());
        } else {
            tts.speak(content, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    public void delayedSpeech(final ContentItem sentence, ContentItem currSentence, final int delay) {
        // Cancels any sentence still waiting, so only the latest scheduled one plays.
        TaskExecutor.removeScheduledTask(pendingTask);
        pendingTask = null;

        this.currentSentence = currSentence;
        pendingTask = new Runnable() {
            @Override
            public void run() {
                speech(sentence.getContent());
            }
        };
        TaskExecutor.schedule(delay, pendingTask);
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(Locale.ENGLISH);
            // A missing or unsupported English voice shows a toast; a failed init shows nothing.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                ToastUtil.showShort(context.getString(R.string.train_speech_error));
            }
        }
    }

    @Override
    public void onStart(String utteranceId) {

    }

    @Override
    public void onDone(String utteranceId) {
        TaskExecutor.removeScheduledTask(pendingTask);
        pendingTask = null;

        // Every finished utterance lands here, including a plain speech call. Trace:
        // delayedSpeech(A, B, 1000) speaks A after 1000 ms. A's onDone finds B unplayed and speaks
        // B 600 ms later, marking it played. B's own onDone then only releases, and only if a
        // release is pending.
        if (currentSentence == null) {
            if (pendingRelease) {
                release();
            }
        } else {
            if (currentSentence.isPlayed()) {
                if (pendingRelease) {
                    release();
                }
            } else {
                pendingTask = new Runnable() {
                    @Override
                    public void run() {
                        currentSentence.setPlayed(true);
                        speech(currentSentence.getContent());
                    }
                };
                TaskExecutor.schedule(600L, pendingTask);
            }
        }
    }

    @Override
    public void onError(String utteranceId) {
    }

    public void release() {
        // Shutdown is put off while speaking; otherwise the engine is stopped and shut down, any
        // waiting task is cancelled, and the engine reference is cleared.
        if (tts.isSpeaking()) {
            pendingRelease = true;
        } else {
            tts.stop();
            tts.shutdown();
            TaskExecutor.removeScheduledTask(pendingTask);
            pendingTask = null;
            tts = null;
        }
    }
}
