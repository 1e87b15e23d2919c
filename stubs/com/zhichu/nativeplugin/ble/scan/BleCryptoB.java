// Stand-in for the lock maker's BLE SDK (not to be had): the keyed BleCryptoB check as a scan filter.
package com.zhichu.nativeplugin.ble.scan;

public class BleCryptoB extends BleCryptoA {

    public BleCryptoB() {
        super(new com.zhichu.nativeplugin.ble.crypto.BleCryptoB());
    }

    public void setKey(byte[] key) {
        ((com.zhichu.nativeplugin.ble.crypto.BleCryptoB) crypto).setKey(key);
    }

    public void setIv(byte[] iv) {
        ((com.zhichu.nativeplugin.ble.crypto.BleCryptoB) crypto).setIv(iv);
    }
}
