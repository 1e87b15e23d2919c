/*
 * Per-device events: received data, connection, state changes and sent data; StringCallback
 * returns one string.
 */
package com.ut.unilink.command;

public interface DeviceEventListener {
    void onDataReceived(String deviceId, byte[] value);

    void onConnected(String deviceId);

    void onStatusChanged(String deviceId, int newState);

    void onDataSent(String deviceId, byte[] value);

    interface StringCallback {
        void onResult(String result);
    }
}
