/*
 * Holds one operation record. A parser fills its byte arrays in place through their getters, and
 * the getters then decode the user ID and the time from those arrays.
 */
package com.ut.unilink.model;

import com.ut.unilink.util.ByteUtil;
import java.nio.ByteBuffer;

/**
 * 操作记录
 */
public class OperateRecord {

    private int deviceType;

    /**
     * getOperateTime reads these four bytes as a big-endian signed int and multiplies the result
     * by 1000, so 0x00000001 gives 1000.
     */
    private byte[] operateTimeBytes = new byte[4];

    private byte[] userIdBytes = new byte[8];

    private byte[] reservedBytes = new byte[6];

    public long getUserId() {
        return ByteUtil.bytesToLong(userIdBytes);
    }

    public int getDeviceType() {
        return deviceType;
    }

    public long getOperateTime() {
        // Multiplying by a long avoids int overflow, but a set top bit still gives a negative
        // time.
        return  ByteBuffer.wrap(operateTimeBytes).getInt() * 1000L;
    }

    public byte[] getOperateTimeBytes() {
        return operateTimeBytes;
    }

    public byte[] getReservedBytes() {
        return reservedBytes;
    }

    public byte[] getUserIdBytes() {
        return userIdBytes;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setReserved1(byte reserved1) {

    }

    public void setReserved2(byte reserved2) {

    }

    @Override
    public String toString() {
        return "CloudLockOperateRecord{" +
                "operateTime=" + getOperateTime() +
                ", deviceType=" + deviceType +
                ", userId=" + getUserId() +
                '}';
    }
}
