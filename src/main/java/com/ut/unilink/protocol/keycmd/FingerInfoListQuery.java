/*
 * Requests fingerprint entries for a given mode with command 83 and decodes the reply into a list
 * of FingerInfo records. The request is the two-byte sequence and then the mode byte. The reply
 * starts with a count byte, and each entry is a two-byte id, an unsigned size byte and template
 * bytes. A reply without data yields an empty list.
 */
package com.ut.unilink.protocol.keycmd;

import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.command2.BaseRequest;
import com.ut.unilink.model.FingerInfo;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class FingerInfoListQuery extends BaseRequest<FingerInfoListQuery.Result2> {

    private int mode;

    public FingerInfoListQuery(int mode) {
        this.mode = mode;
    }

    @Override
    public Packet buildFrame() {
        Packet pack = new Packet();
        pack.setCommand((byte) 83);
        ByteBuffer buffer = ByteBuffer.allocate(3);
        buffer.putShort((short) sequence);
        buffer.put((byte) mode);
        pack.setData(buffer.array());
        return pack;
    }

    @Override
    public Result2 parseResponse(Packet frame) {
        Result2 res = new Result2();
        byte[] pData = frame.getData();
        if (pData != null && pData.length > 0) {

            ByteBuffer buffer = ByteBuffer.wrap(pData);
            // This is a signed read, so a count of 128 or more comes out negative and the loop
            // adds no entries.
            byte count = buffer.get();
            for (int i = 0; i < count; i++) {
                FingerInfo temp = new FingerInfo();
                temp.setId(buffer.getShort());
                temp.setSize(buffer.get() & 0xff);
                buffer.get(temp.getTemplate());

                res.items.add(temp);
            }

        }

        return res;
    }

    public static class Result2 {

        public List<FingerInfo> items = new ArrayList<FingerInfo>();

    }

}
