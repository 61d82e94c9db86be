/*
 * Describes one workout session so that it can travel between Android components inside an Intent.
 * SevenDayWorkoutFragment builds one with the course name, stage, day and calories, adds the
 * course id and finished-day count, and passes it as an extra; the receiver rebuilds it through
 * CREATOR. writeToParcel and the Parcel constructor must move all ten fields in the same order and
 * with the same types, or values shift into the wrong fields.
 */
package com.mivemex.weight.workout.fix.body.workout.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkoutBean implements Parcelable {

    /**
     * Sets only the four given fields; the id, counters, start time and finish day keep their
     * default zero until their setters run.
     */
    public WorkoutBean(String courseName, int stage, int day, int totalCalories) {
        this.courseName = courseName;
        this.stage = stage;
        this.day = day;
        this.totalCalories = totalCalories;
    }

    public WorkoutBean() {
    }

    /**
     * Reads in exactly the sequence that writeToParcel writes: one string, seven ints, a long,
     * then a last int. A new field must be added at the same spot in both methods.
     */
    protected WorkoutBean(Parcel in) {
        courseName = in.readString();
        courseID = in.readInt();
        stage = in.readInt();
        day = in.readInt();
        depleteCalories = in.readInt();
        totalCalories = in.readInt();
        workoutTime = in.readInt();
        exerciseAmount = in.readInt();
        startTime = in.readLong();
        courseFinishDay = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; newArray only
     * allocates an empty array of the requested size.
     */
    public static final Creator<WorkoutBean> CREATOR = new Creator<WorkoutBean>() {
        @Override
        public WorkoutBean createFromParcel(Parcel in) {
            return new WorkoutBean(in);
        }

        @Override
        public WorkoutBean[] newArray(int size) {
            return new WorkoutBean[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the string first, then the ints and the long in field order; flags goes unused
     * because every field is a primitive or a string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(courseName);
        dest.writeInt(courseID);
        dest.writeInt(stage);
        dest.writeInt(day);
        dest.writeInt(depleteCalories);
        dest.writeInt(totalCalories);
        dest.writeInt(workoutTime);
        dest.writeInt(exerciseAmount);
        dest.writeLong(startTime);
        dest.writeInt(courseFinishDay);
    }

    private String courseName;
    private int courseID;
    private int stage;
    private int day;
    private int depleteCalories;
    private int totalCalories;
    private int workoutTime;
    private int exerciseAmount;
    private long startTime;
    private int courseFinishDay;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getCourseID() {
        return courseID;
    }

    public void setCourseID(int courseID) {
        this.courseID = courseID;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getDepleteCalories() {
        return depleteCalories;
    }

    public void setDepleteCalories(int depleteCalories) {
        this.depleteCalories = depleteCalories;
    }

    public int getTotalCalories() {
        return totalCalories;
    }

    public void setTotalCalories(int totalCalories) {
        this.totalCalories = totalCalories;
    }

    public int getWorkoutTime() {
        return workoutTime;
    }

    public void setWorkoutTime(int workoutTime) {
        this.workoutTime = workoutTime;
    }

    public int getExerciseAmount() {
        return exerciseAmount;
    }

    public void setExerciseAmount(int exerciseAmount) {
        this.exerciseAmount = exerciseAmount;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getCourseFinishDay() {
        return courseFinishDay;
    }

    public void setCourseFinishDay(int courseFinishDay) {
        this.courseFinishDay = courseFinishDay;
    }
}
