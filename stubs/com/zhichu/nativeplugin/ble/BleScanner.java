// Stand-in for the lock maker's BLE SDK (not to be had): scans the air for the simulated locks
// that are nearby (SimulatedLock.place), each reported once, until the request's timeout.
package com.zhichu.nativeplugin.ble;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import com.zhichu.nativeplugin.ble.scan.ScanRequest;


public class BleScanner {

    private static final BleScanner INSTANCE = new BleScanner();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ScanRequest current;

    public static BleScanner getInstance() {
        return INSTANCE;
    }

    /** 0 started, -1 no Bluetooth on this phone, 10 Bluetooth off. */
    public int startScan(final ScanRequest request) {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return -1;
        }
        if (!adapter.isEnabled()) {
            return 10;
        }
        stopScan();
        current = request;
        for (final SimulatedLock lock : SimulatedLock.nearby()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ScanResultData result = new ScanResultData(
                            adapter.getRemoteDevice(lock.getAddress()), lock.advertisement());
                    if (request.accept(result, -60)) {
                        request.getListener().onDeviceFound(result, request.getScanResults());
                    }
                }
            }, 100);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                request.getListener().onScanStopped();
            }
        }, request.getTimeout() * 1000L);
        return 0;
    }

    /** Ends the scan without a word to its listener; its results stay readable. */
    public void stopScan() {
        handler.removeCallbacksAndMessages(null);
    }

    public ScanRequest getCurrentRequest() {
        return current;
    }
}
