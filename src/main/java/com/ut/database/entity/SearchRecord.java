/*
 * Room keeps each searched word as its own search_record row; word is not unique, so repeats add
 * rows.
 */
package com.ut.database.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A word the user searched for.
 */
@Entity(tableName = "search_record")
public class SearchRecord {
    @PrimaryKey(autoGenerate = true)
    public long id;
    @NonNull
    public String word;
}
