package com.ut.unilink.command;

import com.zhichu.nativeplugin.ble.ScanResultData;

import java.util.Arrays;

/**
 * A lock as a scan found it, or as known by its address alone; the address keys the connection.
 * What the lock tells about itself is in its manufacturer data, after the 2-byte company id:
 * version (1 B), protocol (1 B: 0 BLE, 1 cloud, 2 remote), flags (1 B, bit 0 activated), advertising feature
 * bytes (2 B), timestamp (4 B), product status (4 B), card blacklist version (2 B), check byte.
 */
public class BleDevice {

    /**
     * This is the 2-byte company id plus 16 bytes of fields, so the offsets below count from the
     * company id.
     */
    private static final int MFR_LENGTH = 18;

    private String address;
    private ScanResultData scanResult;
    private boolean scanEnabled;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /** The advertised name, or null without a scan. */
    public String getDeviceName() {
        return scanResult == null ? null : scanResult.getDeviceName();
    }

    public ScanResultData getScanResult() {
        return scanResult;
    }

    public void setScanResult(ScanResultData scanResult) {
        this.scanResult = scanResult;
    }

    public void setScanEnabled(boolean scanEnabled) {
        this.scanEnabled = scanEnabled;
    }

    public int getVersion() {
        return manufacturerData()[2] & 0xFF;
    }

    public int getProtocol() {
        // The byte is not masked, so it reads as a signed value. The documented values are 0 to 2.
        return manufacturerData()[3];
    }

    /** A cloud lock (protocol 1): updated by a file transfer over the app's own link. */
    public boolean isCloudLock() {
        return getProtocol() == 1;
    }

    /** A remote lock (protocol 2): reached as a system Bluetooth device and updated over that link. */
    public boolean isRemoteLock() {
        return getProtocol() == 2;
    }

    public boolean isActivated() {
        return (manufacturerData()[4] & 1) == 1;
    }

    public byte[] getAdvData() {
        return Arrays.copyOfRange(manufacturerData(), 5, 7);
    }

    public int getTimestamp() {
        byte[] m = manufacturerData();
        // Bytes 7 to 10 are read big-endian. For example, 00 00 01 00 gives 256. A set top bit
        // gives a negative int.
        return (m[7] & 0xFF) << 24 | (m[8] & 0xFF) << 16 | (m[9] & 0xFF) << 8 | (m[10] & 0xFF);
    }

    public byte[] getProductData() {
        return Arrays.copyOfRange(manufacturerData(), 11, 15);
    }

    public int getBlackListVersion() {
        byte[] m = manufacturerData();
        // Bytes 15 and 16 are read big-endian as an unsigned value from 0 to 65535.
        return (m[15] & 0xFF) << 8 | (m[16] & 0xFF);
    }

    /** The manufacturer data, zero-filled to its full length when missing or short. */
    private byte[] manufacturerData() {
        byte[] data = scanResult == null ? null : scanResult.getManufacturerData();
        // Arrays.copyOf pads with zeros and cuts longer data to 18 bytes. With no scan, every
        // getter reads zeros: version 0, protocol 0 (BLE), not activated.
        return Arrays.copyOf(data == null ? new byte[0] : data, MFR_LENGTH);
    }

    @Override
    public String toString() {
        return "BleDevice{" + address + ", " + getDeviceName() + ", scanEnabled=" + scanEnabled + '}';
    }
}
