/*
 * Queries device parameters with command 79 and decodes the reply into a map from fixed keys to
 * signed 16-bit values. parseResponse skips two leading bytes and reads the entry stored under key
 * 100. Only when that value is positive does it read up to four more, under keys 0, 1, 2 and 4 in
 * that order.
 */
package com.ut.unilink.protocol.keycmd;

import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.command2.BaseRequest;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class ParamQuery extends BaseRequest<Map<Integer, Short>> {

    @Override
    public Packet buildFrame() {
        Packet pack = new Packet();
        pack.setCommand((byte) 79);
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.putShort((short) sequence);
        pack.setData(buffer.array());
        return pack;
    }

    public int readEntry(ByteBuffer buffer, Map<Integer, Short> record, int key) {
        int value = 0;
        // With no bytes left, nothing is stored and 0 is returned, so an empty reply at key 100
        // stops the remaining reads.
        if (buffer.hasRemaining()) {
            value = buffer.getShort();
            record.put(key, (short)value);
        }
        return value;
    }

    @Override
    public Map<Integer, Short> parseResponse(Packet frame) {
        ByteBuffer buffer = ByteBuffer.wrap(frame.getData());
        buffer.getShort();
        Map<Integer, Short> record = new HashMap<>();
        if (readEntry(buffer, record, 100) > 0) {
            readEntry(buffer, record, 0);
            readEntry(buffer, record, 1);
            readEntry(buffer, record, 2);
            readEntry(buffer, record, 4);
        }
        return record;
    }
}
