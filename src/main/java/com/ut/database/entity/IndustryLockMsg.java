/*
 * Carries one lock cylinder and the user's binding to it. It can cross Android components as a
 * Parcelable and can also be written with Java serialization, and both leave the choose flag
 * behind. Apart from choose it has no setters; the parcel constructor is its only shown way to
 * fill the other fields.
 */
package com.ut.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A lock cylinder of an industry lock and the current user's binding to it.
 */
public class IndustryLockMsg implements Parcelable, Serializable {
    private long lockInnerId;
    private String lockInnerName;
    private long lockInnerUserRelId;
    private String identifier;
    private int bindStatus;
    private int bindType;
    private int userType;
    /**
     * Whether the cylinder is picked in a list; it is neither stored nor parcelled.
     */
    private transient boolean choose;

    public IndustryLockMsg() {
    }

    public long getLockInnerId() {
        return lockInnerId;
    }

    public String getLockInnerName() {
        return lockInnerName;
    }

    public long getLockInnerUserRelId() {
        return lockInnerUserRelId;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public int getBindType() {
        return bindType;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added to one must
     * be added to the other at the same place, or every later value is read wrong.
     */
    protected IndustryLockMsg(Parcel in) {
        lockInnerId = in.readLong();
        lockInnerName = in.readString();
        lockInnerUserRelId = in.readLong();
        identifier = in.readString();
        bindStatus = in.readInt();
        bindType = in.readInt();
        userType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(lockInnerId);
        dest.writeString(lockInnerName);
        dest.writeLong(lockInnerUserRelId);
        dest.writeString(identifier);
        dest.writeInt(bindStatus);
        dest.writeInt(bindType);
        dest.writeInt(userType);
    }

    /**
     * 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by name to rebuild objects from a parcel.
     */
    public static final Creator<IndustryLockMsg> CREATOR = new Creator<IndustryLockMsg>() {
        @Override
        public IndustryLockMsg createFromParcel(Parcel in) {
            return new IndustryLockMsg(in);
        }

        @Override
        public IndustryLockMsg[] newArray(int size) {
            return new IndustryLockMsg[size];
        }
    };
}
