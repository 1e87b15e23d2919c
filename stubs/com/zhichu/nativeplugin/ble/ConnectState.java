// Stand-in for the lock maker's BLE SDK (not to be had): the states a connection reports.
package com.zhichu.nativeplugin.ble;

public enum ConnectState {
    DISCONNECTED(0), CONNECTED(2), CONNECT_TIMEOUT(-3);

    private final int code;

    ConnectState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
