// Stand-in for the lock maker's BLE SDK (not to be had): the check of BleCryptoA keyed with a key
// and an IV (an app id), for locks that advertise for one app.
package com.zhichu.nativeplugin.ble.crypto;

public class BleCryptoB extends BleCryptoA {

    private byte[] key;
    private byte[] iv;

    public void setKey(byte[] key) {
        this.key = key;
    }

    public void setIv(byte[] iv) {
        this.iv = iv;
    }

    @Override
    public boolean verify(String name, byte[] scanRecord, byte[] manufacturerData) {
        return check(manufacturerData, key, iv);
    }
}
