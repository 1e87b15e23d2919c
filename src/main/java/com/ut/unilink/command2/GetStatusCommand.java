package com.ut.unilink.command2;

import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.model.DeviceInfo;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class GetStatusCommand extends BaseRequest<DeviceInfo> {

    @Override
    public Packet buildFrame() {
        Packet packet = new Packet();
        // The type is set to 1 and the command to 92; the request has no payload.
        packet.setType(1);
        packet.setCommand((byte) 92);
        return packet;
    }

    @Override
    public DeviceInfo parseResponse(Packet packet) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(packet.getData());
        DeviceInfo info = new DeviceInfo();
        // Fills the info bytes in place; the response must be at least as long as that array or
        // the read throws.
        byteBuffer.get(info.getInfoBytes());
        // The lock's firmware follows the status block: its version (3 bytes), then a count and,
        // per firmware part, the part's index and 3-byte version.
        if (byteBuffer.remaining() >= 4) {
            byteBuffer.get(info.getVersion());
            Map<Integer, byte[]> parts = new HashMap<>();
            int count = byteBuffer.get();
            for (int i = 0; i < count && byteBuffer.remaining() >= 4; i++) {
                int index = byteBuffer.get();
                byte[] version = new byte[3];
                byteBuffer.get(version);
                parts.put(index, version);
            }
            info.setFingerInfo(parts);
        }
        return info;
    }

}
