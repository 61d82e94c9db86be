package com.mivemex.weight.workout.fix.body.main.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcelable day of a stage: its name, stage label, calories, time and the parts to train.
 */
public class Day implements Parcelable {

    private String dayName;
    private String stage;
    private int calories;
    private int time;
    private ArrayList<Part> part;

    public Day() {
    }

    public String getDayName() {
        return dayName;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public ArrayList<Part> getPart() {
        return part;
    }

    public void setPart(ArrayList<Part> part) {
        this.part = part;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dayName);
        dest.writeString(this.stage);
        dest.writeInt(this.calories);
        dest.writeInt(this.time);
        dest.writeTypedList(this.part);
    }

    protected Day(Parcel in) {
        this.dayName = in.readString();
        this.stage = in.readString();
        this.calories = in.readInt();
        this.time = in.readInt();
        this.part = in.createTypedArrayList(Part.CREATOR);
    }

    public static final Parcelable.Creator<Day> CREATOR = new Parcelable.Creator<Day>() {
        @Override
        public Day createFromParcel(Parcel source) {
            return new Day(source);
        }

        @Override
        public Day[] newArray(int size) {
            return new Day[size];
        }
    };
}
