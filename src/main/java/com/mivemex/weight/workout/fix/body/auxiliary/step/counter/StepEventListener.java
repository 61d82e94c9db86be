/*
 * Single-method callback that StepCounter implements to receive each raw detection.
 */
package com.mivemex.weight.workout.fix.body.auxiliary.step.counter;

public interface StepEventListener {
    void countStep();
}
