/*
 * Builds command 0x3e with a 3-byte payload and treats any successful reply as done, reading
 * nothing from it.
 */
package com.ut.unilink.command.protocol.cmd;

import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.command2.BaseRequest;

import java.nio.ByteBuffer;

/**
 * Sets the lock mode: the sequence and one mode byte.
 */
public class SetLockModeRequest extends BaseRequest<Void> {

    private int mode;

    public SetLockModeRequest(int mode) {
        this.mode = mode;
    }

    @Override
    public Packet buildFrame() {
        Packet frame = new Packet();
        frame.setCommand((byte) 0x3e);
        // ByteBuffer writes big-endian and the cast keeps only the mode's low byte, so sequence 5
        // with mode 2 gives 00 05 02.
        frame.setData(ByteBuffer.allocate(3).putShort((short) sequence).put((byte) mode).array());
        return frame;
    }

    @Override
    public Void parseResponse(Packet resp) {
        return null;
    }
}
