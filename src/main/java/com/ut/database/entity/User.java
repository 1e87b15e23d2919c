/*
 * Room entity for the user table that holds one account's profile (account, name, contact fields,
 * picture, status, sex) and its login and message switches as int columns. Only some fields have
 * accessors; the others are read and written as public fields.
 */
package com.ut.database.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The logged-in user and the user's settings; the switches (enableSound and the like) are 1 on and
 * 0 off.
 */
@Entity(tableName = "user")
public class User {
    /**
     * Primary key, so UserRepository.saveUser replaces any stored row with the same id.
     */
    @PrimaryKey
    public long id;
    public String account;
    public String name;
    public String email;
    public String telNo;
    /**
     * Epoch milliseconds as text.
     */
    public String createTime;
    public int status;
    public int sex;
    public String headPic;
    public int enableWebLogin;
    public int enableSound;
    public int enableAutoOpen;
    public int keyApplyMsg;
    public int openLockMsg;
    public int lockKeyMsg;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Returns the raw int switch rather than a boolean, so callers compare it with 1.
     */
    public int isEnableSound() {
        return enableSound;
    }
}
