/*
 * Copies the mac, lock type and encryption settings from a LockKey or an IoT card into one value
 * that the firmware updaters read.
 */
package com.ut.module_lock.utils.updateUtil;

import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.IoTCard;
import com.ut.database.entity.LockKey;

public class LockKeyInfo {
    private String mac;
    private int type;
    private int encryptType;
    private String encryptKey;

    public LockKeyInfo(LockKey lockKey) {
        this.mac = lockKey.getMac();
        this.type = lockKey.getType();
        this.encryptType = lockKey.getEncryptType();
        this.encryptKey = lockKey.getEncryptKey();
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public int getEncryptType() {
        return encryptType;
    }



    public String getMac() {
        return mac;
    }

    public int getType() {
        return type;
    }

    /**
     * IoT cards always get the IOTCARD lock type, and a non-numeric encryption type string makes
     * Integer.parseInt throw NumberFormatException.
     */
    public LockKeyInfo(IoTCard key) {
        this.mac = key.getBleMac();
        this.type = EnumCollection.LockType.IOTCARD.getType();
        this.encryptType = Integer.parseInt(key.getEncryptType());
        this.encryptKey = key.getEncryptKey();
    }
}
