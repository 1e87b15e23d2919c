// Stand-in for the lock maker's BLE SDK (not to be had): decides whether an advertisement counts.
package com.zhichu.nativeplugin.ble.scan;

import android.bluetooth.BluetoothDevice;

public abstract class ScanFilter {

    /** type: the filter's kind; this stand-in treats every kind alike. */
    public ScanFilter(int type) {
    }

    public abstract boolean matches(BluetoothDevice device, int rssi, byte[] advData);
}
