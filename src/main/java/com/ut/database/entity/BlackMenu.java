package com.ut.database.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 电子锁黑名单菜单
 */
@Entity
public class BlackMenu {
    /**
     * 创建时间
     */
    private long createTime;
    private String rfid;
    /**
     * 黑名单菜单ID
     */
    @NonNull
    @PrimaryKey
    private long id;
    /**
     * 是否同步蓝牙
     */
    private int actSync;
    /**
     * 用户名
     */
    private String userName;
    /**
     * 黑名单类型
     */
    private int type;
    /**
     * 操作类型
     */
    private int operType;
    /**
     * 用户ID
     */
    private long userId;
    /**
     * 黑名单同步
     */
    private int isSync;
    /**
     * 黑名单用户账号
     */
    private String account;
    /**
     * 电子锁mac地址
     */
    private String bleMac;

    public String getAccount() {
        return account;
    }

    public int getActSync() {
        return actSync;
    }

    public String getBleMac() {
        return bleMac;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Returns the primary key; it stays 0 until setId runs, because the key is not generated.
     */
    public long getId() {
        return id;
    }

    public int getIsSync() {
        return isSync;
    }

    public int getOperType() {
        return operType;
    }

    public String getRfid() {
        return rfid;
    }

    public int getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setActSync(int actSync) {
        this.actSync = actSync;
    }

    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }

    /**
     * Stores the creation time exactly as passed in, with no unit conversion or check.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Sets the Room primary key; reusing an id that another stored row already has makes the two
     * rows collide.
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Both sync flags are plain ints stored without any range check, so values other than 0 and 1
     * are kept as they are.
     */
    public void setIsSync(int isSync) {
        this.isSync = isSync;
    }

    public void setOperType(int operType) {
        this.operType = operType;
    }

    public void setRfid(String rfid) {
        this.rfid = rfid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Prints all eleven fields in declaration order, quoting the string fields; a null string
        // prints as null.
        return "BlackMenu{" +
                "createTime=" + createTime +
                ", rfid='" + rfid + '\'' +
                ", id=" + id +
                ", actSync=" + actSync +
                ", userName='" + userName + '\'' +
                ", type=" + type +
                ", operType=" + operType +
                ", userId=" + userId +
                ", isSync=" + isSync +
                ", account='" + account + '\'' +
                ", bleMac='" + bleMac + '\'' +
                '}';
    }
}
