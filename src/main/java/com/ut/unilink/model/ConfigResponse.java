/*
 * Parses a typed-field reply into one integer result. Fields are first read into objects whose
 * value length ElectValueField picks by type, and the list is then scanned, so a later type-0
 * field overwrites an earlier one.
 */
package com.ut.unilink.model;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 格式: 字段数(1B), 之后每个字段为 字段类型(1B) + 字段值, 取类型为0x00的字段值
 */
public class ConfigResponse extends Response {

    private int value;

    @Override
    public int getResult() {
        return value;
    }

    @Override
    public void parse(byte[] value) {
        ByteBuffer buffer = ByteBuffer.wrap(value);
        byte cnt = buffer.get();
        List<TypedField> value2s = new ArrayList<>();
        for (int i = 0; i < cnt; i++) {
            byte type = buffer.get();
            ElectValueField f = new ElectValueField(type);
            buffer.get(f.value, 0, f.value.length);
            value2s.add(f);
        }
        for (TypedField f : value2s) {
            if (f.type == 0) {
                // The first value byte is sign-extended, so 0xFF gives -1.
                setValue(f.value[0]);
            }
        }
    }

    public void setValue(int value) {
        this.value = value;
    }
}
