/*
 * Sends a new six-byte admin password. The payload is the password followed by the two-byte
 * sequence, and the reply has nothing to decode.
 */
package com.ut.unilink.command2;

import com.ut.unilink.command.protocol.Packet;
import java.nio.ByteBuffer;

public class SetAdminPasswordCommand extends BaseRequest<Void> {

    private byte[] adminPassword;

    public SetAdminPasswordCommand(byte[] adminPassword) {
        // Null and any length other than 6 are rejected here, so buildFrame always allocates
        // exactly 8 bytes.
        if (adminPassword != null && adminPassword.length == 6) {
            this.adminPassword = adminPassword;
        } else {
            throw new IllegalArgumentException("管理员密码不能为空, 并且长度必须为6位");
        }
    }

    @Override
    public Packet buildFrame() {
        Packet packet = new Packet();
        packet.setCommand((byte) 33);
        ByteBuffer payloadBuff = ByteBuffer.allocate(adminPassword.length + 2);
        payloadBuff.put(adminPassword);
        payloadBuff.putShort((short) sequence);
        packet.setData(payloadBuff.array());
        return packet;
    }

    @Override
    public Void parseResponse(Packet packet) {
        // Void has no value to return, so any reply yields null.
        return null;
    }

}
