// Stand-in for the lock maker's BLE SDK (not to be had): the BleCryptoA check as a scan filter.
package com.zhichu.nativeplugin.ble.scan;

import android.bluetooth.BluetoothDevice;

import com.zhichu.nativeplugin.ble.ScanResultData;

public class BleCryptoA extends ScanFilter {

    protected final com.zhichu.nativeplugin.ble.crypto.BleCryptoA crypto;

    public BleCryptoA() {
        this(new com.zhichu.nativeplugin.ble.crypto.BleCryptoA());
    }

    protected BleCryptoA(com.zhichu.nativeplugin.ble.crypto.BleCryptoA crypto) {
        super(0);
        this.crypto = crypto;
    }

    @Override
    public boolean matches(BluetoothDevice device, int rssi, byte[] advData) {
        byte[] name = ScanResultData.field(advData, 0x09);
        return crypto.verify(name == null ? null : new String(name), advData, ScanResultData.field(advData, 0xFF));
    }
}
