/*
 * Sends command 114 with the trimmed alias as length-prefixed bytes after the request sequence.
 * The reply carries nothing that is used, so parseResponse returns null.
 */
package com.ut.unilink.protocol.command;

import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.command2.BaseRequest;
import java.nio.ByteBuffer;

/**
 * 设置设备别名
 */
public class SetDeviceAlias extends BaseRequest<Void> {

    private String alias;

    public SetDeviceAlias(String alias) {
        // Trimming happens once here, so buildFrame sees no surrounding whitespace. A null alias
        // throws NullPointerException.
        this.alias = alias.trim();
    }

    @Override
    public Packet buildFrame() {
        Packet packet = new Packet();
        packet.setCommand((byte) 114);
        packet.setMode(0);
        // getBytes uses the platform default charset. The length byte below keeps only the low 8
        // bits of the byte count.
        byte[] nameBytes = this.alias.getBytes();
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
