/*
 * Describes one key: a flag byte whose bits 0, 2 and 3 are exposed as booleans, a serial, an
 * unsigned 16-bit key ID and a key type code. The setters write single flag bits through
 * ByteUtil.setBit. toString renders the ID, the type name and the authorization bit.
 */
package com.ut.unilink.model;

import com.ut.unilink.util.ByteUtil;

public class KeyRecord {

    private byte flags; // 标志位
    private int serial;
    private int keyId; // 2B, 无符号
    private byte keyType; // 钥匙类型, 指纹: 0, 密码: 1, 电子钥匙: 2, 蓝牙: 3, 卡片: 4

    public KeyRecord() {
    }

    public byte getFlags() {
        return flags;
    }

    public int getSerial() {
        return serial;
    }

    public int getKeyId() {
        return keyId;
    }

    public byte getKeyType() {
        return keyType;
    }

    public boolean isAuthorized() {
        // Bit 0 of flags decides whether the key counts as authorized, and toString reports the
        // same bit.
        return ByteUtil.getBit(flags, 0) == 1;
    }

    public boolean isBit2() {
        return ByteUtil.getBit(flags, 2) == 1;
    }

    public boolean isBit3() {
        // Bit 3 can only be changed through setFlags, since it has no single-bit setter.
        return ByteUtil.getBit(flags, 3) == 1;
    }

    public void setFlags(byte flags) {
        this.flags = flags;
    }

    public void setAuthorized(boolean authorized) {
        // The result is cast back to byte, so only its low 8 bits are kept.
        flags = (byte) ByteUtil.setBit(flags, 0, authorized ? 1 : 0);
    }

    public void setBit2(boolean flag) {
        flags = (byte) ByteUtil.setBit(flags, 2, flag ? 1 : 0);
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public void setKeyId(int keyId) {
        // Adds 65536 to negative input so that a sign-extended 16-bit ID reads as unsigned: -1
        // becomes 65535 and -32768 becomes 32768. Non-negative input is stored unchanged.
        this.keyId = keyId < 0 ? keyId + 0x10000 : keyId;
    }

    public void setKeyType(byte keyType) {
        this.keyType = keyType;
    }

    @Override
    public String toString() {
        String typeStr = "";
        // Type codes outside 0 to 4 leave the type name empty.
        switch (keyType) {
            case 0:
                typeStr = "指纹";
                break;
            case 1:
                typeStr = "密码";
                break;
            case 2:
                typeStr = "电子钥匙";
                break;
            case 3:
                typeStr = "蓝牙";
                break;
            case 4:
                typeStr = "卡片";
                break;
        }
        return "\n"
                + " 钥匙ID:" + keyId
                + "  钥匙类型:" + typeStr
                + "   " + (this.isAuthorized() ? "授权钥匙" : "正常钥匙");
    }



}
