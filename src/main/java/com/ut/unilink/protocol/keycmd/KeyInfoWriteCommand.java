/*
 * Builds the command-80 frame that writes a list of key records for a group, and the reply is not
 * decoded. The frame holds the sequence, the group id, the flag and a key count, followed by six
 * bytes per key.
 */
package com.ut.unilink.protocol.keycmd;

import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.command2.BaseRequest;
import com.ut.unilink.util.Logger;
import com.ut.unilink.model.KeyRecord;

import java.nio.ByteBuffer;
import java.util.List;

public class KeyInfoWriteCommand extends BaseRequest<Void> {

    private List<KeyRecord> keys;
    private int flag = 1;
    private int groupId;

    public KeyInfoWriteCommand(List<KeyRecord> keys, int flag, int groupId) {

        // Null is rejected here so that buildFrame can size its buffer from keys.size without
        // checking again.
        if (keys == null) {
            throw new IllegalArgumentException("写入的钥匙列表不能为null");
        }
        this.flag = flag;
        this.groupId = groupId;
        this.keys = keys;
    }

    @Override
    public Packet buildFrame() {
        Logger.log("WriteKeyInfos---build");
        Packet pack = new Packet();
        pack.setCommand((byte) 80);

        int count = keys.size();
        // The header takes six bytes and each key six more, so two keys give 6 + 12 = 18 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(2 * 3 + count * 6);
        buffer.putShort((short) sequence);
        buffer.putShort((short) groupId);
        buffer.put((byte) flag);
        buffer.put((byte) count);
        for (int i = 0; i < keys.size(); i++) {
            KeyRecord key = keys.get(i);
            buffer.putShort((short) key.getKeyId());
            buffer.put(key.getKeyType());
            buffer.put(key.getFlags());
            buffer.putShort((short) key.getSerial());
        }
        pack.setData(buffer.array());
        return pack;
    }

    @Override
    public Void parseResponse(Packet frame) {
        return null;
    }
}
