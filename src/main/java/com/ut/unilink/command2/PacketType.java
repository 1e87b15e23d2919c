package com.ut.unilink.command2;

import com.ut.unilink.command.protocol.Packet;

import java.nio.ByteBuffer;

/**
 * A raw data frame, such as the open-lock command: the caller's bytes with the send options. The
 * command byte is the caller's (SCHEDULE), the frame flag is PLAIN or ENCRYPTED, and the payload is
 * the sequence, retry interval, count, timeout (1 B each), long timeout (8 B), the device's advert
 * timestamp (4 B), frame interval (1 B), then the data. A request is tried retries + 1 times.
 */
public class PacketType extends BaseRequest<Void> {

    public static final int SCHEDULE = 0x24;
    public static final int PLAIN = 0;
    public static final int ENCRYPTED = 1;
    /** Lock code types (high 3 bits of the lock code) and the AES version bit. */
    public static final int NO_MOTOR = 1;
    public static final int UVW_VERSION = 2;
    public static final int AES_VERSION = 0x10;

    private byte[] data;
    private int command;
    private int mode;
    private int retryInterval;
    private int count;
    private int timeout;
    private long longTimeout;
    private int timestamp;
    private int frameInterval;

    public PacketType(byte[] data, int command, int mode, int retries, int retryInterval, int count,
                      int timeout, long longTimeout, int timestamp, int frameInterval) {
        this.data = data;
        this.command = command;
        this.mode = mode;
        this.retryInterval = retryInterval;
        this.count = count;
        this.timeout = timeout;
        this.longTimeout = longTimeout;
        this.timestamp = timestamp;
        this.frameInterval = frameInterval;
        // maxRetries counts attempts, so 2 retries give 3 tries.
        maxRetries = retries + 1;
    }

    @Override
    public Packet buildFrame() {
        Packet frame = new Packet();
        frame.setCommand((byte) command);
        // mode takes PLAIN or ENCRYPTED.
        frame.setMode(mode);
        // The 18 header bytes are sequence 2, retry interval, count and timeout 1 each, long
        // timeout 8, timestamp 4 and frame interval 1. With 10 data bytes the payload is 28 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(18 + data.length);
        buffer.putShort((short) sequence);
        // Each of these is cut to its low byte, so values over 255 wrap.
        buffer.put((byte) retryInterval).put((byte) count).put((byte) timeout);
        buffer.putLong(longTimeout);
        buffer.putInt(timestamp);
        buffer.put((byte) frameInterval);
        buffer.put(data);
        frame.setData(buffer.array());
        return frame;
    }

    @Override
    public Void parseResponse(Packet resp) {
        return null;
    }
}
