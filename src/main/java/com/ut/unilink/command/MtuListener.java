package com.ut.unilink.command;

/**
 * The MTU that the link agreed on.
 */
public interface MtuListener {
    /**
     * This is the value as the BLE SDK reports it, in bytes.
     */
    void onMtuChanged(int mtu);
}
