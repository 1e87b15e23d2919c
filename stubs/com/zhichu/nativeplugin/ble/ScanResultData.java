// Stand-in for the lock maker's BLE SDK (not to be had): one advertisement a scan received.
package com.zhichu.nativeplugin.ble;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScanResultData {

    private final BluetoothDevice device;
    private final byte[] scanRecord;
    private int verifyType;
    private int state;

    public ScanResultData(BluetoothDevice device, byte[] scanRecord) {
        this.device = device;
        this.scanRecord = scanRecord;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getAddress() {
        return device.getAddress();
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    /** The advertised complete local name (AD type 0x09). */
    public String getDeviceName() {
        byte[] name = field(scanRecord, 0x09);
        return name == null ? null : new String(name);
    }

    /** Manufacturer specific data (AD type 0xFF), company id included. */
    public byte[] getManufacturerData() {
        return field(scanRecord, 0xFF);
    }

    /** 16-bit service UUIDs (AD type 0x03) as 4 hex digits, upper case. */
    public List<String> getServiceUuids() {
        List<String> uuids = new ArrayList<>();
        byte[] list = field(scanRecord, 0x03);
        for (int i = 0; list != null && i + 1 < list.length; i += 2) {
            uuids.add(String.format("%02X%02X", list[i + 1], list[i]));
        }
        return uuids;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** The content of the first AD structure of the given type, or null. */
    public static byte[] field(byte[] record, int type) {
        for (int i = 0; record != null && i + 1 < record.length && record[i] != 0; i += (record[i] & 0xFF) + 1) {
            int length = record[i] & 0xFF;
            if ((record[i + 1] & 0xFF) == type && i + 1 + length <= record.length) {
                return Arrays.copyOfRange(record, i + 2, i + 1 + length);
            }
        }
        return null;
    }
}
