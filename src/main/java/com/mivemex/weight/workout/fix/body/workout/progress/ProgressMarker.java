/*
 * Declares an empty class; its instances carry no state or behaviour.
 */
package com.mivemex.weight.workout.fix.body.workout.progress;

public class ProgressMarker {
}
