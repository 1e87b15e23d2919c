package com.ut.unilink.model;

import java.nio.ByteBuffer;

/**
 * One entry of the lock's key event list: key id, then a template of size bytes whose first byte
 * is the key type and the next four the time in seconds.
 */
public class FingerInfo {

    private int id;
    private byte[] template = new byte[0];

    public void setId(short id) {
        // Masked to unsigned, so ids above 32767 stay positive.
        this.id = id & 0xFFFF;
    }

    /** Sizes the template that the parser then fills. */
    public void setSize(int size) {
        this.template = new byte[size];
    }

    public byte[] getTemplate() {
        return template;
    }

    public int getKeyId() {
        return id;
    }

    public int getKeyType() {
        // setSize must have given at least 1 byte, since the default empty template throws here.
        return template[0];
    }

    public long getCreateTime() {
        // The seconds are read unsigned, then turned into milliseconds. This needs a template of
        // at least 5 bytes.
        return (ByteBuffer.wrap(template, 1, 4).getInt() & 0xFFFFFFFFL) * 1000L;
    }
}
