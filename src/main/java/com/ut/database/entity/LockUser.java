/*
 * Room keeps one row for each user, keyed by userId. The rows are filled and read through plain
 * accessors only.
 */
package com.ut.database.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A user who holds a key to one of the current user's locks.
 */
@Entity
public class LockUser {
    private long createTime;
    private String name;
    /**
     * Not generated by Room, so a second user with the same userId clashes with the first on
     * insert.
     */
    @PrimaryKey
    private long userId;
    private String telNo;
    private String headPic;
    private String account;
    /**
     * Stored as a raw code; no check or display text is derived from it in this class.
     */
    private int keyStatus;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getTelNo() {
        return telNo;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getKeyStatus() {
        return keyStatus;
    }

    public void setKeyStatus(int keyStatus) {
        this.keyStatus = keyStatus;
    }
}
