/*
 * Sends a list of slot macs under code 0x63, or a single clear marker when clearAll is set, and
 * turns the one-byte reply into a ByteBits sized to the list.
 */
package com.ut.unilink.command.protocol.batch;

import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.command2.BaseRequest;
import com.ut.unilink.model.ByteBits;
import com.ut.unilink.model.LockOpenPermission;

import java.nio.ByteBuffer;
import java.util.List;

public class SlotListRequest extends BaseRequest<ByteBits> {
    /**
     * Written as the third payload byte; nothing in this class changes it from 0.
     */
    private byte subCommand = 0;
    private List<LockOpenPermission> slots;

    // Sent in place of the slot count when every slot is cleared
    private static byte clearMarker = (byte) 255;

    private boolean clearAll;

    public SlotListRequest(List<LockOpenPermission> slots, boolean clearAll) {
        this.slots = slots;
        this.clearAll = clearAll;
    }

    @Override
    public Packet buildFrame() {
        Packet frame = new Packet();
        frame.setType(0);
        frame.setCode((byte) 0x63);
        int slotNum = slots.size();
        // 6 bytes per slot: each slot is named by its 6-byte mac.
        ByteBuffer buffer = ByteBuffer.allocate(2 + 1 + 1 + 6 * slotNum);
        buffer.putShort((short) sequence);
        buffer.put(subCommand);
        // With clearAll the buffer is still sized for the list, so each listed slot adds 6 zero
        // bytes after the marker; an empty list gives a 4-byte payload.
        if (clearAll) {
            buffer.put(clearMarker);
        } else {
            buffer.put((byte) slotNum);
            for (int i = 0; i < slotNum; i++) {
                buffer.put(slots.get(i).getMac());
            }
        }
        frame.setData(buffer.array());

        return frame;
    }

    @Override
    public ByteBits parseResponse(Packet resp) {
        // With clearAll the reply is not read at all, so a result comes back even for an empty
        // payload.
        if (clearAll) return new ByteBits((byte) 0, 0);

        ByteBuffer buffer = ByteBuffer.wrap(resp.getData());
        ByteBits string = new ByteBits(buffer.get(), slots.size());
        return string;
    }
}
