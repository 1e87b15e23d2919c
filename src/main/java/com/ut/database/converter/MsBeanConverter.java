/*
 * Room type converters that store a List of MsBean as one JSON string column and rebuild it with
 * Gson, creating a new Gson on each call.
 */
package com.ut.database.converter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ut.database.entity.MsBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Json string to ms list
 */
public class MsBeanConverter {
    @TypeConverter
    public static List<MsBean> jsonToMsBeanList(String json) {
        // The anonymous TypeToken subclass keeps the generic element type that List.class would
        // lose, so Gson builds MsBean objects rather than generic maps.
        Type type = new TypeToken<List<MsBean>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    @TypeConverter
    public static String msBeanListToJson(List<MsBean> msBeanList) {
        return new Gson().toJson(msBeanList);
    }
}
