/*
 * Base for commands that react to acknowledgements, errors, incoming data and results per device
 * id; the abstract hooks are package-private, so concrete subclasses must live in this package.
 */
package com.ut.unilink.command;

public abstract class BaseCommand {

    protected DeviceEventListener connection;

    protected OperationListener listener;

    abstract void onAck(String deviceId);

    abstract void onError(int errorCode, String deviceId);

    abstract void onData(String deviceId, byte[] data);

    abstract void onResult(String deviceId, OperationListener callback);

    public void setListener(OperationListener listener) {
        this.listener = listener;
    }

    public void setConnection(DeviceEventListener connection) {
        this.connection = connection;
    }

}
