package com.ut.unilink.model;

/**
 * A field of the lock's config notice: every type carries a one-byte value.
 */
public class ElectValueField extends TypedField {

    public ElectValueField(byte type) {
        super(type);
    }

    @Override
    public int lengthFor(byte type) {
        // The type never changes the length.
        return 1;
    }
}
