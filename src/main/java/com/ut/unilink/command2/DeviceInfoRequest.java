/*
 * Asks for device information with an empty code 0x26 frame and reads the reply into a DeviceInfo:
 * fixed fields first, then a counted list of 4-byte entries keyed by their first byte.
 */
package com.ut.unilink.command2;

import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.model.DeviceInfo;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class DeviceInfoRequest extends BaseRequest<DeviceInfo> {
    @Override
    public Packet buildFrame() {
        Packet frame = new Packet();
        frame.setType(0);
        frame.setCode((byte) 0x26);

        return frame;
    }

    @Override
    public DeviceInfo parseResponse(Packet resp) {
        ByteBuffer buffer = ByteBuffer.wrap(resp.getData());
        DeviceInfo info = new DeviceInfo();
        // Each read fills the array the getter returns, so how many bytes are consumed follows
        // DeviceInfo's array sizes.
        buffer.get(info.getDeviceId());
        buffer.get(info.getVersion());
        info.setDeviceType(buffer.getShort());
        buffer.get(info.getSerialNumber());

        Map<Integer, byte[]> fingerInfo = new HashMap<>();
        byte num = buffer.get();
        // Entries are only read when the payload is long enough to hold them
        if (num * 4 <= resp.getData().length - 15) {
            for (int i = 0; i < num; i++) {
                byte index = buffer.get();
                byte[] bytes = new byte[3];
                buffer.get(bytes);
                // A repeated index replaces the earlier entry.
                fingerInfo.put((int) index, bytes);
            }
        }
        info.setFingerInfo(fingerInfo);

        return info;
    }
}
