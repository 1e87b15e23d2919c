package com.ut.unilink.model;

import com.ut.unilink.util.HexUtils;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * What a lock reports about itself. The byte arrays have fixed sizes and are filled in place by the
 * frame parsers: device id (4), version (3) and serial number (5) make the 12 bytes that
 * DeviceInfoRequest reads; infoBytes is the status block of GetStatusCommand and of the advert.
 */
public class DeviceInfo {

    /**
     * The parsers fill these arrays in place and rely on these sizes.
     */
    private byte[] deviceId = new byte[4];
    private byte[] version = new byte[3];
    private byte[] serialNumber = new byte[5];
    private byte[] infoBytes = new byte[4];
    private short deviceType;
    private byte reserved1;
    private byte reserved2;
    /** Firmware part index to its 3-byte version. */
    private Map<Integer, byte[]> versionMap = new HashMap<>();

    public byte[] getDeviceId() {
        return deviceId;
    }

    public byte[] getVersion() {
        return version;
    }

    public byte[] getSerialNumber() {
        return serialNumber;
    }

    public byte[] getInfoBytes() {
        return infoBytes;
    }

    /** The lock's identifier as the server knows it (a cylinder's): its serial number in hex. */
    public String getIdentifier() {
        // Upper-case hex of the 5 serial bytes, 10 characters.
        return HexUtils.bytesToHex(serialNumber);
    }

    public Map<Integer, byte[]> getVersionMap() {
        return versionMap;
    }

    public void setDeviceType(short deviceType) {
        this.deviceType = deviceType;
    }

    public void setFingerInfo(Map<Integer, byte[]> versionMap) {
        this.versionMap = versionMap;
    }

    public void setReserved1(byte reserved1) {
        this.reserved1 = reserved1;
    }

    public void setReserved2(byte reserved2) {
        this.reserved2 = reserved2;
    }

    /**
     * Reads the lock's firmware as its replies carry it (after their own fields): its version
     * (3 bytes), then a count and, per firmware part, the part's index and 3-byte version. A reply
     * too short for it leaves both as they were.
     */
    public void readFirmware(ByteBuffer buffer) {
        // At least the 3-byte version and the count byte must be present.
        if (buffer.remaining() < 4) {
            return;
        }
        buffer.get(version);
        Map<Integer, byte[]> parts = new HashMap<>();
        // The count is a signed byte, so above 127 it reads negative and no parts are read.
        int count = buffer.get();
        // The loop stops early once fewer than the 4 bytes of an entry remain.
        for (int i = 0; i < count && buffer.remaining() >= 4; i++) {
            // The index is signed too, and a repeated index keeps the last entry.
            int index = buffer.get();
            byte[] part = new byte[3];
            buffer.get(part);
            parts.put(index, part);
        }
        // The map is replaced rather than merged, so parts absent from this reply disappear.
        versionMap = parts;
    }

    /** Copies the given status bytes over the start of infoBytes; extra bytes are dropped. */
    public void update(byte[] bytes) {
        // Shorter input leaves the rest of infoBytes as it was.
        System.arraycopy(bytes, 0, infoBytes, 0, Math.min(bytes.length, infoBytes.length));
    }
}
