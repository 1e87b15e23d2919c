package com.ut.base;

import com.example.net.ConnectionManager;
import com.ut.base.utils.LogUtils;

/**
 * Follows the long connection to the backend: logs when it opens and when it is lost.
 */
public class SocketMessageHandler implements ConnectionManager.StatusCallback {
    @Override
    public void onStatusChanged(boolean connected) {
        // This is called on the socket's thread, so it only logs and touches no views.
        LogUtils.logMessage("======socket " + (connected ? "connected" : "lost"));
    }
}
