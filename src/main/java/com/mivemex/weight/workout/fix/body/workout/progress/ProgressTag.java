/*
 * Declares an empty class; nothing is stored or computed here.
 */
package com.mivemex.weight.workout.fix.body.workout.progress;

public class ProgressTag {

}
