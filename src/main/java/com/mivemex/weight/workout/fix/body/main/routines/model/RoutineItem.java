/*
 * One row of the routines list, where the type value decides which fields apply. Course and
 * challenge rows use title, image id and course id, title rows use only the title, and the ad row
 * uses adView and adType. The "Car" accessors read and write the plain fields of the same names.
 */
package com.mivemex.weight.workout.fix.body.main.routines.model;

import android.view.View;

public class RoutineItem {
    private String title;
    private int type; //1: course, 2: ad, 3: challenge, 4: title
    private int imageId;
    private int courseId;
    /**
     * Stays null until CardBuilder.updateAdCard sets it on the ad row.
     */
    private View adView;
    /**
     * Set to "facebook" or "admob" by the routines fragment, matching the kind of view stored.
     */
    private String adType;

    public View getAdView() {
        return adView;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public int getCarCourseId() {
        return courseId;
    }

    public void setCarCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getCarImageId() {
        return imageId;
    }

    public void setCarImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getCarTitle() {
        return title;
    }

    public void setCarTitle(String title) {
        this.title = title;
    }

    public int getCarType() {
        return type;
    }

    public void setCarType(int type) {
        this.type = type;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }
}
