/*
 * Room type converters that store a list of ApplyMessageCylinder as one JSON text column using
 * Gson and rebuild it on read.
 */
package com.ut.database.util;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ut.database.entity.ApplyMessageCylinder;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class ApplyMessageConverter {
    Gson gson = new Gson();

    @TypeConverter
    public String toJson(List<ApplyMessageCylinder> messages) {
        return gson.toJson(messages);
    }

    @TypeConverter
    public List<ApplyMessageCylinder> fromJson(String json) {
        // A null column reads back as an immutable empty list, but a null list is written as the
        // text null and reads back as null.
        if (json == null) {
            return Collections.emptyList();
        }
        Type type = new TypeToken<List<ApplyMessageCylinder>>(){}.getType();
        return gson.fromJson(json, type);
    }
}
