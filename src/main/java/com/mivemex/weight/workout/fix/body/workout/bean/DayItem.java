/*
 * Describes one day row by a title and two flags; SevenDayWorkoutFragment.update builds one per
 * course day, setting accomplish for days before the finished count and unlock up to it.
 */
package com.mivemex.weight.workout.fix.body.workout.bean;

public class DayItem {
    private String title;
    private boolean unlock;
    private boolean accomplish;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isUnlock() {
        return unlock;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }

    public boolean isAccomplish() {
        return accomplish;
    }

    public void setAccomplish(boolean accomplish) {
        this.accomplish = accomplish;
    }
}
