/*
 * Splits a byte into an array of its low bits, least significant first.
 */
package com.ut.unilink.model;

public class ByteBits {

    private int[] bits;

    /**
     * 将value按位拆分, bits[i]为value右移i位后的最低位, 共length个
     */
    public ByteBits(byte value, int length) {
        this.bits = new int[length];
        for (int i = 0; i < bits.length; i++) {
            // The byte is sign-extended before the shift, so for a length above 8 the extra
            // entries repeat the top bit; -1 with length 10 gives ten ones.
            bits[i] = (value >> i) & 1;
        }
    }

    /**
     * 同上, offset不参与计算
     */
    public ByteBits(int offset, byte value, int length) {
        this.bits = new int[length];
        for (int i = 0; i < bits.length; i++) {
            bits[i] = (value >> i) & 1;
        }
    }

    public int[] getBits() {
        return bits;
    }
}
