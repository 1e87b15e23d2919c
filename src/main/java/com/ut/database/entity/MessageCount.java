package com.ut.database.entity;

/**
 * The number of the user's unread messages.
 */
public class MessageCount {
    /**
     * Has no setter, so the count stays 0 unless it is filled in some other way.
     */
    private int msgCount;

    public int getMsgCount() {
        return msgCount;
    }
}
