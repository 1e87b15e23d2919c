// Stand-in for the lock maker's BLE SDK (not to be had): one scan's settings and its results.
package com.zhichu.nativeplugin.ble.scan;

import com.zhichu.nativeplugin.ble.ScanResultData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScanRequest {

    private final ScanListener listener;
    private final List<ScanFilter> filters = new ArrayList<>();
    private final Map<String, ScanResultData> results = new LinkedHashMap<>();
    private List<String> serviceUuids = new ArrayList<>();
    private int timeout = 10;

    /** legacy: also list the system's bonded devices; this stand-in has none. */
    public ScanRequest(boolean legacy, ScanListener listener) {
        this.listener = listener;
    }

    public void addFilter(ScanFilter filter) {
        filters.add(filter);
    }

    /** In seconds. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    /** Only advertisements that carry one of these 16-bit service UUIDs count. */
    public void setServiceUuids(String... uuids) {
        serviceUuids = Arrays.asList(uuids);
    }

    /** The results as they stand now: a scan that goes on adds to them, not to this copy. */
    public synchronized List<ScanResultData> getScanResults() {
        return new ArrayList<>(results.values());
    }

    public ScanListener getListener() {
        return listener;
    }

    /** Passes the UUID list (when set) and one of the filters (when any); keeps what passes. */
    public synchronized boolean accept(ScanResultData result, int rssi) {
        boolean uuidOk = serviceUuids.isEmpty();
        for (String uuid : result.getServiceUuids()) {
            uuidOk |= serviceUuids.contains(uuid);
        }
        boolean filterOk = filters.isEmpty();
        for (ScanFilter filter : filters) {
            filterOk |= filter.matches(result.getDevice(), rssi, result.getScanRecord());
        }
        if (uuidOk && filterOk) {
            results.put(result.getAddress(), result);
        }
        return uuidOk && filterOk;
    }
}
