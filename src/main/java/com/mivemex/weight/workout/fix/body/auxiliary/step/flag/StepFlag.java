/*
 * Mutable holder for a single enabled boolean.
 */
package com.mivemex.weight.workout.fix.body.auxiliary.step.flag;

public class StepFlag {

    public boolean enabled;

    public StepFlag() {
    }

    public StepFlag(boolean enabled) {
        this.enabled = enabled;
    }

}
