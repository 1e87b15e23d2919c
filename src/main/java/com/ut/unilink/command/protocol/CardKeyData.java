package com.ut.unilink.command.protocol;

/**
 * The card key kind of session key (encrypt type 1).
 */
public class CardKeyData extends PasswordKeyData {

    /**
     * Connection marks frames sent under this key with key type 2.
     */
    public CardKeyData(byte[] key) {
        super(key);
    }
}
