/*
 * Holds one exercise of a workout: its ID, index, name, duration, repetition count and display
 * resources. It moves between components as a Parcelable. The description, video and thumbnail
 * resource IDs are filled lazily from WorkoutData tables keyed by actionIndex the first time they
 * are read, so an Action built with the five-value constructor still yields resources.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.mivemex.weight.workout.fix.body.main.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivemex.weight.workout.fix.body.data.WorkoutData;

public class Action implements Parcelable {

    private long id;                                                                                                // 当前运动的ID
    private int actionIndex;                                                                                        // 当前运动的index
    private String actionName;                                                                                      // 当前运动的名称
    private long continuedTime;                                                                                     // 当前运动的时长
    private int actionTimes;                                                                                        // 当前运动的次数
    private boolean repeatable;
    private int descriptionResId;                                                                                   // 当前运动的描述
    private String subtitle;
    private int videoResId;                                                                                         // 当前运动的视频资源ID
    private int thumbnailResId;                                                                                     // 当前运动的缩略图资源ID
    /**
     * repeatable, subtitle and sortIndex have no accessors here and are carried only through the
     * parcel.
     */
    private int sortIndex;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes eleven fields in a fixed order. The Parcel constructor reads them back in exactly
        // this order, and any mismatch would shift every later value.
        dest.writeLong(this.id);
        dest.writeInt(this.actionIndex);
        dest.writeString(this.actionName);
        dest.writeLong(this.continuedTime);
        dest.writeInt(this.actionTimes);
        // The boolean goes out as byte 1 or 0, and the constructor treats any nonzero byte as
        // true.
        dest.writeByte(this.repeatable ? (byte) 1 : (byte) 0);
        dest.writeInt(this.descriptionResId);
        dest.writeString(this.subtitle);
        dest.writeInt(this.videoResId);
        dest.writeInt(this.thumbnailResId);
        dest.writeInt(this.sortIndex);
    }

    protected Action(Parcel in) {
        this.id = in.readLong();
        this.actionIndex = in.readInt();
        this.actionName = in.readString();
        this.continuedTime = in.readLong();
        this.actionTimes = in.readInt();
        this.repeatable = in.readByte() != 0;
        this.descriptionResId = in.readInt();
        this.subtitle = in.readString();
        this.videoResId = in.readInt();
        this.thumbnailResId = in.readInt();
        this.sortIndex = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild Action objects, including
     * in lists read by Part.
     */
    public static final Parcelable.Creator<Action> CREATOR = new Parcelable.Creator<Action>() {
        @Override
        public Action createFromParcel(Parcel source) {
            return new Action(source);
        }

        @Override
        public Action[] newArray(int size) {
            return new Action[size];
        }
    };

    /**
     * Leaves the resource IDs at 0, so the first call to each resource getter looks them up.
     * repeatable, subtitle and sortIndex stay false, null and 0.
     */
    public Action(long id,int actionIndex,String actionName,long continuedTime,int actionTimes){
        this.id = id;
        this.actionIndex = actionIndex;
        this.actionName = actionName;
        this.continuedTime = continuedTime;
        this.actionTimes = actionTimes;
    }

    public Action(){}

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getActionIndex() {
        return actionIndex;
    }

    public void setActionIndex(int actionIndex) {
        this.actionIndex = actionIndex;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public long getContinuedTime() {
        return continuedTime;
    }

    public void setContinuedTime(long continuedTime) {
        this.continuedTime = continuedTime;
    }

    public int getActionTimes() {
        return actionTimes;
    }

    public void setActionTimes(int actionTimes) {
        this.actionTimes = actionTimes;
    }

    /**
     * True only for a positive count: 12 gives true, while 0 or a negative value gives false.
     */
    public boolean isTimesAction() {
        return actionTimes > 0;
    }

    /**
     * A value of 0 or below counts as unset, so the ID is taken from
     * WorkoutData.actionDescriptions at actionIndex and stored, and later calls skip the lookup.
     * Changing actionIndex afterwards does not refresh an ID that is already stored.
     */
    public int getDescription() {
        if (descriptionResId <= 0) {
            descriptionResId = WorkoutData.actionDescriptions.get(actionIndex);
        }
        return descriptionResId;
    }

    /**
     * Same lazy lookup as getDescription, using WorkoutData.actionVideos.
     */
    public int getVideoResID() {
        if (videoResId <= 0) {
            videoResId = WorkoutData.actionVideos.get(actionIndex);
        }
        return videoResId;
    }

    /**
     * Same lazy lookup as getDescription, using WorkoutData.actionBackgrounds.
     */
    public int getThumbnailResID() {
        if (thumbnailResId <= 0) {
            thumbnailResId = WorkoutData.actionBackgrounds.get(actionIndex);
        }
        return thumbnailResId;
    }

    /**
     * Copies only the ID, index, name, duration and count. The stored resource IDs, subtitle,
     * repeatable flag and sortIndex keep their current values, so a reused Action can keep
     * resources looked up for its earlier index.
     */
    public void setAction(Action action){
        this.id = action.getId();
        this.actionIndex = action.getActionIndex();
        this.actionName = action.getActionName();
        this.continuedTime = action.getContinuedTime();
        this.actionTimes = action.getActionTimes();
    }
}
