// Stand-in for the lock maker's BLE SDK (not to be had): asks for the MTU of the links.
package com.zhichu.nativeplugin.ble;

public class BleMtu {

    /** Applies to the links that are up and to the next ones; each reports the agreed MTU. */
    public static void requestMtu(int mtu) {
        BleManager.getInstance().requestMtu(mtu);
    }
}
