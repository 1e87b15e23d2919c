package com.ut.database.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The explicit table name keeps the table as lock_group even if the class is renamed.
 */
@Entity(tableName = "lock_group")
public class LockGroup {

    /**
     * id
     */
    @PrimaryKey
    private long id;
    /**
     * 群组名称
     */
    private String name;
    /**
     * 创建时间
     */
    private long createTime;
    /**
     * 群组所属会员id
     */
    private long userId;
    /**
     * 群组锁的数量
     */
    private int lockCount;
    /**
     * 是否为当前群组
     */
    private int current;

    public long getCreateTime() {
        return createTime;
    }

    public int getCurrent() {
        return current;
    }

    public long getId() {
        return id;
    }

    public int getLockCount() {
        return lockCount;
    }

    public String getName() {
        return name;
    }

    public long getUserId() {
        return userId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLockCount(int lockCount) {
        this.lockCount = lockCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // lockCount is the only field not printed.
        return "LockGroup{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", createTime=" + createTime +
                ", userId=" + userId +
                ", current=" + current +
                '}';
    }
}
