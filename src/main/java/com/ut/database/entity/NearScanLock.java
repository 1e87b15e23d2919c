/*
 * Holds one lock found by a scan, passes between Android components as a Parcelable, and has no
 * Room annotation, so it is no table. Only mac, name and bindStatus can be changed after it is
 * built. Equality and hashing use the MAC alone, so sets and list lookups treat two results for
 * one lock as one entry.
 */
package com.ut.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A lock found by a scan, as the server describes it to the current user.
 */
public class NearScanLock implements Parcelable {
    private long id;
    private String mac;
    private String name;
    private int type;
    private int bindStatus;
    private int bindType;
    private int keyStatus;
    private int appType;

    public NearScanLock() {
    }

    public long getId() {
        return id;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public int getBindType() {
        return bindType;
    }

    public int getKeyStatus() {
        return keyStatus;
    }

    public int getAppType() {
        return appType;
    }

    /**
     * Two results stand for the same lock when their MACs are equal.
     */
    @Override
    public boolean equals(Object o) {
        // Only the MAC is compared, so id, name and bind state play no part, and two results that
        // both have a null MAC count as the same lock.
        return o instanceof NearScanLock && Objects.equals(mac, ((NearScanLock) o).mac);
    }

    @Override
    public int hashCode() {
        // Built from mac alone so that it agrees with equals; a null mac hashes to 0.
        return Objects.hashCode(mac);
    }

    /**
     * Reads the eight fields in the order writeToParcel writes them; changing one side only shifts
     * every later value.
     */
    protected NearScanLock(Parcel in) {
        id = in.readLong();
        mac = in.readString();
        name = in.readString();
        type = in.readInt();
        bindStatus = in.readInt();
        bindType = in.readInt();
        keyStatus = in.readInt();
        appType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor above.
        dest.writeLong(id);
        dest.writeString(mac);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeInt(bindStatus);
        dest.writeInt(bindType);
        dest.writeInt(keyStatus);
        dest.writeInt(appType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild a NearScanLock from a Parcel through the protected constructor.
     */
    public static final Creator<NearScanLock> CREATOR = new Creator<NearScanLock>() {
        @Override
        public NearScanLock createFromParcel(Parcel in) {
            return new NearScanLock(in);
        }

        @Override
        public NearScanLock[] newArray(int size) {
            return new NearScanLock[size];
        }
    };
}
