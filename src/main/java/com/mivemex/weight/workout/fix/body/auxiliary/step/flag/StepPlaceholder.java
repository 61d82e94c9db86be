/*
 * Empty class with no fields or methods.
 */
package com.mivemex.weight.workout.fix.body.auxiliary.step.flag;

public class StepPlaceholder {
}
