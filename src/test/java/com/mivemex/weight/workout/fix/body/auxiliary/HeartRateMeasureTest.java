package com.mivemex.weight.workout.fix.body.auxiliary;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.auxiliary.heartbeat.activity.LWHeartBeatActivity;
import com.mivemex.weight.workout.fix.body.auxiliary.heartbeat.activity.LWResultsActivity;
import com.mivemex.weight.workout.fix.body.auxiliary.heartbeat.prefs.MeasuringPrefs;
import com.mivemex.weight.workout.fix.body.auxiliary.heartbeat.user.HeartRateUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Heart rate from camera frames. The activity is instrumented so that its System.currentTimeMillis
 * follows the host clock that the frames advance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.mivemex.weight.workout.fix.body.auxiliary.heartbeat")
public class HeartRateMeasureTest {
    private Application app;
    private ActivityController<LWHeartBeatActivity> measuring;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Past the first run: a 5 s finger wait and no help dialog of its own.
        MeasuringPrefs.setFirsttime(app, true);
    }

    /** Pausing stops the chart timer's thread. */
    @After
    public void tearDown() {
        measuring.pause();
    }

    /** Opens the screen as the Me card does (no extras), lets the surface come up and taps start. */
    private LWHeartBeatActivity startMeasuring() {
        measuring = Robolectric.buildActivity(LWHeartBeatActivity.class, new Intent(app, LWHeartBeatActivity.class)).setup();
        LWHeartBeatActivity activity = measuring.get();
        SurfaceView surface = (SurfaceView) ((ViewGroup) activity.findViewById(R.id.layout_surfaceview_container)).getChildAt(0);
        SurfaceHolder holder = surface.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        activity.findViewById(R.id.measure_start).performClick();
        return activity;
    }

    private static Camera camera(LWHeartBeatActivity activity) throws Exception {
        Field field = LWHeartBeatActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(activity);
    }

    /** Feeds 30 NV21 frames a second whose brightness follows a sine at bpm (none when amplitude is 0). */
    private static void feedFrames(LWHeartBeatActivity activity, int millis, double bpm, int luma, int amplitude) throws Exception {
        Camera camera = camera(activity);
        Camera.Size size = camera.getParameters().getPreviewSize();
        int pixels = size.width * size.height;
        byte[] frame = new byte[pixels * 3 / 2];
        for (int i = pixels; i < frame.length; i += 2) {
            frame[i] = (byte) 170; // V: reddish
            frame[i + 1] = (byte) 128; // U
        }
        for (int t = 0; t < millis; t += 33) {
            Arrays.fill(frame, 0, pixels, (byte) Math.round(luma + amplitude * Math.sin(2 * Math.PI * bpm / 60 * t / 1000.0)));
            shadowOf(camera).invokePreviewCallback(frame);
            ShadowLooper.idleMainLooper(33, TimeUnit.MILLISECONDS);
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.call());
    }

    @Test
    public void pulsingFramesGiveTheirRateWhichIsSavedAndListed() throws Exception {
        final LWHeartBeatActivity activity = startMeasuring();
        feedFrames(activity, 21000, 72, 150, 12);

        Intent resultIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LWResultsActivity.class.getName(), resultIntent.getComponent().getClassName());
        HeartRateUser measured = resultIntent.getParcelableExtra("heart");
        int bpm = Integer.parseInt(measured.getHeart());
        assertTrue("bpm " + bpm, Math.abs(bpm - 72) <= 8);

        LWResultsActivity results = Robolectric.buildActivity(LWResultsActivity.class, resultIntent).setup().get();
        assertEquals(bpm + " " + app.getString(R.string.heart_beat_bpm), ((TextView) results.findViewById(R.id.result_heart)).getText().toString());
        results.findViewById(R.id.result_save).performClick();
        waitFor(() -> AppApplication.getInstance().getDaoSession().getHeartRateUserDao().loadAll().size() == 1);

        LWHeartBeatActivity again = Robolectric.buildActivity(LWHeartBeatActivity.class).setup().get();
        final ListView history = again.findViewById(R.id.main_history_recycler);
        waitFor(() -> history.getAdapter().getCount() == 1);
        View row = history.getAdapter().getView(0, null, history);
        assertEquals(String.valueOf(bpm), ((TextView) row.findViewById(R.id.history_item_heart)).getText().toString());

        // A history entry opens with delete, which removes it.
        history.performItemClick(row, 0, 0);
        Intent opened = shadowOf(again).getNextStartedActivity();
        assertEquals("1", opened.getStringExtra("entrance"));
        LWResultsActivity entry = Robolectric.buildActivity(LWResultsActivity.class, opened).setup().get();
        assertEquals(View.VISIBLE, entry.findViewById(R.id.result_remover).getVisibility());
        entry.findViewById(R.id.result_remover).performClick();
        waitFor(() -> AppApplication.getInstance().getDaoSession().getHeartRateUserDao().loadAll().isEmpty());
    }

    @Test
    public void noFingerEndsInTheHelpAfterTheWait() throws Exception {
        LWHeartBeatActivity activity = startMeasuring();
        noFingerEndsInTheHelp(activity);
    }

    /** A second start on the same screen waits for a finger again, not on the first rate. */
    @Test
    public void aSecondMeasureWaitsForTheFingerAgain() throws Exception {
        LWHeartBeatActivity activity = startMeasuring();
        feedFrames(activity, 21000, 72, 150, 12);
        assertEquals(LWResultsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.measure_start).performClick();
        feedFrames(activity, 1000, 72, 40, 0);
        assertEquals(app.getString(R.string.step_wait_finger), ((TextView) activity.findViewById(R.id.measure_title)).getText().toString());
        noFingerEndsInTheHelp(activity);
    }

    private void noFingerEndsInTheHelp(LWHeartBeatActivity activity) throws Exception {
        assertEquals(app.getString(R.string.step_wait_finger), ((TextView) activity.findViewById(R.id.measure_title)).getText().toString());
        // A dark, steady frame: no red from a lit fingertip.
        feedFrames(activity, 6000, 72, 40, 0);

        assertEquals(app.getString(R.string.step_wait_to_start), ((TextView) activity.findViewById(R.id.measure_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.measure_start_rl).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.window_setting_now));
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera(activity).getParameters().getFlashMode());
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }
}
