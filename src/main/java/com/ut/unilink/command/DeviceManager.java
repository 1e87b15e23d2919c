package com.ut.unilink.command;

import com.ut.unilink.command.protocol.Connection;
import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.command.regist.callback.RegistCallback;
import com.ut.unilink.model.ElectResponse;
import com.ut.unilink.protocol.keycmd.KeyRegistQuery;
import com.ut.unilink.util.Logger;
import com.zhichu.nativeplugin.ble.ConnectState;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps one Connection per connected lock, keyed by address, and joins it to the link events the
 * command handler reports. Frames the handler must send go out through it.
 */
public class DeviceManager implements DeviceEventListener {

    private final Map<String, Connection> connections = new ConcurrentHashMap<>();
    private final Map<String, ConnectionListener> listeners = new ConcurrentHashMap<>();
    private final List<StringCallback> connectCallbacks = new CopyOnWriteArrayList<>();
    private volatile BaseCommand commandHandler;
    private volatile RegistCallback registCallback;
    private volatile int mtu = 20;

    /** The link to a connected lock, or null. */
    public Connection getConnection(String deviceName) {
        return deviceName == null ? null : connections.get(deviceName);
    }

    public boolean isConnected(String deviceName) {
        return getConnection(deviceName) != null;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    public int getMtu() {
        return mtu;
    }

    public void setRegistCallback(RegistCallback registCallback) {
        this.registCallback = registCallback;
    }

    public void registerListener(String deviceName, ConnectionListener listener) {
        if (listener != null) {
            listeners.put(deviceName, listener);
        }
    }

    /** Runs on every connection, with the device's address. */
    public void addConnectCallback(StringCallback callback) {
        connectCallbacks.add(callback);
    }

    public void removeConnectCallback(StringCallback callback) {
        connectCallbacks.remove(callback);
    }

    /** A new bind starts from a fresh link: the old one of that address is dropped. */
    public void bindDevice(String address, int protocol) {
        Logger.log("bind " + address + " protocol " + protocol);
        Connection old = connections.remove(address);
        if (old != null) {
            old.close();
        }
    }

    public void setCommandHandler(BaseCommand commandHandler) {
        this.commandHandler = commandHandler;
    }

    /** Drops the link of that device and disconnects it. */
    public void clearCache(String deviceName) {
        Connection connection = connections.remove(deviceName);
        if (connection != null) {
            connection.close();
        }
        if (commandHandler != null) {
            commandHandler.onAck(deviceName);
        }
    }

    /** One piece of a frame, through the command handler. */
    public void write(String address, byte[] chunk) {
        commandHandler.onData(address, chunk);
    }

    /** A frame the lock sent on its own: enrolment progress, or a notice for its listener. */
    public void onUnsolicited(String address, Packet packet) {
        if (KeyRegistQuery.isRegistCommand(packet.getCommand())) {
            KeyRegistQuery event = new KeyRegistQuery();
            event.parseResponse(packet);
            if (registCallback != null) {
                registCallback.onStatusChanged(event.getRegistType(), event.getStatus(),
                        event.getStartTime(), event.getEndTime());
            }
        } else if (listeners.get(address) != null) {
            ElectResponse response = new ElectResponse();
            response.parse(packet.getData());
            listeners.get(address).onResponse(response);
        }
    }

    @Override
    public void onConnected(String deviceId) {
        connections.put(deviceId, new Connection(deviceId, this));
        for (StringCallback callback : connectCallbacks) {
            callback.onResult(deviceId);
        }
    }

    @Override
    public void onDataReceived(String deviceId, byte[] value) {
        Connection connection = connections.get(deviceId);
        if (connection != null) {
            connection.onData(value);
        }
    }

    @Override
    public void onStatusChanged(String deviceId, int newState) {
        if (newState == ConnectState.DISCONNECTED.getCode()) {
            Connection connection = connections.remove(deviceId);
            if (connection != null) {
                connection.close();
            }
        }
    }

    @Override
    public void onDataSent(String deviceId, byte[] value) {
        Logger.log("sent " + deviceId + " " + Logger.toHex(value));
    }
}
