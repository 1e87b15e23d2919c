package com.ut.unilink.command.protocol.cmd;

import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.command2.BaseRequest;

/**
 * Reads the lock's public key: an empty frame of type 1; the whole reply payload is the key.
 */
public class PublicKeyRequest extends BaseRequest<byte[]> {

    @Override
    public Packet buildFrame() {
        Packet frame = new Packet();
        // The request is a bare frame of type 1 with no data, and the reply payload goes back
        // unchanged.
        frame.setType(1);
        frame.setCommand((byte) 0x4a);
        return frame;
    }

    @Override
    public byte[] parseResponse(Packet resp) {
        return resp.getData();
    }
}
