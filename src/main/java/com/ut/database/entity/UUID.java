/*
 * Room keeps uuid strings here under ids it generates; nothing limits the table to one row, and
 * the class name hides java.util.UUID for code that imports both.
 */
package com.ut.database.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The device identifier sent with each request.
 */
@Entity
public class UUID {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String uuid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
