/*
 * Sends a channel, a 16-bit address and a name's bytes under code 0x3c in a 9-byte payload, and
 * ignores the reply payload.
 */
package com.ut.unilink.command2;

import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.util.ByteUtil;

import java.nio.ByteBuffer;

public class SetNameRequest extends BaseRequest<Void> {
    private int channel=0;
    private int address=0;
    private byte[] payload;

    public SetNameRequest(int channel, int address, String name){
        this.channel = channel;
        this.address = address;
        // Converted once here, so buildFrame reuses the same bytes on every resend.
        payload= ByteUtil.stringToBytes(name);
    }
    @Override
    public Packet buildFrame() {
        Packet frame = new Packet();
        frame.setCode((byte) 0x3c);
        // The 3 header bytes leave 6 for the name: fewer are padded with zeros and more overflow
        // the buffer.
        ByteBuffer buffer = ByteBuffer.allocate(9);
        buffer.put((byte) channel);
        buffer.putShort((short) address);
        buffer.put(payload);
        frame.setData(buffer.array());
        return frame;
    }

    @Override
    public Void parseResponse(Packet resp) {
        return null;
    }
}
