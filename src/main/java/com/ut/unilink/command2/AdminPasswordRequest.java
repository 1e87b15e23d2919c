/*
 * Sends a 6-byte admin password as the whole payload of a type-1 frame with code 0x2c, with no
 * sequence number, and ignores the reply payload.
 */
package com.ut.unilink.command2;

import com.ut.unilink.command.protocol.Packet;

public class AdminPasswordRequest extends BaseRequest<Void> {
    private byte[] password;

    public AdminPasswordRequest(byte[] password) {
        if (password == null || password.length !=6) {
            throw new IllegalArgumentException("管理员密码不能为空并且长度必须为6");
        }
        // Kept by reference, so changes the caller makes to the array afterwards show up in the
        // frame.
        this.password = password;
    }

    @Override
    public Packet buildFrame() {
        Packet frame = new Packet();
        frame.setType(1);
        frame.setCode((byte) 0x2c);
        frame.setData(password);
        return frame;
    }


    @Override
    public Void parseResponse(Packet resp) {
        return null;
    }
}
