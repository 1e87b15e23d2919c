/*
 * Writes a list of key records to the device with command 49. The frame is the sequence, then
 * slot, flag and key-count bytes, then four bytes per key. The keys use the same keyId, keyType,
 * flags, serial order that ReadKeyInfos parses. The reply is ignored.
 */
package com.ut.unilink.protocol.command;

import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.command2.BaseRequest;
import com.ut.unilink.model.KeyRecord;
import com.ut.unilink.util.Logger;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * 写入钥匙信息
 */
public class WriteKeyInfos extends BaseRequest<Void> {

    private List<KeyRecord> keys;
    private int flag = 1;
    private int slot;

    /**
     * 写入钥匙信息
     *
     * @param keys 需要写入的钥匙列表 数据大小=keys.size() * 4
     */
    public WriteKeyInfos(List<KeyRecord> keys, int flag, int slot) {
        // Rejecting null here lets buildFrame call keys.size() without a check. An empty list is
        // accepted and sends a count of 0.
        if (keys == null) {
            throw new IllegalArgumentException("写入的钥匙列表不能为null");
        }
        this.flag = flag;
        this.slot = slot;
        this.keys = keys;
    }

    @Override
    public Packet buildFrame() {
        Logger.log("WriteKeyInfos---build");
        Packet packet = new Packet();
        packet.setCommand((byte) 49);
        int keySize = keys.size();
        // The size is 5 header bytes plus 4 per key, so three keys need 17 bytes. keyId and serial
        // are cast down to their low 8 bits.
        ByteBuffer buffer = ByteBuffer.allocate(2 + 1 + 1 + 1 + keySize * 4);
        buffer.putShort((short) sequence);
        buffer.put((byte) slot);
        buffer.put((byte) flag);
        buffer.put((byte) keySize);
        for (int i = 0; i < keys.size(); i++) {
            KeyRecord key = keys.get(i);
            buffer.put((byte) key.getKeyId());
            buffer.put(key.getKeyType());
            buffer.put(key.getFlags());
            buffer.put((byte) key.getSerial());
        }
        packet.setData(buffer.array());
        return packet;
    }

    @Override
    public Void parseResponse(Packet packet) {
        return null;
    }

}
