/*
 * Uploads a list of lock permissions with a serial and tag under code 0x60, then reads the
 * device's reply into a ByteBits. The payload carries the shared sequence, a zero byte, the
 * serial's bytes, the tag and the entry count, followed by 24 bytes per entry.
 */
package com.ut.unilink.command.protocol.batch;

import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.command2.BaseRequest;
import com.ut.unilink.util.ByteUtil;
import com.ut.unilink.model.ByteBits;
import com.ut.unilink.model.LockOpenPermission;

import java.nio.ByteBuffer;
import java.util.List;

public class RecordUploadRequest extends BaseRequest<ByteBits> {
    private long serial;
    private List<LockOpenPermission> entries;
    private int tag;

    public RecordUploadRequest(List<LockOpenPermission> entries, long serial, int tag) {
        this.serial = serial;
        this.entries = entries;
        this.tag = tag;
    }

    @Override
    public Packet buildFrame() {
        Packet frame = new Packet();
        frame.setType(0);
        frame.setCode((byte) 0x60);
        byte[] serialArr = ByteUtil.longToBytes(serial);
        int length = entries.size();
        // The serial's width is taken from what longToBytes returns, so the allocation follows it.
        ByteBuffer buffer = ByteBuffer.allocate(2 + 1 + serialArr.length + 2 + 1 + 24 * length);
        buffer.putShort((short) sequence);
        buffer.put((byte) 0);
        buffer.put(serialArr);
        buffer.putShort((short) tag);
        // Cast to a byte: only lists of up to 255 entries carry their true count, and 256 would be
        // sent as 0.
        buffer.put((byte) length);
        for (int i = 0; i < length; i++) {
            LockOpenPermission entry = entries.get(i);
            // The six fields written per entry must add up to 24 bytes (mac 6, open-lock password
            // 6, encrypt key 8, encrypt version 1, control info 1, node and value 2), or the buffer
            // overflows or leaves trailing zeros.
            buffer.put(entry.getMac());
            buffer.put(entry.getOpenLockPassword());
            buffer.put(entry.getEncryptKey());
            buffer.put(entry.getEncryptVersion());
            buffer.put(entry.getControlInfo());
            buffer.put(entry.getNodeAndValueBytes());
        }


        frame.setData(buffer.array());
        return frame;
    }

    @Override
    public ByteBits parseResponse(Packet resp) {
        ByteBuffer buffer = ByteBuffer.wrap(resp.getData());
        byte[] byteAddr = new byte[2];
        buffer.get(byteAddr);
        // The reply must hold at least 3 bytes, a 2-byte field read as an int and then one byte;
        // the size of the same entries list used to build the frame is passed along with them.
        ByteBits string = new ByteBits(ByteUtil.bytesToInt(byteAddr),buffer.get(), entries.size());
        return string;
    }

}
