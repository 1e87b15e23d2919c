/*
 * Requests device status and decodes the reply into a DeviceInfo.
 */
package com.ut.unilink.command2;

import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.model.DeviceInfo;
import java.nio.ByteBuffer;

public class GetStatusCommand extends BaseRequest<DeviceInfo> {

    @Override
    public Packet buildFrame() {
        Packet packet = new Packet();
        // Type 1 and command 92 with no data payload make up the whole request.
        packet.setType(1);
        packet.setCommand((byte) 92);
        return packet;
    }

    @Override
    public DeviceInfo parseResponse(Packet packet) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(packet.getData());
        DeviceInfo info = new DeviceInfo();
        // This fills the info array to its full length first, so the buffer position lands where
        // readFirmware begins; a reply shorter than the array throws BufferUnderflowException.
        byteBuffer.get(info.getInfoBytes());
        // the lock's firmware follows the status block
        info.readFirmware(byteBuffer);
        return info;
    }

}
