/*
 * Gives field value lengths by type: one byte for types 0, 1 and 2, and zero for any other type.
 */
package com.ut.unilink.model;

public class ElectStatusField extends TypedField {

    public ElectStatusField(byte type) {
        super(type);
    }

    @Override
    public int lengthFor(byte type) {
        switch (type) {
            case 0:
            case 1:
                return 1;
            case 2:
                return 1;
            default:
                return 0;
        }
    }

}
