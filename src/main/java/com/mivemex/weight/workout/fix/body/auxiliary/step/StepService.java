/*
 * Counts the day's steps inside a service, reading the hardware step counter, the step detector
 * or, failing both, accelerometer data passed through StepCounter. Each reading updates stepCount.
 * refreshSteps then stores it with the event time in preferences, posts EventBus events and
 * restarts a delayed handler message; when that message arrives, the count is written into the
 * day's StepBean through StepManager. lastEventTime is shared state: when its day is no longer
 * today, the old day's count is saved and stepCount restarts at zero. A StepFlag event saves the
 * count and, when enabled, clears it.
 */
package com.mivemex.weight.workout.fix.body.auxiliary.step;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;

import com.mivemex.weight.workout.fix.body.auxiliary.step.counter.StepChangeListener;
import com.mivemex.weight.workout.fix.body.auxiliary.step.counter.StepCounter;
import com.mivemex.weight.workout.fix.body.auxiliary.step.bean.StepBean;
import com.mivemex.weight.workout.fix.body.auxiliary.step.flag.StepFlag;
import com.mivemex.weight.workout.fix.body.auxiliary.step.flag.StepPlaceholder;
import com.mivemex.weight.workout.fix.body.auxiliary.step.manager.StepManager;
import com.mivemex.weight.workout.fix.body.base.BaseService;
import com.mivemex.weight.workout.fix.body.app.notification.event.ToggleEvent;
import com.mivemex.weight.workout.fix.body.log.LogUtils;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;
import com.mivemex.weight.workout.fix.body.util.time.TimeUtil;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StepService extends BaseService implements SensorEventListener {
    private SensorManager sensorManager;
    private StepCounter stepCounter;
    /**
     * Holds 19 or 18 once a hardware sensor is registered, and stays -1 when the accelerometer
     * path is used.
     */
    private int sensorType = -1;
    private StepHandler refreshHandler;
    /**
     * Time of the last refresh. Its day decides where saveLastSteps writes and whether a new day
     * has begun.
     */
    private long lastEventTime;
    private SimpleDateFormat dateFormat;
    /**
     * Start of the current run of sensor events; 0 means no run has started.
     */
    private long sessionStartTime;
    private boolean initialized = false;
    /**
     * Cumulative hardware counter value at this service's first event; later deltas are measured
     * from it.
     */
    private int currentStepOffset = 0;
    /**
     * Delta already added to stepCount, so each event adds only the new part.
     */
    private int previousStepDelta = 0;
    private int savedSteps = 0;
    /**
     * Today's step count, the value every save and refresh uses.
     */
    private int stepCount;

    @Override
    public void onCreate() {
        super.onCreate();
        // Restoring the last event time lets a restart on a later day still detect the day change
        // and file the old count under its own date.
        lastEventTime = PreferenceHelper.getLong("key_last_event_time", 0L);
        refreshHandler = new StepHandler(this);
        initialized = false;
        dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        registerSensors();
        // The guard keeps a re-created service from registering with EventBus twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshHandler != null) {
            // Drops a pending delayed save, since saveLastSteps below writes the count directly.
            refreshHandler.removeMessages(1);
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            if (stepCounter != null && stepCounter.getStepDetector() != null) {
                sensorManager.unregisterListener(stepCounter.getStepDetector());
            }
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        saveLastSteps();
    }

    // Prefers the hardware step counter (19), then the step detector (18), else falls back to the accelerometer.
    private void registerSensors() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor stepCounterSensor = sensorManager.getDefaultSensor(19);
        Sensor stepDetectorSensor = sensorManager.getDefaultSensor(18);
        if (stepCounterSensor != null) {
            sensorType = 19;
            sensorManager.registerListener(this, stepCounterSensor, 3);
        } else if (stepDetectorSensor != null) {
            sensorType = 18;
            sensorManager.registerListener(this, stepDetectorSensor, 3);
        } else {
            registerStepCounter();
        }
    }

    private void registerStepCounter() {
        // Seeds the accelerometer counter with today's stored count, so counting resumes from it.
        StepBean stepBean = StepManager.getInstance().queryCurrentDayStepBean();
        if (stepBean != null) {
            stepCount = stepBean.getCount();
        }
        stepCounter = new StepCounter();
        // setSteps runs before initListener, so this seed triggers no stepChanged callback.
        stepCounter.setSteps(stepCount);
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(1);
        sensorManager.registerListener(stepCounter.getStepDetector(), accelerometerSensor, 2);
        stepCounter.initListener(new StepChangeListener() {
            @Override
            public void stepChanged(int totalSteps) {
                // On a new day the old count is saved under lastEventTime's date, and both
                // counters restart at zero; the total from this callback is discarded.
                if (!TimeUtil.isToday(lastEventTime)) {
                    saveLastSteps();
                    if (stepCounter != null) {
                        stepCounter.totalSteps = 0;
                    }
                    stepCount = 0;
                } else {
                    stepCount = totalSteps;
                }
                refreshSteps();
            }
        });
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (sensorType == 19) {
            if (sessionStartTime <= 0L) {
                sessionStartTime = System.currentTimeMillis();
            }
            int cumulativeSteps = (int) event.values[0];
            if (!initialized) {
                initialized = true;
                StepBean stepBean = StepManager.getInstance().queryCurrentDayStepBean();
                // The first reading only sets the baseline and adds no steps.
                currentStepOffset = cumulativeSteps;
                if (stepBean != null) {
                    stepCount = stepBean.getCount();
                } else {
                    // With no record for today, one is written now with the current count.
                    saveStepsForDate(System.currentTimeMillis());
                }
            } else {
                // A day change saves the old count and restarts at zero. previousStepDelta is
                // kept, so only steps beyond the last applied delta land on the new day.
                if (!TimeUtil.isToday(lastEventTime)) {
                    saveLastSteps();
                    stepCount = 0;
                }
                // Example: the first event of 5000 sets the offset, and the stored count is 120.
                // An event of 5003 gives delta 3 and adds 3-0, making 123. An event of 5007 gives
                // delta 7 and adds 7-3, making 127.
                int stepDelta = cumulativeSteps - currentStepOffset;
                stepCount += stepDelta - previousStepDelta;
                previousStepDelta = stepDelta;
            }
        } else if (sensorType == 18) {
            if (sessionStartTime <= 0L) {
                sessionStartTime = System.currentTimeMillis();
            }
            if (!initialized) {
                initialized = true;
                StepBean stepBean = StepManager.getInstance().queryCurrentDayStepBean();
                if (stepBean != null) {
                    stepCount = stepBean.getCount();
                } else {
                    saveStepsForDate(System.currentTimeMillis());
                }
            } else if (!TimeUtil.isToday(lastEventTime)) {
                saveLastSteps();
                stepCount = 0;
            }
            // Each detector event with value 1.0 counts as one step.
            if (event.values[0] == 1.0D) {
                stepCount++;
            }
        }
        refreshSteps();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Subscribe
    public void onEvent(StepFlag stepFlag) {
        // The current count is saved under lastEventTime's day first, so clearing it loses nothing
        // already counted.
        saveLastSteps();
        if (stepFlag.enabled) {
            resetSteps();
        }
    }

    private void saveLastSteps() {
        saveStepsForDate(lastEventTime);
    }

    private void saveStepsForDate(long timestamp) {
        // Read once, so the same count is both stored and recorded in savedSteps.
        int stepCount = this.stepCount;
        // A zero timestamp, as when no event time was ever stored, skips saving.
        if (timestamp != 0L) {
            try {
                long dateStartTime = getDayStart(timestamp);
                StepBean stepBean = StepManager.getInstance().queryStepBeanByDate(dateStartTime);
                if (stepBean == null) {
                    stepBean = new StepBean();
                }
                stepBean.setCount(stepCount);
                StepBean calculatedStep = StepManager.getInstance().calculateStep(stepBean);
                // The date is set to the day start, so every save made during one day carries the
                // same date value.
                calculatedStep.setDate(dateStartTime);
                StepManager.getInstance().insertStepBean(calculatedStep);
                savedSteps = stepCount;
                if (PreferenceHelper.getBoolean("abs_shortcut_toggle", true)) {
                    EventBus.getDefault().post(new ToggleEvent(true));
                }
                EventBus.getDefault().post(new StepPlaceholder());
            } catch (Exception e) {
                // Any failure is only printed; the count still stays in memory and in preferences.
                e.printStackTrace();
            }
        }
    }

    private void refreshSteps() {
        // The live count goes to preferences on every event, while the database write is deferred
        // below.
        PreferenceHelper.setInt("key_current_step_count", stepCount);
        lastEventTime = System.currentTimeMillis();
        if (lastEventTime > 0L) {
            PreferenceHelper.setLong("key_last_event_time", lastEventTime);
        }
        if (dateFormat != null) {
            LogUtils.i("rq", "当前步数为 " + stepCount + " 当前时间 " + dateFormat.format(lastEventTime));
        }
        // Example: for a run starting at time t, the first refresh at or after t+10s posts a
        // ToggleEvent and clears sessionStartTime, so the next sensor event starts a new run. In
        // the accelerometer path the value stays 0, so every refresh passes this check.
        if (System.currentTimeMillis() - sessionStartTime >= 10000L) {
            sessionStartTime = 0L;
            if (PreferenceHelper.getBoolean("abs_shortcut_toggle", true)) {
                EventBus.getDefault().post(new ToggleEvent(true));
            }
        }
        // Persist the count once no new step has arrived for 5 seconds.
        if (refreshHandler != null) {
            refreshHandler.removeMessages(1);
            refreshHandler.sendEmptyMessageDelayed(1, 5000L);
        }
        EventBus.getDefault().post(new StepPlaceholder());
    }

    private void resetSteps() {
        // Stamping the current time makes the next event count toward today instead of triggering
        // a day-change save.
        lastEventTime = System.currentTimeMillis();
        stepCount = 0;
        PreferenceHelper.setInt("key_current_step_count", stepCount);
        if (stepCounter != null) {
            stepCounter.totalSteps = 0;
            // Clearing consecutiveSteps makes the accelerometer path wait for another run of 10
            // detections before counting.
            stepCounter.consecutiveSteps = 0;
        }
        if (PreferenceHelper.getBoolean("abs_shortcut_toggle", true)) {
            EventBus.getDefault().post(new ToggleEvent(true));
        }
    }

    private long getDayStart(long timestamp) {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(" yyyy/MM/dd", Locale.CHINA);
        }
        long dayStart = 0L;
        try {
            // Formatting to a date string and parsing it back drops the time of day, giving
            // midnight of that day in the default time zone. A parse failure returns 0.
            String dateString = dateFormat.format(timestamp);
            dayStart = dateFormat.parse(dateString).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dayStart;
    }

    /**
     * Holds the service weakly, so a pending message does not keep a destroyed service alive; a
     * cleared reference skips the save.
     */
    private static class StepHandler extends Handler {
        private WeakReference<StepService> serviceRef;

        public StepHandler(StepService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (serviceRef != null && serviceRef.get() != null) {
                StepService service = serviceRef.get();
                if (message.what == 1) {
                    service.saveLastSteps();
                }
            }
        }
    }
}
