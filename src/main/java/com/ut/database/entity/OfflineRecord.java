/*
 * Room entity for one stored record, keyed by an id that SQLite assigns. It carries lock, key and
 * user ids, position, app and system version strings, and several integer codes, all as plain
 * fields behind getters and setters with no checks. Room reads and writes the private fields
 * through these accessors, so each persisted field needs its matching pair.
 */
package com.ut.database.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class OfflineRecord {
    private String appVersion;
    private long cardOpenUserId;
    /**
     * Stored as a number, unlike the string times in NotificationMessage; whoever fills it sets
     * the unit.
     */
    private long createTime;
    private int electric;
    @PrimaryKey(autoGenerate = true)
    private long id;
    private long keyId;
    /**
     * Coordinates are kept as text in whatever format the caller wrote, with no numeric range
     * check.
     */
    private String latitude;
    private int lineType;
    private long lockId;
    private String lockInnerId;
    private String lockInnerName;
    private long lockInnerUserRelId;
    private String longitude;
    private String mobileSysVersion;
    /**
     * Integer codes whose meanings are not defined in this class; an unset code stays 0.
     */
    private int openFailType;
    private int openLockType;
    private int type;

    public String getAppVersion() {
        return this.appVersion;
    }

    public long getCardOpenUserId() {
        return this.cardOpenUserId;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public int getElectric() {
        return this.electric;
    }

    public long getId() {
        return this.id;
    }

    public long getKeyId() {
        return this.keyId;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public int getLineType() {
        return this.lineType;
    }

    public long getLockId() {
        return this.lockId;
    }

    public String getLockInnerId() {
        return this.lockInnerId;
    }

    public String getLockInnerName() {
        return this.lockInnerName;
    }

    public long getLockInnerUserRelId() {
        return this.lockInnerUserRelId;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public String getMobileSysVersion() {
        return this.mobileSysVersion;
    }

    public int getOpenFailType() {
        return this.openFailType;
    }

    public int getOpenLockType() {
        return this.openLockType;
    }

    public int getType() {
        return this.type;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCardOpenUserId(long cardOpenUserId) {
        this.cardOpenUserId = cardOpenUserId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setElectric(int electric) {
        this.electric = electric;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    public void setLockInnerId(String lockInnerId) {
        this.lockInnerId = lockInnerId;
    }

    public void setLockInnerName(String lockInnerName) {
        this.lockInnerName = lockInnerName;
    }

    public void setLockInnerUserRelId(long lockInnerUserRelId) {
        this.lockInnerUserRelId = lockInnerUserRelId;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMobileSysVersion(String mobileSysVersion) {
        this.mobileSysVersion = mobileSysVersion;
    }

    public void setOpenFailType(int openFailType) {
        this.openFailType = openFailType;
    }

    public void setOpenLockType(int openLockType) {
        this.openLockType = openLockType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
