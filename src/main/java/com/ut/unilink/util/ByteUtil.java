package com.ut.unilink.util;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Big-endian number and bit helpers for frame payloads.
 */
public class ByteUtil {

    /** Unsigned big-endian value of up to 4 bytes: {0x01, 0x02} gives 258. */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            // With more than 4 bytes the leading ones shift out. 4 bytes with the top bit set give
            // a negative int.
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /** Big-endian value of up to 8 bytes. */
    public static long bytesToLong(byte[] bytes) {
        long value = 0;
        for (byte b : bytes) {
            // With more than 8 bytes the leading ones shift out.
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    public static byte[] longToBytes(long value) {
        return ByteBuffer.allocate(8).putLong(value).array();
    }

    public static int getBit(byte value, int index) {
        // Shifting is arithmetic, but for index 0..7 the sign bits never reach bit 0.
        return (value >> index) & 1;
    }

    public static int setBit(byte value, int index, int bit) {
        // The result is an int. Clearing a bit of a negative byte leaves the sign-extended high
        // bits set.
        return bit == 1 ? value | (1 << index) : value & ~(1 << index);
    }

    /** Bits from..to (inclusive, 0 = lowest) of value, moved down to bit 0. */
    public static int getBits(int from, int to, int value) {
        // Example: getBits(10, 20, v) takes 11 bits, the end minute of a KeyAuthInfo rule. Spans
        // up to 31 bits.
        return (value >> from) & ((1 << (to - from + 1)) - 1);
    }

    /**
     * Each byte as an unsigned number two places wide (space-padded), joined by the separator:
     * {1, 2, 10} gives " 1. 2.10" with "." and " 1 210" with "" (so that, spaces read as zeros,
     * a version a.b.c compares as a*10000 + b*100 + c).
     */
    public static String bytesToString(byte[] bytes, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; bytes != null && i < bytes.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(String.format("%2d", bytes[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * UTF-8 bytes of the text in a 6-byte field, cut or padded with zeros; a MAC (the device that
     * the panel association's SetNameRequest names) goes as its 6 bytes.
     */
    public static byte[] stringToBytes(String text) {
        // Only MACs written with colons match, so a bare 12-digit hex string goes as text.
        if (text.matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}")) {
            return macToBytes(text);
        }
        // Longer text is cut at 6 bytes, which can split a multi-byte character.
        return Arrays.copyOf(text.getBytes(StandardCharsets.UTF_8), 6);
    }

    /** "AA:BB:CC:DD:EE:FF" (with or without colons) as 6 bytes. */
    public static byte[] macToBytes(String mac) {
        // An odd-length input drops its last digit, and a non-hex pair throws
        // NumberFormatException.
        return HexUtils.hexToBytes(mac.replace(":", ""));
    }
}
