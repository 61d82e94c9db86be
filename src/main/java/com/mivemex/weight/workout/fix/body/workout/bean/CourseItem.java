/*
 * Holds a Course with an int type tag, both fixed at construction, plus an Android View and a
 * string ad type that stay null until their setters run, so readers must handle null.
 */
package com.mivemex.weight.workout.fix.body.workout.bean;

import android.view.View;

import com.mivemex.weight.workout.fix.body.main.home.model.Course;

public class CourseItem {
    private Course course;
    private int type;

    private View adView;
    private String adType;

    public CourseItem(Course course, int type) {
        this.course = course;
        this.type = type;
    }

    public Course getCourse() {
        return course;
    }

    public int getType() {
        return type;
    }

    public View getAdView() {
        return adView;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }
}
