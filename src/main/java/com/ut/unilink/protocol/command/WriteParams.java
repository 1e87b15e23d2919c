/*
 * Sets a single device parameter with command 65 in a fixed seven-byte frame with no sequence. The
 * frame is a type byte, a big-endian two-byte index and a four-byte value. The reply is ignored.
 */
package com.ut.unilink.protocol.command;

import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.command2.BaseRequest;
import java.nio.ByteBuffer;

/**
 * 设置设备参数
 */
public class WriteParams extends BaseRequest<Void> {

    private int type;
    private int index;
    private int value;

    public WriteParams(int type, int index, int value) {
        this.type = type;
        this.index = index;
        this.value = value;
    }

    @Override
    public Packet buildFrame() {
        Packet packet = new Packet();
        packet.setCommand((byte) 65);
        packet.setMode(-1);
        // The casts keep only the low 8 bits of type and the low 16 bits of index, while value
        // keeps all 32 bits.
        ByteBuffer buffer = ByteBuffer.allocate(1 + 2 + 4);
        buffer.put((byte) type);
        buffer.putShort((short) index);
        buffer.putInt(value);
        packet.setData(buffer.array());
        return packet;
    }

    @Override
    public Void parseResponse(Packet packet) {
        return null;
    }
}
