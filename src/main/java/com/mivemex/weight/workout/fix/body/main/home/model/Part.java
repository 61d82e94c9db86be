/*
 * Groups the actions of one workout part: a name, two int arrays of action indexes and counts, the
 * Action objects themselves and a sort index. All of them are parceled in a fixed order, which the
 * Parcel constructor reads back in the same sequence.
 */
package com.mivemex.weight.workout.fix.body.main.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Part implements Parcelable{

    private String partName;                               // 部分名称
    private int[] actionIndexes;                              // 需要进行的运动编号
    private int[] actionTimes;
    private ArrayList<Action> actions;                          // 此部分的所有运动
    private int sortIndex;


    public Part() { }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.partName);
        // Null arrays come back as null, since writeIntArray records a null marker that
        // createIntArray turns back into null; the same holds for the actions list.
        dest.writeIntArray(this.actionIndexes);
        dest.writeIntArray(this.actionTimes);
        dest.writeTypedList(this.actions);
        dest.writeInt(this.sortIndex);
    }

    protected Part(Parcel in) {
        this.partName = in.readString();
        this.actionIndexes = in.createIntArray();
        this.actionTimes = in.createIntArray();
        // Each Action is rebuilt through Action.CREATOR, so Action's own write and read order must
        // match as well.
        this.actions = in.createTypedArrayList(Action.CREATOR);
        this.sortIndex = in.readInt();
    }

    public static final Parcelable.Creator<Part> CREATOR = new Parcelable.Creator<Part>() {
        @Override
        public Part createFromParcel(Parcel source) {
            return new Part(source);
        }

        @Override
        public Part[] newArray(int size) {
            return new Part[size];
        }
    };

    public void setPartName(String partName) {
        this.partName = partName;
    }

    /**
     * Returns the stored array itself, so changes a caller makes show up in this Part and in the
     * next parcel write.
     */
    public int[] getActionIndex() {
        return actionIndexes;
    }

    public void setActionIndex(int[] actionIndexes) {
        this.actionIndexes = actionIndexes;
    }

    public int[] getActionTimes() {
        return actionTimes;
    }

    public void setActionTimes(int[] actionTimes) {
        this.actionTimes = actionTimes;
    }

    public ArrayList<Action> getActions() {
        return actions;
    }

    public void setActions(ArrayList<Action> actions) {
        this.actions = actions;
    }
}
