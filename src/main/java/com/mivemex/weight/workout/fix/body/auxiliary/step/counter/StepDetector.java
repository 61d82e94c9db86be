package com.mivemex.weight.workout.fix.body.auxiliary.step.counter;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Finds steps in accelerometer samples: each step shows as a peak of the acceleration's
 * magnitude. A peak counts when it rises high enough above gravity and above the lowest point
 * since the last step, and comes at least 250 ms after the last step. Every step found goes to
 * the listener.
 */
public class StepDetector implements SensorEventListener {
    // m/s²: gravity (9.81) plus the least push of a step
    private static final float MIN_PEAK = 11.0f;
    // m/s²: least swing from the valley before the peak
    private static final float MIN_SWING = 2.0f;
    private static final long MIN_STEP_INTERVAL_NS = 250000000L;

    private StepEventListener listener;
    private float filtered;
    private float previous;
    private float valley;
    private boolean rising;
    private boolean started;
    private long lastStepTime;

    public void initListener(StepEventListener stepEventListener) {
        listener = stepEventListener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        detect((float) Math.sqrt(x * x + y * y + z * z), event.timestamp);
    }

    /**
     * Takes one sample: the magnitude in m/s² and its time in nanoseconds.
     */
    public void detect(float magnitude, long timeNs) {
        if (!started) {
            started = true;
            filtered = magnitude;
            previous = magnitude;
            valley = magnitude;
            return;
        }
        // A light low-pass filter keeps sensor jitter from making false peaks.
        filtered += (magnitude - filtered) * 0.6f;
        if (filtered > previous) {
            rising = true;
        } else if (filtered < previous && rising) {
            rising = false;
            // previous was a peak
            if (previous >= MIN_PEAK && previous - valley >= MIN_SWING
                    && timeNs - lastStepTime >= MIN_STEP_INTERVAL_NS) {
                lastStepTime = timeNs;
                // the next step's swing is measured from the low that follows this peak
                valley = previous;
                if (listener != null) {
                    listener.countStep();
                }
            }
        }
        valley = Math.min(valley, filtered);
        previous = filtered;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
