/*
 * Describes one stage of a plan: its name, total and finished day counts, an unlocked flag and its
 * list of Day entries. It is parceled so it can be passed between components. The day list is
 * written as a typed list and rebuilt with Day.CREATOR, so the order of writes and reads must
 * match.
 */
package com.mivemex.weight.workout.fix.body.main.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LWStage implements Parcelable{

    private String stageName;
    private int totalDay;
    private int finishDay;
    private boolean unlocked;
    private ArrayList<Day> days;

    public void setStageName(String stageName) {
        this.stageName = stageName;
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

    /**
     * Complete once finishDay reaches totalDay. For example, 5 of 7 is incomplete, 7 of 7 or 8 of
     * 7 is complete, and a stage with totalDay 0 is complete from the start.
     */
    public boolean isComplete() {
        return finishDay >= totalDay;
    }

    public ArrayList<Day> getDays(){
        return days;
    }

    public void setDays(ArrayList<Day> days){
        this.days = days;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.stageName);
        dest.writeInt(this.totalDay);
        dest.writeInt(this.finishDay);
        dest.writeByte(this.unlocked ? (byte) 1 : (byte) 0);
        // A null days list is written as a null marker and comes back as null from
        // createTypedArrayList, not as an empty list.
        dest.writeTypedList(this.days);
    }

    public LWStage() {
    }

    protected LWStage(Parcel in) {
        this.stageName = in.readString();
        this.totalDay = in.readInt();
        this.finishDay = in.readInt();
        this.unlocked = in.readByte() != 0;
        this.days = in.createTypedArrayList(Day.CREATOR);
    }

    public static final Parcelable.Creator<LWStage> CREATOR = new Parcelable.Creator<LWStage>() {
        @Override
        public LWStage createFromParcel(Parcel source) {
            return new LWStage(source);
        }

        @Override
        public LWStage[] newArray(int size) {
            return new LWStage[size];
        }
    };
}
