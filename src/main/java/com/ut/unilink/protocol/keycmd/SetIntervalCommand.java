/*
 * Builds the command-82 frame that sets an interval, and the reply is not decoded.
 */
package com.ut.unilink.protocol.keycmd;

import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.command2.BaseRequest;

import java.nio.ByteBuffer;

public class SetIntervalCommand extends BaseRequest<Void> {

    private int interval;

    public SetIntervalCommand(int interval) {
        this.interval = interval;
    }

    @Override
    public Packet buildFrame() {
        Packet pack = new Packet();
        pack.setCommand((byte) 82);
        // The four bytes are the sequence followed by the interval.
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.putShort((short) sequence);
        // Only the low 16 bits are sent, so an interval of 70000 goes out as 4464.
        buffer.putShort((short) interval);
        pack.setData(buffer.array());
        return pack;
    }

    @Override
    public Void parseResponse(Packet frame) {
        return null;
    }
}
