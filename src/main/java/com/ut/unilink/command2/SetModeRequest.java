/*
 * Sends one mode byte under code 0x3d, with no sequence and no type set, and ignores the reply
 * payload.
 */
package com.ut.unilink.command2;

import com.ut.unilink.command.protocol.Packet;

import java.nio.ByteBuffer;

public class SetModeRequest extends BaseRequest<Void> {
    private int mode=0;
    public SetModeRequest(int mode){
        this.mode = mode;
    }
    @Override
    public Packet buildFrame() {
        Packet frame = new Packet();
        frame.setCode((byte)0x3d);
        ByteBuffer buffer = ByteBuffer.allocate(1);
        // Only the low 8 bits are sent, so a mode of 258 goes out as 2.
        buffer.put((byte) mode);
        frame.setData(buffer.array());
        return frame;
    }

    @Override
    public Void parseResponse(Packet resp) {
        return null;
    }
}
