/*
 * Builds the command-81 key query, either for all keys of one sub-type or for a list of key ids,
 * and decodes the reply into KeyRecord objects. The constructor's allKeys choice sets both the
 * frame length and its layout. parseResponse reads records of six bytes each and may replace
 * subType with the value from the reply.
 */
package com.ut.unilink.protocol.keycmd;

import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.command2.BaseRequest;
import com.ut.unilink.model.KeyRecord;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class KeyInfoQuery extends BaseRequest<List<KeyRecord>> {

    private int subType = 1;
    private int flagValue = 255;
    private boolean allKeys;
    private int[] keyIds;

    public KeyInfoQuery(boolean allKeys, int subType, int[] keyIds) {
        this.subType = subType;
        this.allKeys = allKeys;
        this.keyIds = keyIds;
    }

    @Override
    public Packet buildFrame() {

        Packet pack = new Packet();
        pack.setCommand((byte) 81);

        //  查询所有钥匙时发送标记和子类型,否则发送钥匙ID列表
        int dataLength = 2;
        if (allKeys) {
            // When querying all keys, the sequence is followed by the 255 flag and the sub-type,
            // four bytes in all.
            dataLength = dataLength + 1 + 1;
        } else {
            // For an id list there is a count byte and two bytes per id, so three ids give 2 + 1 +
            // 6 = 9 bytes.
            dataLength = dataLength + 1 + keyIds.length * 2;
        }

        ByteBuffer buffer = ByteBuffer.allocate(dataLength);
        buffer.putShort((short) sequence);

        if (allKeys) {
            buffer.put((byte) flagValue);
            buffer.put((byte) subType);
        } else if (keyIds != null) {
            buffer.put((byte) keyIds.length);
            for (int i = 0; i < keyIds.length; i++) {
                buffer.putShort((short) keyIds[i]);
            }
        }

        pack.setData(buffer.array());
        return pack;
    }

    @Override
    public List<KeyRecord> parseResponse(Packet frame) {

        ByteBuffer buffer = ByteBuffer.wrap(frame.getData());

        List<KeyRecord> items = new ArrayList<KeyRecord>();
        int count = (buffer.get() & 255);
        // A first byte of 255 is the all-keys marker, and the sub-type and the real count follow
        // it.
        if (count == flagValue) {
            subType = buffer.get();
            count = (buffer.get() & 255);
        }

        for (int i = 0; i < count; i++) {

            KeyRecord temp = new KeyRecord();
            temp.setKeyId(buffer.getShort());
            temp.setKeyType(buffer.get());
            temp.setFlags(buffer.get());
            temp.setSerial(buffer.getShort());

            items.add(temp);

        }

        return items;
    }

}
