package com.ut.module_lock.utils.updateUtil;

import com.ut.unilink.util.Logger;

/**
 * Watches for the lock in its bootloader: the address it advertises under there (its own with
 * the last byte raised by one) and whether a scan has found it since the last check.
 */
class MacState {
    private String mac;
    private boolean found;

    void reset(String lockMac) {
        // A new lock's address also clears found, so an earlier find doesn't carry over.
        mac = Logger.bootloaderAddress(lockMac);
        found = false;
    }

    String getMac() {
        return mac;
    }

    void markFound() {
        found = true;
    }

    boolean isFound() {
        return found;
    }

    /**
     * Unlike reset, keeps the address, so a new scan round watches the same lock.
     */
    void clearFound() {
        found = false;
    }
}
