/*
 * Callback that receives the running step total whenever StepCounter reports it.
 */
package com.mivemex.weight.workout.fix.body.auxiliary.step.counter;

public interface StepChangeListener {
    void stepChanged(int steps);
}
