/*
 * Reads one record by index under code 0x23: the payload is the shared sequence and the index, and
 * the reply is split into its first byte and everything after it.
 */
package com.ut.unilink.command2;

import com.ut.unilink.command.protocol.Packet;

import java.nio.ByteBuffer;

public class ReadRecordRequest extends BaseRequest<ReadRecordRequest.RecordResult> {
    private byte index;

    public ReadRecordRequest(byte index) {
        this.index = index;
    }

    @Override
    public Packet buildFrame() {
        Packet frame = new Packet();
        // No setType call, so the frame keeps Packet's default type.
        frame.setCode((byte) 0x23);
        ByteBuffer buffer = ByteBuffer.allocate(3);
        buffer.putShort((short) sequence);
        buffer.put(index);
        frame.setData(buffer.array());
        return frame;
    }

    @Override
    public RecordResult parseResponse(Packet resp) {
        ByteBuffer buffer = ByteBuffer.wrap(resp.getData());
        RecordResult string = new RecordResult();
        string.index = buffer.get();
        // A 1-byte reply gives an empty data array; an empty reply throws BufferUnderflowException
        // at the index read.
        string.data = new byte[buffer.remaining()];
        buffer.get(string.data);
        return string;
    }

    public static class RecordResult {
        public byte index;
        public byte[] data;
    }
}
