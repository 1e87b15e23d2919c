package com.ut.module_lock.entity;

import com.ut.database.entity.Record;

import java.util.List;

/**
 * One row of the operation-record list: a day (its formatted date) and the records of that day.
 */
public class OperationRecord {
    /**
     * A display string, not a timestamp. records holds that day's entries.
     */
    private String time;
    private List<Record> records;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<Record> getRecords() {
        return records;
    }

    public void setRecords(List<Record> records) {
        this.records = records;
    }
}
