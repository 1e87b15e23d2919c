package com.ut.database.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A lock model and the address of its instructions.
 */
@Entity
public class HelpLock {
    public String name;
    /**
     * url is the table key and must not be null. Two models with the same url cannot both be
     * stored.
     */
    @NonNull
    @PrimaryKey
    public String url;
}
