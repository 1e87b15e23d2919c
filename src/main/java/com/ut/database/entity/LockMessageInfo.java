/*
 * Room keeps each message about a lock as a row keyed by its own long id, which the message must
 * already carry; values are set and read through plain accessors.
 */
package com.ut.database.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One message about a lock.
 */
@Entity
public class LockMessageInfo {
    /**
     * Not generated by Room, so two messages stored with the same id, including two left at the
     * default 0, collide on the key.
     */
    @PrimaryKey
    private long id;
    private String name;
    private String description;
    private long createTime;
    private int type;
    /**
     * Ties the message to a lock by MAC, the same value LockMessage uses as its key.
     */
    private String lockMac;
    private long meetingRomeId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLockMac() {
        return lockMac;
    }

    public void setLockMac(String lockMac) {
        this.lockMac = lockMac;
    }

    public long getMeetingRomeId() {
        return meetingRomeId;
    }

    public void setMeetingRomeId(long meetingRomeId) {
        this.meetingRomeId = meetingRomeId;
    }
}
