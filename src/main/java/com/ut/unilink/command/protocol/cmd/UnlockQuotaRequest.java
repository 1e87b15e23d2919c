package com.ut.unilink.command.protocol.cmd;

import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.command2.BaseRequest;
import com.ut.unilink.model.UnlockQuota;
import com.ut.unilink.protocol.keycmd.KeyRecordListQuery;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Reads every unlock quota at once; the payload is the sequence, and the reply has the layout of
 * KeyRecordListQuery.
 */
public class UnlockQuotaRequest extends BaseRequest<UnlockQuotaRequest.QuotaResult> {

    @Override
    public Packet buildFrame() {
        Packet frame = new Packet();
        frame.setCommand((byte) 0x55);
        // The payload is only the 2-byte sequence.
        frame.setData(ByteBuffer.allocate(2).putShort((short) sequence).array());
        return frame;
    }

    @Override
    public QuotaResult parseResponse(Packet resp) {
        QuotaResult result = new QuotaResult();
        // The reply has the layout of KeyRecordListQuery, so that class's parser reads it and only
        // its items are kept.
        result.quotas = new KeyRecordListQuery(0).parseResponse(resp).items;
        return result;
    }

    public static class QuotaResult {
        public List<UnlockQuota> quotas;
    }
}
