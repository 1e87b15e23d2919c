// Stand-in for the lock maker's BLE SDK (not to be had): what a scan reports.
package com.zhichu.nativeplugin.ble.scan;

import com.zhichu.nativeplugin.ble.ScanResultData;

import java.util.List;

public interface ScanListener {
    /** Results delivered as one batch; this stand-in reports each device through onDeviceFound. */
    void onScanResults(List<ScanResultData> results);

    void onDeviceFound(ScanResultData device, List<ScanResultData> devices);

    /** The scan ran its time out. */
    void onScanStopped();
}
