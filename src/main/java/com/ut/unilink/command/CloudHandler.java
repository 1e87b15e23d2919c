package com.ut.unilink.command;

import android.content.Context;

/**
 * Cloud locks (protocol 1) are reached the same way: the same frames over the same BLE link.
 */
public class CloudHandler extends BleHandler {

    /**
     * Nothing is overridden, so a cloud lock behaves exactly like a BLE lock.
     */
    public CloudHandler(Context context) {
        super(context);
    }
}
