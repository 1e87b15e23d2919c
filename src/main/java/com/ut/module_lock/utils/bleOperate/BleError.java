package com.ut.module_lock.utils.bleOperate;

/**
 * A failed BLE operation: the lock's (or the link's) status code and its message.
 */
public class BleError extends Exception {
    /**
     * Kept beside the message so callers can branch on the code instead of parsing text.
     */
    private final int errorCode;

    public BleError(int errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
