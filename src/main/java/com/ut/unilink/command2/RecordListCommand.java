/*
 * Fetches operation records from a given position and turns the reply into OperateRecord objects.
 * The request carries the inherited sequence and then an index byte. The reply is a count byte
 * followed by fixed-width records, which are read in order.
 */
package com.ut.unilink.command2;

import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.model.OperateRecord;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class RecordListCommand extends BaseRequest<RecordListCommand.RecordList> {

    private int index; // 位置

    public RecordListCommand(int index) {
        this.index = index;
    }

    @Override
    public Packet buildFrame() {
        Packet packet = new Packet();
        packet.setCommand((byte) 45);
        // The payload is three bytes: the 2-byte big-endian sequence, then the index truncated to
        // one byte, so an index of 300 is sent as 44.
        ByteBuffer payloadBuff = ByteBuffer.allocate(3);
        payloadBuff.putShort((short) sequence);
        payloadBuff.put((byte) index);
        packet.setData(payloadBuff.array());
        return packet;
    }

    @Override
    public RecordList parseResponse(Packet packet) {
        ByteBuffer payloadBuff = ByteBuffer.wrap(packet.getData());
        // The count is a signed byte, so a count byte above 127 reads as negative and the loop
        // runs zero times.
        byte recordSize = payloadBuff.get();
        RecordList recordList = new RecordList();
        for (int i = 0; i < recordSize; i++) {
            OperateRecord record = new OperateRecord();
            record.setDeviceType(payloadBuff.get());
            // Each record takes 1 + 8 + 6 + 4 + 1 + 1 = 21 bytes in exactly this order, and
            // changing the order misaligns every later record.
            payloadBuff.get(record.getUserIdBytes());
            payloadBuff.get(record.getReservedBytes());
            payloadBuff.get(record.getOperateTimeBytes());
            record.setReserved2(payloadBuff.get());
            record.setReserved1(payloadBuff.get());
            recordList.records.add(record);
        }
        return recordList;
    }

    public static class RecordList {
        public List<OperateRecord> records = new ArrayList<>();
    }

}
