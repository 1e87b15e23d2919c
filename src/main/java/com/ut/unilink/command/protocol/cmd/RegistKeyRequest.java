package com.ut.unilink.command.protocol.cmd;

import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.command2.BaseRequest;
import com.ut.unilink.persisant.ConstParams.KeyRegistControlInfo;
import com.ut.unilink.persisant.ConstParams.KeyRegistType;

import java.nio.ByteBuffer;

/**
 * Drives a key enrolment on the lock: sequence, enable flag, key type and step. The lock reports
 * the enrolment's progress with its own frames (KeyRegistQuery layout).
 */
public class RegistKeyRequest extends BaseRequest<Void> {

    private boolean enabled;
    private KeyRegistType type;
    private KeyRegistControlInfo info;

    public RegistKeyRequest(boolean enabled, KeyRegistType type, KeyRegistControlInfo info) {
        this.enabled = enabled;
        this.type = type;
        this.info = info;
    }

    @Override
    public Packet buildFrame() {
        Packet frame = new Packet();
        frame.setCommand((byte) 0x58);
        // Five bytes: the 2-byte sequence, the enable flag, the key type byte, then the step as
        // its ordinal. Reordering KeyRegistControlInfo therefore changes what goes out.
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.putShort((short) sequence);
        buffer.put((byte) (enabled ? 1 : 0));
        buffer.put(type.getValue());
        buffer.put((byte) info.ordinal());
        frame.setData(buffer.array());
        return frame;
    }

    @Override
    public Void parseResponse(Packet resp) {
        // Progress arrives in the lock's own frames, so this reply carries nothing to parse.
        return null;
    }
}
