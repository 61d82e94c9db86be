/*
 * Holds a finished-day count fixed at construction; the no-argument constructor leaves it at 0.
 */
package com.mivemex.weight.workout.fix.body.workout.progress;

public class FinishProgress {

    private int finishDay;

    /*
    * 记录完成的天数
     */
    public FinishProgress() {};

    public FinishProgress(int finishDayNum) {

        finishDay = finishDayNum;

    }

    public int getFinishDay() {

        return finishDay;

    }

}
