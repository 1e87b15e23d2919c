/*
 * Sends an empty type-1 frame with code 0x2b and reads a 16-bit status from the reply.
 */
package com.ut.unilink.command2;

import com.ut.unilink.command.protocol.Packet;

import java.nio.ByteBuffer;

public class StatusRequest extends BaseRequest<StatusRequest.StatusResult> {
    @Override
    public Packet buildFrame() {
        Packet frame = new Packet();
        frame.setCode((byte) 0x2b);
        frame.setType(1);
        return frame;
    }

    @Override
    public StatusResult parseResponse(Packet resp) {
        ByteBuffer buffer = ByteBuffer.wrap(resp.getData());
        StatusResult string = new StatusResult();
        // Big-endian and signed: bytes 0x01 0x02 give 258, and anything from 0x8000 up comes out
        // negative.
        string.value = buffer.getShort();
        return string;
    }

    public static class StatusResult {
        public short value;
    }
}
