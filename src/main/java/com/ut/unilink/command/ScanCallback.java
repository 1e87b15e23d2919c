package com.ut.unilink.command;

import java.util.List;

/**
 * Scan results: each lock once as it is found, then the end of the scan.
 */
public interface ScanCallback {
    /**
     * This is called once for each lock as it is found, before either end call.
     */
    void onDeviceFound(BleDevice device);

    /** The scan ran its time out. */
    void onScanTimeout();

    /** A batch of results that the scanner delivered at once. */
    void onScanFinished(List<BleDevice> devices);
}
