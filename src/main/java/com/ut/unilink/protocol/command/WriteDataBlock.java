/*
 * Sends one block of data with command 66 and returns the short the device sends back. The frame
 * has no sequence. It holds a type byte, a big-endian two-byte index and the raw payload, so a
 * 16-byte payload yields 19 bytes.
 */
package com.ut.unilink.protocol.command;

import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.command2.BaseRequest;
import java.nio.ByteBuffer;

public class WriteDataBlock extends BaseRequest<Short> {

    private byte type;
    private short index;
    private byte[] payload;

    public WriteDataBlock(byte type, short index, byte[] payload) {
        this.type = type;
        this.index = index;
        this.payload = payload;
        maxRetries = 5;
    }

    @Override
    public Packet buildFrame() {
        Packet packet = new Packet();
        packet.setCommand((byte) 66);
        packet.setMode(-1);
        ByteBuffer buffer = ByteBuffer.allocate(1 + 2 + payload.length);
        buffer.put(type);
        buffer.putShort(index);
        buffer.put(payload);
        packet.setData(buffer.array());
        return packet;
    }

    @Override
    public Short parseResponse(Packet packet) {
        // Only the first two bytes of the reply are read, as a big-endian short.
        ByteBuffer buffer = ByteBuffer.wrap(packet.getData());
        return buffer.getShort();
    }
}
