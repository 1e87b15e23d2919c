/*
 * Base for a type byte paired with value bytes whose count depends on the type.
 */
package com.ut.unilink.model;

public abstract class TypedField {

    public byte type;
    public byte[] value;

    public TypedField(byte type) {
        this.type = type;
        // lengthFor runs before subclass fields are set, so it may depend only on its argument.
        this.value = new byte[this.lengthFor(type)];
    }

    abstract public int lengthFor(byte type);

}
