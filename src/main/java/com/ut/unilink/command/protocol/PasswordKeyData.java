package com.ut.unilink.command.protocol;

/**
 * A session key handed to a Connection (sendPacket): the frames that follow are enciphered with
 * it. This kind is the lock's password key (encrypt type 0).
 */
public class PasswordKeyData {

    /**
     * The field is package-private so Connection can read it. An empty key turns enciphering off.
     */
    final byte[] key;

    public PasswordKeyData(byte[] key) {
        this.key = key;
    }
}
