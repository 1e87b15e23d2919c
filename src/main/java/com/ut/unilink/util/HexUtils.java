/*
 * Turns bytes into uppercase hex text, two digits per byte, and reads such text back; a null input
 * gives an empty string or an empty array.
 */
package com.ut.unilink.util;

/**
 * Hex text and bytes, two characters per byte; keys and passwords travel as hex.
 */
public class HexUtils {

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Each byte gives exactly two digits, so {0x0A, -1} gives "0AFF".
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        // The array holds half the text's length, so "0AFF" gives {10, -1}, and a trailing odd
        // character is not read.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
