package com.ut.database.util;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ut.database.entity.IndustryLockMsg;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

/**
 * Room type converters that keep a list of IndustryLockMsg in one JSON text column via Gson.
 */
public class IndustryLockMsgConverter {
    Gson gson = new Gson();

    @TypeConverter
    public String toJson(List<IndustryLockMsg> messages) {
        return gson.toJson(messages);
    }

    @TypeConverter
    public List<IndustryLockMsg> fromJson(String json) {
        if (json == null) {
            return Collections.emptyList();
        }
        // The TypeToken keeps the element type, so Gson builds IndustryLockMsg objects rather than
        // generic maps.
        Type type = new TypeToken<List<IndustryLockMsg>>(){}.getType();
        return gson.fromJson(json, type);
    }
}
