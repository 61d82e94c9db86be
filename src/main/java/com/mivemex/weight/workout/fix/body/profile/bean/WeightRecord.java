/*
 * Serializable record of one day's weight, height and BMI, ordered ascending by its day value so
 * sorting a list of records orders them by that field.
 */
package com.mivemex.weight.workout.fix.body.profile.bean;

import java.io.Serializable;

public class WeightRecord implements Serializable,Comparable<WeightRecord>{
    /**
     * Boxed so it can stay null until the record is stored; AchieveManager overwrites it with an
     * existing row's id when the day already has a row.
     */
    private Long id;
    private long day;
    private float weight;
    private float height;
    private float bmi;

    /**
     * The BMI is stored exactly as passed; it is not derived here from the weight and height.
     */
    public WeightRecord(Long id, long day, float weight, float height, float bmi) {
        this.id = id;
        this.day = day;
        this.weight = weight;
        this.height = height;
        this.bmi = bmi;
    }

    public WeightRecord() {
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
    public long getDay() {
        return day;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getBMI() {
        return bmi;
    }

    public void setBMI(float bmi) {
        this.bmi = bmi;
    }

    @Override
    public int compareTo(WeightRecord weightLog) {
        return compare(day,weightLog.getDay());
    }

    /**
     * Three-way comparison without subtraction, so large differences cannot overflow: compare(3,
     * 5) gives -1, compare(5, 5) gives 0, compare(7, 5) gives 1.
     */
    public static int compare(long x, long y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }
}
