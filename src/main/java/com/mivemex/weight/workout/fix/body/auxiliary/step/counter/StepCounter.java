/*
 * Turns raw detections into a step total. StepCounter registers itself as its StepDetector's
 * listener. countStep accepts detections only within a run of closely spaced ones and reports
 * totalSteps to the StepChangeListener. The owner resets the public counters directly.
 */
package com.mivemex.weight.workout.fix.body.auxiliary.step.counter;

public class StepCounter implements StepEventListener {
    public int consecutiveSteps = 0;
    public int totalSteps = 0;

    private long previousTimestamp = 0L;
    private long lastTimestamp = 0L;

    private StepChangeListener listener;
    private StepDetector stepDetector = new StepDetector();

    public StepCounter() {
        stepDetector.initListener(this);
    }

    public StepDetector getStepDetector() {
        return stepDetector;
    }

    // Steps only start counting after 10 detections with gaps of at most 3 seconds.
    @Override
    public void countStep() {
        previousTimestamp = lastTimestamp;
        lastTimestamp = System.currentTimeMillis();
        // Example: with detections 1 s apart, consecutiveSteps climbs to 9, the tenth detection
        // adds all 10 at once, and each later one adds 1. A gap over 3 s restarts the run at 1
        // without changing totalSteps.
        if (lastTimestamp - previousTimestamp <= 3000L) {
            if (consecutiveSteps < 9) {
                consecutiveSteps++;
            } else if (consecutiveSteps == 9) {
                consecutiveSteps++;
                totalSteps += consecutiveSteps;
                notifyListener();
            } else {
                totalSteps++;
                notifyListener();
            }
        } else {
            consecutiveSteps = 1;
        }
    }

    public void initListener(StepChangeListener stepChangeListener) {
        listener = stepChangeListener;
    }

    public void notifyListener() {
        if (listener != null) {
            listener.stepChanged(totalSteps);
        }
    }

    public void setSteps(int steps) {
        totalSteps = steps;
        consecutiveSteps = 0;
        // Clearing the timestamps makes the next detection start a fresh run at 1.
        previousTimestamp = 0L;
        lastTimestamp = 0L;
        // Reports the new total at once, but only if a listener is already set.
        notifyListener();
    }
}
