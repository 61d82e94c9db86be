package com.mivemex.weight.workout.fix.body.main.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcelable course row. Everything but stages is a column of the course table; stages are read
 * from the course's asset by CourseLoader.
 */
public class Course implements Parcelable {

    private long id;
    private String courseName;
    private int courseID;
    private int effectType;
    private int levelType;
    private int difficult;
    private int totalDay;
    private int finishDay;
    private ArrayList<LWStage> stages;

    public Course(long id, String courseName, int courseID, int effectType, int levelType, int difficult,
                  int totalDay, int finishDay) {
        this.id = id;
        this.courseName = courseName;
        this.courseID = courseID;
        this.effectType = effectType;
        this.levelType = levelType;
        this.difficult = difficult;
        this.totalDay = totalDay;
        this.finishDay = finishDay;
    }

    public Course() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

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

    public int getEffectType() {
        return effectType;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public int getLevelType() {
        return levelType;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    public int getDifficult() {
        return difficult;
    }

    public void setDifficult(int difficult) {
        this.difficult = difficult;
    }

    public int getTotalDay() {
        return totalDay;
    }

    public void setTotalDay(int totalDay) {
        this.totalDay = totalDay;
    }

    public int getFinishDay() {
        return finishDay;
    }

    public void setFinishDay(int finishDay) {
        this.finishDay = finishDay;
    }

    public ArrayList<LWStage> getStages() {
        return stages;
    }

    public void setStages(ArrayList<LWStage> stages) {
        this.stages = stages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.courseName);
        dest.writeInt(this.courseID);
        dest.writeInt(this.effectType);
        dest.writeInt(this.levelType);
        dest.writeInt(this.difficult);
        dest.writeInt(this.totalDay);
        dest.writeInt(this.finishDay);
        dest.writeTypedList(this.stages);
    }

    protected Course(Parcel in) {
        this.id = in.readLong();
        this.courseName = in.readString();
        this.courseID = in.readInt();
        this.effectType = in.readInt();
        this.levelType = in.readInt();
        this.difficult = in.readInt();
        this.totalDay = in.readInt();
        this.finishDay = in.readInt();
        this.stages = in.createTypedArrayList(LWStage.CREATOR);
    }

    public static final Parcelable.Creator<Course> CREATOR = new Parcelable.Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel source) {
            return new Course(source);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };
}
