/*
 * Asks the device for key records with command 50. The request has two forms: a single form that
 * sends a marker and a mode, and a list form that sends a count and one byte per value. The reply
 * may start with the same 0xFF marker followed by a mode byte, which parseResponse stores back
 * into the mode field. After that comes a count and then four-byte records.
 */
package com.ut.unilink.protocol.command;

import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.command2.BaseRequest;
import com.ut.unilink.model.KeyRecord;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取钥匙信息
 */
public class ReadKeyInfos extends BaseRequest<ReadKeyInfos.KeyInfoResponse> {
    private int mode = 1;
    private int marker = 0xFF;
    private boolean single = false;
    private int[] values = null;

    public ReadKeyInfos(boolean single, int mode, int[] values) {
        this.mode = mode;
        this.single = single;
        this.values = values;
    }

    @Override
    public Packet buildFrame() {
        Packet packet = new Packet();
        packet.setCommand((byte) 50);
        // The conditional covers the whole sum. Single gives 4 bytes (sequence, marker, mode).
        // Otherwise, values {3, 7} give 2 + 3 = 5 bytes, and null values give only the 2-byte
        // sequence.
        ByteBuffer buffer = ByteBuffer.allocate(single ? 4 : 2 + (values == null ? 0 : values.length + 1));
        buffer.putShort((short) sequence);
        if (single) {
            buffer.put((byte) marker);
            buffer.put((byte) mode);
        } else {
            if (values != null) {
                buffer.put((byte) values.length);
                for (int i = 0; i < values.length; i++) {
                    buffer.put((byte) values[i]);
                }
            }
        }
        packet.setData(buffer.array());
        return packet;
    }

    @Override
    public KeyInfoResponse parseResponse(Packet packet) {
        ByteBuffer buffer = ByteBuffer.wrap(packet.getData());
        KeyInfoResponse response = new KeyInfoResponse();
        // Counts are read unsigned, so a byte 0xC8 means 200 records. A first byte equal to the
        // marker means that a mode byte and then the count follow.
        int max = buffer.get() & 0xFF;
        if (max == marker) {
            this.mode = buffer.get();
            max = buffer.get() & 0xFF;
        }
        for (int i = 0; i < max; i++) {
            // Each record is keyId, keyType, flags and serial, one byte each, in the layout that
            // WriteKeyInfos writes. A reply shorter than count times four throws
            // BufferUnderflowException.
            KeyRecord key = new KeyRecord();
            key.setKeyId(buffer.get() & 0xFF);
            key.setKeyType(buffer.get());
            key.setFlags(buffer.get());
            key.setSerial(buffer.get() & 0xFF);
            response.keys.add(key);

        }
        return response;
    }

    public static class KeyInfoResponse {
        public List<KeyRecord> keys = new ArrayList<>();
    }
}
