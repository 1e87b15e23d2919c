/*
 * Requests one page of unlock quotas with command 86 and decodes the reply into a list of
 * UnlockQuota entries. The request holds the sequence, a 0xFF marker byte and the page number. The
 * reply may repeat the marker, followed by the page, before the count. Each entry is a two-byte
 * auth id followed by unsigned limit and unlocked-count bytes.
 */
package com.ut.unilink.protocol.keycmd;

import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.command2.BaseRequest;
import com.ut.unilink.model.UnlockQuota;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class KeyRecordListQuery extends BaseRequest<KeyRecordListQuery.Result2> {

    private int pageIndex = 1;  // 页码

    public KeyRecordListQuery(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public Packet buildFrame() {
        Packet pack = new Packet();
        pack.setCommand((byte) 86);
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.putShort((short) sequence);
        buffer.put((byte) -1);
        buffer.put((byte) pageIndex);
        pack.setData(buffer.array());
        return pack;
    }

    @Override
    public Result2 parseResponse(Packet frame) {

        ByteBuffer buffer = ByteBuffer.wrap(frame.getData());
        int count = (buffer.get() & 255);
        // 0xff 标记后跟页码和实际数量
        if (count == 0xff) {
            // Replaces the stored page with the page from the reply, read as a signed byte.
            pageIndex = buffer.get();
            // After the marker the count is read unsigned too (0..255).
            count = (buffer.get() & 255);
        }

        Result2 result = new Result2();
        // Each entry takes four bytes, so a count of 3 consumes 12 bytes.
        for (int i = 0; i < count; i++) {
            UnlockQuota quota = new UnlockQuota();
            quota.setAuthId(buffer.getShort());
            quota.setUnlockLimit(buffer.get() & 0xFF);
            quota.setUnlockedCount(buffer.get() & 0xFF);
            result.items.add(quota);
        }

        return result;

    }

    public static class Result2 {

        public List<UnlockQuota> items = new ArrayList<UnlockQuota>();

    }

}
