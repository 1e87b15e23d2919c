package com.ut.unilink.command.protocol.cmd;

import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.command2.BaseRequest;
import com.ut.unilink.model.FingerInfo;
import com.ut.unilink.protocol.keycmd.FingerInfoListQuery;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Reads one page (1..40) of the key event list; the payload is the sequence and the page, and the
 * reply has the layout of FingerInfoListQuery.
 */
public class FingerInfoListRequest extends BaseRequest<FingerInfoListRequest.Result> {

    private int page;

    public FingerInfoListRequest(int page) {
        this.page = page;
    }

    @Override
    public Packet buildFrame() {
        Packet frame = new Packet();
        frame.setCommand((byte) 0x54);
        // The payload is 3 bytes: sequence (2 B), then page. For example, sequence 5 and page 2
        // give 00 05 02.
        frame.setData(ByteBuffer.allocate(3).putShort((short) sequence).put((byte) page).array());
        return frame;
    }

    @Override
    public Result parseResponse(Packet resp) {
        Result result = new Result();
        // The page is passed on, so the reply is parsed against the page that was asked for.
        result.fingers = new FingerInfoListQuery(page).parseResponse(resp).items;
        return result;
    }

    public static class Result {
        public List<FingerInfo> fingers;
    }
}
