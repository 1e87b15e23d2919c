package com.ut.unilink.command.protocol.base;

import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.command2.BaseRequest;
import com.ut.unilink.model.DeviceInfo;
import com.ut.unilink.util.HexUtils;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks a lock that is not bound yet for its credentials; the payload is the bind code (hex given
 * by the caller). The reply: admin password (6 B), open-lock password (6 B), encrypt type (1 B),
 * encrypt key (8 B), two reserved bytes, a count and that many status entries (key 1 B, value 2 B),
 * then the lock's firmware (DeviceInfo.readFirmware). The credentials stay on this request; the
 * reserved bytes, statuses and firmware are the result.
 */
public class LockInfoRequest extends BaseRequest<LockInfoRequest.LockInfo> {

    private byte[] bindCode;
    private byte[] adminPassword = new byte[6];
    private byte[] openLockPassword = new byte[6];
    private byte[] encryptKey = new byte[8];
    private int encryptType;

    public LockInfoRequest(String bindCodeHex) {
        this.bindCode = HexUtils.hexToBytes(bindCodeHex);
    }

    @Override
    public Packet buildFrame() {
        Packet frame = new Packet();
        frame.setType(1);
        frame.setCommand((byte) 0x22);
        frame.setData(bindCode);
        return frame;
    }

    @Override
    public LockInfo parseResponse(Packet resp) {
        ByteBuffer buffer = ByteBuffer.wrap(resp.getData());
        // The fields are read in order. A shorter reply throws BufferUnderflowException.
        buffer.get(adminPassword);
        buffer.get(openLockPassword);
        // This is a signed byte. 0 means a password key and 1 a card key, as PasswordKeyData and
        // CardKeyData describe.
        encryptType = buffer.get();
        buffer.get(encryptKey);
        LockInfo info = new LockInfo();
        info.reserved1 = buffer.get();
        info.reserved2 = buffer.get();
        // The count is unsigned, from 0 to 255, and each entry takes 3 bytes.
        int count = buffer.get() & 0xFF;
        for (int i = 0; i < count; i++) {
            // The key is a signed byte and the value a signed short. A repeated key keeps its last
            // value.
            info.statusMap.put((int) buffer.get(), buffer.getShort());
        }
        // Every byte after the statuses goes to the firmware.
        info.firmware.readFirmware(buffer);
        return info;
    }

    /**
     * Before parseResponse, these getters return zero-filled arrays.
     */
    public byte[] getAdminPasswordBytes() {
        return adminPassword;
    }

    public byte[] getOpenLockPasswordBytes() {
        return openLockPassword;
    }

    public byte[] getEncryptKeyBytes() {
        return encryptKey;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public static class LockInfo {
        public byte reserved1;
        public byte reserved2;
        public Map<Integer, Short> statusMap = new HashMap<>();
        public DeviceInfo firmware = new DeviceInfo();
    }
}
