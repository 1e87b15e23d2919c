// Stand-in for the lock maker's BLE SDK (not to be had): the Bluetooth adapter and the GATT links
// to the simulated locks. Events come back on the main thread, shortly after the call.
package com.zhichu.nativeplugin.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zhichu.nativeplugin.ble.scan.ScanRequest;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BleManager {

    /** What a link reports. */
    public interface GattCallback {
        void onConnectStateChanged(String address, ConnectState state);

        /** Bytes the device notified. */
        void onNotify(String address, byte[] value);

        /** Bytes written to the device. */
        void onWrite(String address, byte[] value);

        void onMtuChanged(String address, int mtu);
    }

    private static final BleManager INSTANCE = new BleManager();
    private static final int CONNECT_TIMEOUT_MS = 10000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, GattCallback> links = new ConcurrentHashMap<>();
    private volatile int mtu = 20;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public boolean isSupported() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public boolean isEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Runs the last scan request again. */
    public void startScan() {
        ScanRequest request = BleScanner.getInstance().getCurrentRequest();
        if (request != null) {
            BleScanner.getInstance().startScan(request);
        }
    }

    public void requestEnable(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
    }

    /** Connects to a lock in range, or times out; the agreed MTU follows the connection. */
    public void connect(final String address, final GattCallback callback) {
        if (SimulatedLock.find(address) == null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onConnectStateChanged(address, ConnectState.CONNECT_TIMEOUT);
                }
            }, CONNECT_TIMEOUT_MS);
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                links.put(address, callback);
                SimulatedLock.find(address).setLink(frame -> {
                    if (links.get(address) == callback) {
                        notifyFrame(address, callback, frame);
                    }
                });
                callback.onConnectStateChanged(address, ConnectState.CONNECTED);
                callback.onMtuChanged(address, mtu);
            }
        }, 50);
    }

    void requestMtu(final int mtu) {
        this.mtu = mtu;
        for (final Map.Entry<String, GattCallback> link : links.entrySet()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    link.getValue().onMtuChanged(link.getKey(), mtu);
                }
            });
        }
    }

    /** Writes to a connected lock; what it sends back is notified in pieces of the MTU. */
    public void write(final String address, final byte[] value) {
        final GattCallback callback = links.get(address);
        SimulatedLock lock = SimulatedLock.find(address);
        if (callback == null || lock == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onWrite(address, value);
            }
        });
        for (byte[] frame : lock.receive(value)) {
            notifyFrame(address, callback, frame);
        }
    }

    /** A frame from the lock, notified in pieces of the MTU. */
    private void notifyFrame(final String address, final GattCallback callback, byte[] frame) {
        for (int i = 0; i < frame.length; i += mtu) {
            final byte[] chunk = Arrays.copyOfRange(frame, i, Math.min(frame.length, i + mtu));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onNotify(address, chunk);
                }
            }, 20);
        }
    }

    public void disconnect(final String address) {
        final GattCallback callback = links.remove(address);
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onConnectStateChanged(address, ConnectState.DISCONNECTED);
                }
            });
        }
    }
}
