/*
 * Defines one advertisement row for Room, with public fields read and written directly.
 */
package com.ut.database.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An advertisement shown in the app.
 */
@Entity
public class Advertise {
    /**
     * Room does not generate this id, so each row must be given its own.
     */
    @PrimaryKey
    public long id;
    public int typeId;
    public String imageUrl;
    public String title;
    public String description;
    public String clickType;
    public String status;
    public int orderNo;
    public String linkUrl;
    public long createTime;
    public String statusDesc;
    public String clickTypeDesc;
    public String cachePath;
}
