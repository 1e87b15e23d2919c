/*
 * Sends a raw command to a lock over its existing connection and reports the reply's payload or an
 * error to a BleCallback. start looks up the connection by address and splits the hex text into a
 * command byte and a payload. It then sends them as a Packet and maps the three connection
 * outcomes to the callback.
 */
package com.ut.unilink.ble.task;

import com.ut.unilink.command.DeviceManager;
import com.ut.unilink.command.LockCommandManager;
import com.ut.unilink.command.ResultCallback;
import com.ut.unilink.command.protocol.Connection;
import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.command2.ErrorMessages;
import com.ut.unilink.util.HexUtils;

import java.util.Arrays;

/**
 * Sends one raw command to a connected lock and hands back the reply's payload. The command is hex
 * text: the command byte, then the payload.
 */
public class BleTask {

    public interface BleCallback extends ResultCallback<byte[]> {
    }

    private final DeviceManager deviceManager;
    private final String address;
    private final BleCallback callback;

    public BleTask(DeviceManager deviceManager, LockCommandManager manager, String address,
                   BleCallback callback) {
        this.deviceManager = deviceManager;
        this.address = address;
        this.callback = callback;
    }

    public void start(String commandHex) {
        Connection link = deviceManager.getConnection(address);
        if (link == null) {
            // Without a connection for the address, nothing is sent and code -2 is reported with
            // its description.
            callback.onError(-2, ErrorMessages.describe(-2));
            return;
        }
        // E.g. "0A0102" gives command 0x0A with payload 01 02; a single byte gives an empty
        // payload.
        byte[] bytes = HexUtils.hexToBytes(commandHex);
        Packet frame = new Packet();
        frame.setCommand(bytes[0]);
        frame.setData(Arrays.copyOfRange(bytes, 1, bytes.length));
        link.send(frame, new Connection.Callback() {
            @Override
            public void onTimeout(Packet request) {
                // A timeout is reported as -1, while errors from the link keep their own code.
                callback.onError(-1, ErrorMessages.describe(-1));
            }

            @Override
            public void onResponse(Packet request, Packet response) {
                callback.onSuccess(response.getData());
            }

            @Override
            public void onError(Packet request, int errorCode) {
                callback.onError(errorCode, ErrorMessages.describe(errorCode));
            }
        });
    }
}
