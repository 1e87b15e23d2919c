package com.ut.database.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The latest message of one lock, as the message list shows it.
 */
@Entity
public class LockMessage {
    /**
     * The MAC is the key, so the table holds at most one row per lock.
     */
    @NonNull
    @PrimaryKey
    public String lockMac;
    public long id;
    public String name;
    public String lockName;
    public String description;
    public int type;
    public int unReadCount;
    public long createTime;
    public int lockType;
}
