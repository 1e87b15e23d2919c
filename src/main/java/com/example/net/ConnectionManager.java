package com.example.net;

import com.example.config.UrlConstants;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The long connection to the backend: a websocket to the socket URL over the given client (session
 * headers, timeouts and pinned certificate), on which the app registers its user and receives
 * the backend's messages.
 */
public class ConnectionManager {
    /**
     * Receives each text message that the backend sends.
     */
    public interface MessageListener {
        void onMessage(String message);
    }

    /**
     * Told when the connection opens (true) and when it is lost (false).
     */
    public interface StatusCallback {
        void onStatusChanged(boolean connected);
    }

    private static final long RECONNECT_DELAY_SECONDS = 5;

    private final OkHttpClient client;
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();
    private volatile StatusCallback statusCallback;
    private volatile boolean autoReconnect = false;
    private WebSocket webSocket = null;
    private boolean open = false;
    /**
     * The last registration sent; it is sent again each time the connection opens.
     */
    private String registration = null;

    public ConnectionManager(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Opens the connection unless it is open or opening.
     */
    public synchronized void connect() {
        // webSocket is non-null from here until lost() clears it, so a second call while opening
        // or open does nothing.
        if (webSocket == null) {
            Request request = new Request.Builder().url(UrlConstants.onBackend(UrlConstants.webSocketUrl)).build();
            webSocket = client.newWebSocket(request, new Listener());
        }
    }

    /**
     * Registers the user with the app's uid on the connection, now if it is open, else when it
     * opens.
     */
    public synchronized void send(long userId, String uid) {
        JsonObject message = new JsonObject();
        message.addProperty("userId", userId);
        message.addProperty("uid", uid);
        // Stored before the open check so that opened() sends it once the connection opens, and
        // again after each reconnect.
        registration = message.toString();
        if (open) {
            // open is only true while webSocket is set, since both change together under this
            // monitor.
            webSocket.send(registration);
        }
    }

    /**
     * When on, a lost connection is opened again after a few seconds.
     */
    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    public void addMessageListener(MessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    public void setStatusCallback(StatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    private synchronized void opened(WebSocket socket) {
        // Callbacks of a socket that a later connect() has replaced are ignored, so they can
        // neither mark the new one open nor clear it.
        if (socket != webSocket) {
            return;
        }
        open = true;
        if (registration != null) {
            socket.send(registration);
        }
        notifyStatus(true);
    }

    private void lost(WebSocket socket) {
        // Only the state change is under the monitor; the status callback and the reschedule run
        // after it is released.
        synchronized (this) {
            if (socket != webSocket) {
                return;
            }
            webSocket = null;
            open = false;
        }
        notifyStatus(false);
        if (autoReconnect) {
            // connect() runs on an IO thread after 5 s. It does nothing if a connection was opened
            // in the meantime.
            Schedulers.io().scheduleDirect(this::connect, RECONNECT_DELAY_SECONDS, TimeUnit.SECONDS);
        }
    }

    private void notifyStatus(boolean connected) {
        StatusCallback callback = statusCallback;
        if (callback != null) {
            callback.onStatusChanged(connected);
        }
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket socket, Response response) {
            opened(socket);
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            // Runs on OkHttp's thread. The copy-on-write list lets a listener add or remove
            // listeners during this loop.
            for (MessageListener listener : listeners) {
                listener.onMessage(text);
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            // Answers the backend's close with the same code, so that onClosed follows and reports
            // the loss.
            socket.close(code, null);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            lost(socket);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            lost(socket);
        }
    }
}
