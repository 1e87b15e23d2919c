/*
 * Keeps one lock operation as a Room row with an id that Room generates itself. Equality and
 * hashing ignore that id and compare lock, key, type, opening way and time. This lets a list of
 * records fetched again be matched against rows already stored.
 */
package com.ut.database.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

/**
 * An operation record of a lock.
 */
@Entity
public class Record {
    /**
     * Room gives a new id to a record inserted with id 0, the default for a record built in code.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    private String icon;
    private String operator;
    private long userId;
    private long lockId;
    private long keyId;
    private int type;
    private String keyName;
    private String description;
    /**
     * One of the five fields that decide equality; changing it on a record already held in a
     * HashSet or used as a map key leaves that entry under its old hash.
     */
    private long createTime;
    private String time;
    private String userName;
    private String headPic;
    private int openLockType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getLockId() {
        return lockId;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    public long getKeyId() {
        return keyId;
    }

    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public int getOpenLockType() {
        return openLockType;
    }

    public void setOpenLockType(int openLockType) {
        this.openLockType = openLockType;
    }

    /**
     * Two records are the same event when lock, key, type, way of opening and time agree; the
     * row id is left out, so a record read back from the lock matches its stored copy.
     */
    @Override
    public boolean equals(Object o) {
        // An instanceof test, so a subclass instance with the same five values also counts as
        // equal.
        if (!(o instanceof Record)) {
            return false;
        }
        Record r = (Record) o;
        // For example, lockId 7, keyId 3, type 1, openLockType 2 and the same createTime match
        // even when one id is 10 and the other is 0.
        return lockId == r.lockId && keyId == r.keyId && type == r.type
                && openLockType == r.openLockType && createTime == r.createTime;
    }

    @Override
    public int hashCode() {
        // Built from the same five fields that equals compares, so equal records share a hash.
        return Objects.hash(lockId, keyId, type, openLockType, createTime);
    }
}
