/*
 * Subclasses Gson's TypeToken to capture List<FirmwareVersionInfo>, so Gson can deserialize a JSON
 * array into that element type.
 */
package com.ut.module_lock.activity;

import com.example.entity.entity.FirmwareVersionInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class FirmwareListTypeToken extends TypeToken<List<FirmwareVersionInfo>> {
    FirmwareListTypeToken(LockDetailActivity1 lockDetailActivity1) {}
}
