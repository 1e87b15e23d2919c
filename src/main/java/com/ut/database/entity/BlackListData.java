/*
 * Room entity holding one blacklist record per electronic lock, keyed by lockId, with the lock's
 * MAC address, a value v and a list ms.
 */
package com.ut.database.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.List;

/**
 * 电子锁黑名单数据
 */
@Entity
public class BlackListData {
    /**
     * 电子锁ID
     */
    @NonNull
    @PrimaryKey
    private long lockId;
    /**
     * 电子锁mac地址
     */
    private String lockMac;
    private int v;
    private List<MsBean> ms;

    public long getLockId() {
        return lockId;
    }

    public String getLockMac() {
        return lockMac;
    }


    public int getV() {
        return v;
    }

    /**
     * Room uses this value as the row key with no auto-generation, so the caller must set it, and
     * two records with the same lockId collide.
     */
    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    public void setLockMac(String lockMac) {
        this.lockMac = lockMac;
    }


    public void setV(int v) {
        this.v = v;
    }

    /**
     * Returns the held list itself rather than a copy, so it is null until setMs runs.
     */
    public List<MsBean> getMs() {
        return ms;
    }

    public void setMs(List<MsBean> ms) {
        this.ms = ms;
    }
}
