/*
 * Encodes a typed list of numbers into bytes once, at construction: a type byte, a count byte,
 * then each value as 8 bytes for type 3 or 2 bytes for any other type. Later changes to the list
 * do not reach data unless encode is called again.
 */
package com.ut.unilink.model;

import com.ut.unilink.util.ByteUtil;
import java.nio.ByteBuffer;
import java.util.List;

public class ValueArray {

    private int type;
    private int count;
    private List<Long> values;
    private byte[] data;

    public ValueArray(int type, List<Long> values) {
        this.type = type;
        this.values = values;
        this.count = values.size();
        this.encode();
    }

    private boolean isWideType() {
        return type == 3;
    }

    public byte[] getData() {
        return data;
    }

    public int getDataLength() {
        return data.length;
    }

    public int getCount() {
        return count;
    }

    public void encode() {
        // Two values of type 1 need 2 + 2*2 = 6 bytes, and two values of type 3 need 2 + 2*8 = 18
        // bytes.
        ByteBuffer buffer = ByteBuffer.allocate(2 + (isWideType() ? 8 : 2) * count);
        buffer.put((byte) type);
        buffer.put((byte) count);
        for (int i = 0; i < count; i++) {
            Long value = values.get(i);
            if (isWideType()) {
                byte[] data = ByteUtil.longToBytes(value);
                buffer.put(data);
            } else {
                // Non-wide values keep only their low 16 bits, so 65537 is written as 1.
                buffer.putShort((short) value.longValue());
            }
        }
        this.data = buffer.array();
    }

}
