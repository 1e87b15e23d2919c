/*
 * Sends only the shared sequence under code 0x6c and takes the first reply byte as the result
 * code.
 */
package com.ut.unilink.command2;

import com.ut.unilink.command.protocol.Packet;

import java.nio.ByteBuffer;

public class VersionRequest extends BaseRequest<VersionRequest.CodeResult> {
    @Override
    public Packet buildFrame() {
        Packet frame = new Packet();
        frame.setCode((byte) 0x6c);
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.putShort((short) sequence);
        frame.setData(buffer.array());
        return frame;
    }

    @Override
    public CodeResult parseResponse(Packet resp) {
        ByteBuffer buffer = ByteBuffer.wrap(resp.getData());
        CodeResult string = new CodeResult();
        // The byte is signed, so 0xFF is stored as -1 in the int.
        string.value = buffer.get();
        // Skip the trailing 16-bit field
        buffer.getShort();
        return string;
    }

    public static class CodeResult {
        int value;

        public int getValue() {
            return value;
        }

    }
}
