/*
 * Sends command 71 with the trimmed name encoded as the sequence, one length byte and the name
 * bytes. A 5-byte name gives an 8-byte payload. parseResponse returns null.
 */
package com.ut.unilink.protocol.command;

import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.command2.BaseRequest;
import java.nio.ByteBuffer;

/**
 * 设置设备名称
 */
public class SetDeviceName extends BaseRequest<Void> {

    private String name;

    public SetDeviceName(String name) {
        // A null name fails here with NullPointerException, before any frame is built.
        this.name = name.trim();
    }

    @Override
    public Packet buildFrame() {
        Packet packet = new Packet();
        packet.setCommand((byte) 71);
        packet.setMode(0);
        byte[] nameBytes = this.name.getBytes();
        ByteBuffer buffer = ByteBuffer.allocate(2 + 1 + nameBytes.length);
        buffer.putShort((short) sequence);
        buffer.put((byte) nameBytes.length);
        buffer.put(nameBytes);
        packet.setData(buffer.array());
        return packet;
    }

    @Override
    public Void parseResponse(Packet packet) {
        return null;
    }
}
