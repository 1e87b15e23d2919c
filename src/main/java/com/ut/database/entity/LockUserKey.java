/*
 * Room keeps one row for each key, keyed by keyId. The row also carries the name, MAC and type of
 * its lock, so it can be shown without loading that lock.
 */
package com.ut.database.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A key that a lock user holds on one lock.
 */
@Entity
public class LockUserKey {
    /**
     * A raw rule code; no text or rule check is derived from it here.
     */
    private int ruleType;
    /**
     * Not generated by Room, so keyId must come with the key, and two keys left at the default 0
     * share one key value.
     */
    @PrimaryKey
    private long keyId;
    private String lockName;
    private String mac;
    private int keyStatus;
    private int userType;
    private int lockType;

    public int getRuleType() {
        return ruleType;
    }

    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    public long getKeyId() {
        return keyId;
    }

    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }

    public String getLockName() {
        return lockName;
    }

    public void setLockName(String lockName) {
        this.lockName = lockName;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getKeyStatus() {
        return keyStatus;
    }

    public void setKeyStatus(int keyStatus) {
        this.keyStatus = keyStatus;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getLockType() {
        return lockType;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }
}
