/*
 * Parses a typed-field reply into an integer state, with the length of each field's value taken
 * from ElectStatusField. Each type-0 field's first byte becomes the result, and the last one read
 * wins.
 */
package com.ut.unilink.model;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 格式: 字段数(1B), 之后每个字段为 字段类型(1B) + 字段值, 类型为0x00的字段值即电子锁状态
 */
public class ElectResponse extends Response {

    private int elect;
    private String status;

    @Override
    public int getResult() {
        return elect;
    }

    @Override
    public void parse(byte[] value) {
        ByteBuffer buffer = ByteBuffer.wrap(value);
        byte cnt = buffer.get();
        List<TypedField> value2s = new ArrayList<>();
        for (int i = 0; i < cnt; i++) {
            byte type = buffer.get();
            // An unknown type gets a zero-length value, so the next byte is read as the type of
            // the following field.
            ElectStatusField f = new ElectStatusField(type);
            buffer.get(f.value, 0, f.value.length);
            value2s.add(f);
        }
        for (TypedField f : value2s) {
            if (f.type == 0) {
                // The byte is sign-extended, so 0x80 gives -128.
                setElect(f.value[0]);
            }
        }
    }

    public void setElect(int elect) {
        this.elect = elect;
    }

    @Override
    public String toString() {
        return "elect:" + elect + " status:" + status;
    }
}
