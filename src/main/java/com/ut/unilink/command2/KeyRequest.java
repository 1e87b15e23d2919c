/*
 * Sends an 8-byte payload of a key followed by the shared sequence under code 0x5e, and reads only
 * the device id from the reply.
 */
package com.ut.unilink.command2;

import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.model.DeviceInfo;

import java.nio.ByteBuffer;

public class KeyRequest extends BaseRequest<DeviceInfo> {
    private byte [] key;
    public KeyRequest(byte [] key){
        this.key=key;
    }
    @Override
    public Packet buildFrame() {
        Packet frame = new Packet();
        frame.setType(0);
        frame.setCode((byte) 0x5e);
        ByteBuffer buffer = ByteBuffer.allocate(8);
        // The key must be at most 6 bytes: a longer one overflows the buffer, and a 4-byte key
        // moves the sequence to bytes 4 and 5, leaving zeros after it.
        buffer.put(key);
        buffer.putShort((short) sequence);
        frame.setData(buffer.array());
        return frame;
    }

    @Override
    public DeviceInfo parseResponse(Packet resp) {
        ByteBuffer buffer = ByteBuffer.wrap(resp.getData());
        DeviceInfo info = new DeviceInfo();
        buffer.get(info.getDeviceId());
        return info;
    }
}
