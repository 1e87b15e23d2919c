/*
 * Holds one key record as a Room table row: who owns it, who last changed it and when, its name
 * and type, and a set of integer flags. Each stored field has a plain getter and setter with no
 * checks, so any value, including a null string, is kept as given. One in-memory flag, isLast,
 * sits beside the columns but is never saved.
 */
package com.ut.database.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public class GradeKeyData {
    /**
     * With autoGenerate, an id left at 0 on insert makes the database assign the next row id, so
     * new records should not set it by hand.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    private long userId;
//    上一次更新时间
    private float lastTime = 0;
//    最后一次修改用户的id
    private long lastUpdateUserId = 0;
    private int keyID;
//    关联Id
    private String relativeId;
    private String keyName;
    private int keyType;
    //    是否被选中
    private int selected;
    private int localKey;
    private int isAdminKey;
    @Ignore
    private boolean isLast = false;

    public long getId() {
        return id;
    }

    public int getIsAdminKey() {
        return isAdminKey;
    }

    public int getKeyID() {
        return keyID;
    }

    public String getKeyName() {
        return keyName;
    }

    public int getKeyType() {
        return keyType;
    }

    public float getLastTime() {
        return lastTime;
    }

    public long getLastUpdateUserId() {
        return lastUpdateUserId;
    }

    public int getLocalKey() {
        return localKey;
    }

    public String getRelativeId() {
        return relativeId;
    }

    public int getSelected() {
        return selected;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsAdminKey(int isAdminKey) {
        this.isAdminKey = isAdminKey;
    }

    public void setKeyID(int keyID) {
        this.keyID = keyID;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public void setLastTime(float lastTime) {
        this.lastTime = lastTime;
    }

    public void setLastUpdateUserId(long lastUpdateUserId) {
        this.lastUpdateUserId = lastUpdateUserId;
    }

    public void setLocalKey(int localKey) {
        this.localKey = localKey;
    }

    public void setRelativeId(String relativeId) {
        this.relativeId = relativeId;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Only the relative id, name, type and four integer flags are printed; id, userId, keyID,
        // the last-update fields and isLast are left out.
        return "GradeKeyData{" +
                "relativeId='" + relativeId + '\'' +
                ", keyName='" + keyName + '\'' +
                ", keyType=" + keyType +
                ", selected=" + selected +
                ", localKey=" + localKey +
                ", isAdminKey=" + isAdminKey +
                '}';
    }
}
