package com.ut.unilink.bluetooth.task;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.ut.unilink.command.BleDevice;
import com.ut.unilink.command.DeviceManager;
import com.ut.unilink.command.LockCommandManager;
import com.ut.unilink.command.OperationListener;

/**
 * Connects a lock known as a system BluetoothDevice, and with autoReconnect connects it again
 * whenever the link drops after it was up.
 */
public class BluetoothTask {

    /** onSuccess when the link is up, onError when it fails or drops. */
    public interface BluetoothCallback extends OperationListener {
    }

    private final LockCommandManager manager;
    private final BluetoothDevice device;
    private final boolean autoReconnect;
    private final BluetoothCallback callback;

    /** bonded: whether the system bonds the device; the link needs no bond. */
    public BluetoothTask(Context context, LockCommandManager manager, DeviceManager deviceManager,
                         BluetoothDevice device, boolean bonded, boolean autoReconnect,
                         BluetoothCallback callback) {
        this.manager = manager;
        this.device = device;
        this.autoReconnect = autoReconnect;
        this.callback = callback;
    }

    public void start(String deviceName) {
        final BleDevice lock = new BleDevice();
        lock.setAddress(device.getAddress());
        manager.bindConnection(lock, new OperationListener() {
            // Set only after a success, so a first attempt that fails is reported and never
            // retried.
            private boolean connected;

            @Override
            public void onSuccess() {
                connected = true;
                callback.onSuccess();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // The caller hears of the drop before the new attempt starts.
                callback.onError(errorCode, errorMessage);
                if (connected && autoReconnect) {
                    // Cleared first so a failed reconnect is not retried. A later success sets it
                    // again, and the next drop reconnects once more.
                    connected = false;
                    // Reuses this listener, so a successful reconnect also reaches
                    // callback.onSuccess.
                    manager.bindConnection(lock, this);
                }
            }
        });
    }
}
