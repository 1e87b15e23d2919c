package com.ut.unilink.persisant;

/**
 * Values of the key registration frames: which kind of key the lock enrols and which step of the
 * enrolment the app asks for.
 */
public class ConstParams {

    /** The byte is the key type as the lock numbers it (see KeyRecord). */
    public enum KeyRegistType {
        /**
         * The values are the lock's numbers, not ordinals, and 3 has no type here.
         */
        FINGER(0), PASSWORD(1), ELECTRICITYKEY(2), IC(4);

        private final byte value;

        KeyRegistType(int value) {
            this.value = (byte) value;
        }

        public byte getValue() {
            return value;
        }

        /** Unknown bytes read as FINGER. */
        public static KeyRegistType getFromInt(byte value) {
            for (KeyRegistType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return FINGER;
        }
    }

    /** Sent as its ordinal. */
    public enum KeyRegistControlInfo {
        /**
         * The ordinal is what goes out, so START..FINISH must stay in this order as 0..3.
         */
        START, CONTIMUE, END, FINISH
    }
}
