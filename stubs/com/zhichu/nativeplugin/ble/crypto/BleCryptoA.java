// Stand-in for the lock maker's BLE SDK (not to be had): checks that an advertisement is one of
// the maker's locks. Its manufacturer data ends with a check byte: the XOR of all bytes before it.
package com.zhichu.nativeplugin.ble.crypto;

public class BleCryptoA {

    public boolean verify(String name, byte[] scanRecord, byte[] manufacturerData) {
        return check(manufacturerData, null, null);
    }

    /** The check byte, with the key and IV bytes XOR-ed in when given. */
    static boolean check(byte[] data, byte[] key, byte[] iv) {
        if (data == null || data.length < 2) {
            return false;
        }
        int x = xor(key) ^ xor(iv);
        for (int i = 0; i < data.length - 1; i++) {
            x ^= data[i];
        }
        return (byte) x == data[data.length - 1];
    }

    private static int xor(byte[] bytes) {
        int x = 0;
        for (int i = 0; bytes != null && i < bytes.length; i++) {
            x ^= bytes[i];
        }
        return x;
    }
}
