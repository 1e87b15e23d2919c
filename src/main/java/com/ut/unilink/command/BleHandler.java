package com.ut.unilink.command;

import android.content.Context;

import com.ut.unilink.command.protocol.Connection;
import com.zhichu.nativeplugin.ble.BleManager;
import com.zhichu.nativeplugin.ble.ConnectState;

/**
 * Runs the link over the BLE SDK: connects (onResult), writes (onData) and disconnects (onAck) a
 * device, and hands the SDK's events to the DeviceManager. The operation listener hears that the
 * link is up (onSuccess) or failed or went down (onError, with the device address as the message).
 */
public class BleHandler extends BaseCommand {

    private MtuListener mtuListener;

    private final BleManager.GattCallback gattCallback = new BleManager.GattCallback() {
        @Override
        public void onConnectStateChanged(String address, ConnectState state) {
            // The status goes first, so a DISCONNECTED state drops the lock's Connection before
            // the error reaches the listener.
            connection.onStatusChanged(address, state.getCode());
            if (state == ConnectState.CONNECTED) {
                // The connection hears of the link before the listener, so onSuccess runs after
                // its handling.
                connection.onConnected(address);
                if (listener != null) {
                    listener.onSuccess();
                }
            } else {
                // Every state other than CONNECTED is reported as an error. A connect timeout
                // keeps its own code, and every other state becomes LINK_LOST.
                onError(state == ConnectState.CONNECT_TIMEOUT ? state.getCode() : Connection.LINK_LOST,
                        address);
            }
        }

        @Override
        public void onNotify(String address, byte[] value) {
            connection.onDataReceived(address, value);
        }

        @Override
        public void onWrite(String address, byte[] value) {
            connection.onDataSent(address, value);
        }

        @Override
        public void onMtuChanged(String address, int mtu) {
            if (mtuListener != null) {
                mtuListener.onMtuChanged(mtu);
            }
        }
    };

    /** The SDK calls take no context. */
    public BleHandler(Context context) {
    }

    public void setMtuListener(MtuListener mtuListener) {
        this.mtuListener = mtuListener;
    }

    @Override
    void onAck(String deviceId) {
        // Disconnecting is what onAck means here. DeviceManager.clearCache relies on it.
        BleManager.getInstance().disconnect(deviceId);
    }

    @Override
    void onError(int errorCode, String deviceId) {
        if (listener != null) {
            listener.onError(errorCode, deviceId);
        }
    }

    @Override
    void onData(String deviceId, byte[] data) {
        BleManager.getInstance().write(deviceId, data);
    }

    @Override
    void onResult(String deviceId, OperationListener callback) {
        // There is one listener for all devices. Each connect replaces the one before.
        listener = callback;
        BleManager.getInstance().connect(deviceId, gattCallback);
    }
}
