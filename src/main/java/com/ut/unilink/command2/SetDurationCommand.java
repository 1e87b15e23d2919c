/*
 * Sends a duration together with a list of encoded value arrays. buildFrame first sums the counts
 * and byte lengths of the entries. It then writes the sequence, the duration in half-unit steps,
 * the total count and each entry's bytes in list order.
 */
package com.ut.unilink.command2;

import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.model.ValueArray;
import java.nio.ByteBuffer;
import java.util.List;

public class SetDurationCommand extends BaseRequest<Void> {

    private float duration;
    private List<ValueArray> entries;

    public SetDurationCommand(float duration, List<ValueArray> entries) {
        this.duration = duration;
        this.entries = entries;
    }

    @Override
    public Packet buildFrame() {
        Packet packet = new Packet();
        packet.setCommand((byte) 109);
        int length = 0;
        int count = 0;
        for (int i = 0; i < entries.size(); i++) {
            ValueArray entry = entries.get(i);
            count += entry.getCount();
            length += entry.getDataLength();
        }
        // The 4 extra bytes hold the 2-byte sequence, the duration byte and the count byte.
        length = length + 4;
        ByteBuffer payloadBuff = ByteBuffer.allocate(length);
        payloadBuff.putShort((short) sequence);
        // The duration is sent as a number of 0.5 steps, truncated, so 2.7 gives 5.4, which is
        // sent as 5.
        payloadBuff.put((byte) (duration / 0.5f));
        // The total count over all entries is cut to one byte, so 260 is sent as 4.
        payloadBuff.put((byte) count);
        for (int i = 0; i < entries.size(); i++) {
            payloadBuff.put(entries.get(i).getData());
        }
        packet.setData(payloadBuff.array());
        return packet;
    }

    @Override
    public Void parseResponse(Packet packet) {
        return null;
    }

}
