/*
 * A Parcelable record that lets a heart-rate entry move between Android components, holding a
 * nullable Long id and four strings: time, content, heart and record. Constructors and setters
 * fill the fields. writeToParcel and the Parcel constructor serialize them in one fixed order,
 * with a presence byte ahead of the id so a null id survives the round trip. CREATOR is the hook
 * Android uses to rebuild instances and arrays from a parcel.
 */
package com.mivemex.weight.workout.fix.body.auxiliary.heartbeat.user;

import android.os.Parcel;
import android.os.Parcelable;

public class HeartRateUser implements Parcelable {
    private Long id;
    private String time;
    private String content;
    private String heart;
    private String  record;

    public HeartRateUser() {
    }

    /**
     * The fifth argument, named sync, is stored in the record field and read back through
     * getRecord.
     */
    public HeartRateUser(Long id, String time, String content, String heart,String  sync) {
        this.id = id;
        this.time = time;
        this.content = content;
        this.heart = heart;
        this.record = sync;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHeart() {
        return heart;
    }

    public void setHeart(String heart) {
        this.heart = heart;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    /**
     * Must read in exactly the order writeToParcel writes: the flag byte, the optional long, then
     * time, content, heart and record. Changing the order on one side alone shifts every later
     * field.
     */
    protected HeartRateUser(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        time = in.readString();
        content = in.readString();
        heart = in.readString();
        record = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A flag byte of 0 means a null id with no long following it. For example, id 42 writes
        // byte 1 and then the long 42.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(time);
        dest.writeString(content);
        dest.writeString(heart);
        dest.writeString(record);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public static final Creator<HeartRateUser> CREATOR = new Creator<HeartRateUser>() {
        @Override
        public HeartRateUser createFromParcel(Parcel in) {
            return new HeartRateUser(in);
        }

        @Override
        public HeartRateUser[] newArray(int size) {
            return new HeartRateUser[size];
        }
    };
}
