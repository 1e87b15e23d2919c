/*
 * Bundles the data used to open a lock: the MAC, the open password, the encryption key and
 * version, a control byte and a device node. All values are passed in at construction and read
 * back through getters. getNodeAndValueBytes packs the node with a fixed value into two bytes, and
 * toString prints the arrays through Logger.toHex.
 */
package com.ut.unilink.model;

import com.ut.unilink.util.Logger;

public class LockOpenPermission {

    private byte[] mac;
    private byte controlInfo;
    private int deviceNode;
    /**
     * value has no setter and is never reassigned, so the second packed byte is always 1.
     */
    private int value = 1;
    private byte[] openLockPassword;
    /**
     * The constructor replaces this 8-byte default with its argument, stored as given whatever its
     * length.
     */
    private byte[] encryptKey = new byte[8];
    private byte encryptVersion;

    public LockOpenPermission(byte[] mac,
                              byte[] openLockPassword,
                              byte[] encryptKey,
                              byte encryptVersion,
                              byte controlInfo,
                              int deviceNode) {
        // Arrays are kept by reference, so later changes made by the caller show through the
        // getters.
        this.mac = mac;
        this.openLockPassword = openLockPassword;
        this.encryptKey = encryptKey;
        this.encryptVersion = encryptVersion;
        this.controlInfo = controlInfo;
        this.deviceNode = deviceNode;
    }

    public byte getControlInfo() {
        return controlInfo;
    }

    public byte[] getNodeAndValueBytes() {
        byte[] bytes = new byte[2];
        // deviceNode is cut to its low byte, so node 258 is packed as 2.
        bytes[0] = (byte) deviceNode;
        bytes[1] = (byte) value;
        return bytes;
    }

    public byte[] getEncryptKey() {
        return encryptKey;
    }

    public byte getEncryptVersion() {
        return encryptVersion;
    }


    public byte[] getMac() {
        return mac;
    }

    public byte[] getOpenLockPassword() {
        return openLockPassword;
    }

    @Override
    public String toString() {
        return "LockOpenPermission{" +
                "mac=" + Logger.toHex(mac) +
                ", controlInfo=" + controlInfo +
                ", deviceNode=" + deviceNode +
                ", value=" + value +
                ", openLockPassword=" + Logger.toHex(openLockPassword) +
                ", encryptKey=" + Logger.toHex(encryptKey) +
                ", encryptVersion=" + encryptVersion +
                '}';
    }

}
