package com.ut.unilink.command.protocol;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * One frame of the lock protocol, both ways. On the wire (big-endian):
 * <pre>
 * 0     command
 * 1     flag (type / mode; -1 goes out as 0xFF)
 * 2     status: 0 in requests and in successful replies, else the error code (1..23)
 * 3     key: 0 plain, 1 enciphered with a password key, 2 with a card key
 * 4-5   payload length n
 * 6..   payload (n bytes), then CRC-16/CCITT (0x1021, start 0xFFFF) of bytes 0..5+n
 * </pre>
 * In an enciphered frame the payload and the CRC are XOR-ed with the session key, repeated; the
 * CRC is taken over the plain bytes, so a wrong key shows as a bad CRC after deciphering.
 */
public class Packet {

    /**
     * A whole frame is HEADER + n + 2 bytes, the last two being the CRC.
     */
    public static final int HEADER = 6;

    /** Decode error codes, as the lock reports them. */
    public static final int CRC_ERROR = 4;
    public static final int DECRYPT_ERROR = 13;

    private byte command;
    private int flag;
    private int status;
    private byte[] data = new byte[0];

    public void setCode(byte command) {
        this.command = command;
    }

    public void setCommand(byte command) {
        this.command = command;
    }

    public byte getCommand() {
        return command;
    }

    /**
     * setType, setMode and setFlag all write the same header byte, so the last call wins. setCode
     * and setCommand also share one field.
     */
    public void setType(int flag) {
        this.flag = flag;
    }

    public void setMode(int flag) {
        this.flag = flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * @param keyType 1 or 2 with a key, 0 (key ignored) for a plain frame
     */
    public byte[] encode(byte[] key, int keyType) {
        ByteBuffer buffer = ByteBuffer.allocate(HEADER + data.length + 2);
        // The flag is cut to one byte, so -1 goes out as 0xFF.
        buffer.put(command).put((byte) flag).put((byte) status).put((byte) keyType);
        // The payload length must fit 16 bits, which allows up to 65535 bytes.
        buffer.putShort((short) data.length).put(data);
        // The CRC covers the header and the plain payload, and is taken before enciphering.
        buffer.putShort((short) crc16(buffer.array(), HEADER + data.length));
        byte[] frame = buffer.array();
        if (keyType != 0) {
            // Only bytes from 6 on are enciphered, so the length and key byte stay readable. A
            // nonzero keyType needs a non-empty key.
            cipher(frame, key);
        }
        return frame;
    }

    /** Length of the whole frame that starts with this header, or -1 while the header is incomplete. */
    public static int frameLength(byte[] bytes, int count) {
        // For example, length bytes 00 03 give 6 + 3 + 2 = 11.
        return count < HEADER ? -1 : HEADER + ((bytes[4] & 0xFF) << 8 | (bytes[5] & 0xFF)) + 2;
    }

    /**
     * @param frame a whole frame, as frameLength measures it
     * @param key   the key that deciphers it when its key byte is set
     * @throws FrameException with CRC_ERROR, or DECRYPT_ERROR for an enciphered frame
     */
    public static Packet decode(byte[] frame, byte[] key) throws FrameException {
        byte[] plain = frame.clone();
        // Any nonzero key byte counts as enciphered.
        boolean enciphered = plain[3] != 0;
        if (enciphered) {
            if (key == null) {
                throw new FrameException(DECRYPT_ERROR);
            }
            cipher(plain, key);
        }
        // n is taken from the frame's size, not from bytes 4 and 5, so the frame must be exactly
        // frameLength bytes.
        int n = plain.length - HEADER - 2;
        int crc = (plain[HEADER + n] & 0xFF) << 8 | (plain[HEADER + n + 1] & 0xFF);
        if (crc != crc16(plain, HEADER + n)) {
            throw new FrameException(enciphered ? DECRYPT_ERROR : CRC_ERROR);
        }
        Packet packet = new Packet();
        packet.command = plain[0];
        // The flag is sign-extended, so 0xFF reads back as -1. The status is masked to the range 0
        // to 255.
        packet.flag = plain[1];
        packet.status = plain[2] & 0xFF;
        packet.data = Arrays.copyOfRange(plain, HEADER, HEADER + n);
        return packet;
    }

    private static void cipher(byte[] frame, byte[] key) {
        for (int i = HEADER; i < frame.length; i++) {
            // The key index restarts at the payload. Byte 6 uses key[0], and with an 8-byte key
            // byte 14 uses key[0] again.
            frame[i] ^= key[(i - HEADER) % key.length];
        }
    }

    /**
     * This is CRC-16/CCITT-FALSE. The ASCII bytes "123456789" give 0x29B1.
     */
    static int crc16(byte[] bytes, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= (bytes[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        // The shifts leave bits above bit 15, so the result is masked.
        return crc & 0xFFFF;
    }

    /** A frame that could not be read; code is the status the lock answers it with. */
    public static class FrameException extends Exception {
        public final int code;

        public FrameException(int code) {
            super("frame error " + code);
            this.code = code;
        }
    }
}
