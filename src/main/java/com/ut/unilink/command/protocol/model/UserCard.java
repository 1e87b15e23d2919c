package com.ut.unilink.command.protocol.model;

/**
 * A user card slot of the lock: its id and the 8-byte card number.
 */
public class UserCard {

    private final int id;
    private final byte[] number;

    public UserCard(int id, byte[] number) {
        this.id = id;
        // The array is stored as given, so later changes by the caller show through.
        this.number = number;
    }

    public int getId() {
        return id;
    }

    public byte[] getNumber() {
        return number;
    }
}
