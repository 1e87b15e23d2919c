/*
 * Room entity for one notification message row, with plain getters and setters and no logic of its
 * own. Times are kept as strings exactly as the caller sets them, with no parsing. The class is
 * Serializable, so a whole instance can pass through Java serialization.
 */
package com.ut.database.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity
public class NotificationMessage implements Serializable {
    private String createTime;
    private String dealTime;
    private String description;
    /**
     * Without autoGenerate, Room does not assign this key, so the caller must set it before
     * inserting; two messages with the same id map to the same row.
     */
    @PrimaryKey
    private long messageId;
    private String name;
    private String readTime;
    private int status;
    private long userId;

    public String getCreateTime() {
        return this.createTime;
    }

    public String getDealTime() {
        return this.dealTime;
    }

    public String getDescription() {
        return this.description;
    }

    public long getMessageId() {
        return this.messageId;
    }

    public String getName() {
        return this.name;
    }

    public String getReadTime() {
        return this.readTime;
    }

    public int getStatus() {
        return this.status;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
