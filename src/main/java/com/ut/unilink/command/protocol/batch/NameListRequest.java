/*
 * Builds a frame with code 0x67 that sends a list of names with an offset, count and level, and
 * ignores the reply payload. The payload is the shared sequence, the offset, count and level, the
 * name count, and then each name's bytes in list order.
 */
package com.ut.unilink.command.protocol.batch;

import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.command2.BaseRequest;
import com.ut.unilink.util.ByteUtil;

import java.nio.ByteBuffer;
import java.util.List;

public class NameListRequest extends BaseRequest<Void> {
    private List<String> names;
    private int offset;
    private int count;
    private int level;

    public NameListRequest(List<String> names, int offset, int count, int level) {
        this.names = names;
        this.offset = offset;
        this.count = count;
        this.level = level;
    }

    @Override
    public Packet buildFrame() {
        Packet frame = new Packet();
        frame.setType(0);
        frame.setCode((byte) 0x67);
        int length = names.size();
        // Sized as if every name converts to exactly 6 bytes; a longer result overflows the buffer
        // and a shorter one leaves zero bytes at the end.
        ByteBuffer buffer = ByteBuffer.allocate(2+2+1+1+1+ 6 * length);
        buffer.putShort((short) sequence);
        buffer.putShort((short) offset);
        buffer.put((byte) count);
        buffer.put((byte) level);
        buffer.put((byte) length);
        for (int i = 0; i < length; i++) {
            buffer.put(ByteUtil.stringToBytes(names.get(i)));
        }
        frame.setData(buffer.array());
        return frame;
    }

    @Override
    public Void parseResponse(Packet resp) {
        return null;
    }
}
