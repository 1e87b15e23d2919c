package com.ut.unilink.command.protocol;

import android.os.Handler;
import android.os.Looper;

import com.ut.unilink.command.DeviceManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;

/**
 * The link to one connected lock. Requests go out one at a time: a frame is written in pieces of
 * at most the link's MTU, and the reply is the next frame that comes back with the same command.
 * Frames the lock sends on its own go back to the DeviceManager. Requests may be sent from any
 * thread; the link works, and calls back, on the main thread.
 */
public class Connection {

    /** Local code for a link that went down while a request was waiting. */
    public static final int LINK_LOST = -5;

    public interface Callback {
        void onTimeout(Packet request);

        void onResponse(Packet request, Packet response);

        void onError(Packet request, int errorCode);
    }

    private final String address;
    private final DeviceManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Queue<Object[]> queue = new ArrayDeque<>();
    private final ByteArrayOutputStream inbound = new ByteArrayOutputStream();
    /**
     * The value is in milliseconds. A new value applies to requests sent after the change.
     */
    private int timeout = 3000;
    private byte[] key;
    private int keyType;
    private Packet pending;
    private Callback pendingCallback;
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // finish frees the link and posts the next request before the caller hears of the
            // timeout.
            Packet request = pending;
            Callback callback = finish();
            callback.onTimeout(request);
        }
    };

    public Connection(String address, DeviceManager manager) {
        this.address = address;
        this.manager = manager;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /** Takes a session key (PasswordKeyData or CardKeyData); an empty key means plain frames. */
    public void sendPacket(Object keyData) {
        if (keyData instanceof PasswordKeyData) {
            byte[] k = ((PasswordKeyData) keyData).key;
            // An empty key becomes null, which gives key type 0 and plain frames. Objects of any
            // other kind are ignored.
            key = k.length == 0 ? null : k;
            // CardKeyData is tested inside the outer check because it extends PasswordKeyData.
            keyType = key == null ? 0 : keyData instanceof CardKeyData ? 2 : 1;
        }
    }

    /** The frame is enciphered with the key in force now. */
    public void send(final Packet request, final Callback callback) {
        // The frame is encoded now, on the caller's thread, so a key change after send does not
        // affect it.
        final byte[] frame = request.encode(key, keyType);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The queue and pending are touched only on the main thread, so no lock is needed.
                queue.add(new Object[]{request, callback, frame});
                // Only one request is in flight at a time. The others wait until finish starts
                // them.
                if (pending == null) {
                    sendNext();
                }
            }
        });
    }

    private void sendNext() {
        Object[] next = queue.poll();
        if (next == null) {
            return;
        }
        pending = (Packet) next[0];
        pendingCallback = (Callback) next[1];
        byte[] frame = (byte[]) next[2];
        int mtu = manager.getMtu();
        // For example, a 30-byte frame with an MTU of 20 goes out as 20 bytes and then 10.
        for (int i = 0; i < frame.length; i += mtu) {
            manager.write(address, Arrays.copyOfRange(frame, i, Math.min(frame.length, i + mtu)));
        }
        // The timer starts after all pieces have been handed to the writer.
        handler.postDelayed(timeoutTask, timeout);
    }

    /** Ends the waiting request and starts the next; returns the ended request's callback. */
    private Callback finish() {
        // The timer is removed first, so a late timeout cannot fire against the next request.
        handler.removeCallbacks(timeoutTask);
        Callback callback = pendingCallback;
        pending = null;
        pendingCallback = null;
        // The next request starts on a later loop turn. The ended callback runs first and may
        // queue more, and a send posted meanwhile may already have started one.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (pending == null) {
                    sendNext();
                }
            }
        });
        return callback;
    }

    /** A piece of what the lock sent; whole frames are read as they complete. */
    public void onData(byte[] chunk) {
        inbound.write(chunk, 0, chunk.length);
        byte[] bytes = inbound.toByteArray();
        // frameLength returns -1 until the 6 header bytes have arrived.
        int length = Packet.frameLength(bytes, bytes.length);
        if (length < 0 || bytes.length < length) {
            return;
        }
        inbound.reset();
        // Bytes past this frame are kept as the start of the next one.
        inbound.write(bytes, length, bytes.length - length);
        try {
            Packet packet = Packet.decode(Arrays.copyOf(bytes, length), key);
            // The reply is matched by command alone. A reply that arrives after its timeout goes
            // to the manager as unsolicited.
            if (pending != null && packet.getCommand() == pending.getCommand()) {
                Packet request = pending;
                Callback callback = finish();
                // A nonzero status fails the request with the lock's own error code.
                if (packet.getStatus() == 0) {
                    callback.onResponse(request, packet);
                } else {
                    callback.onError(request, packet.getStatus());
                }
            } else {
                manager.onUnsolicited(address, packet);
            }
        } catch (Packet.FrameException e) {
            // An unreadable frame fails the waiting request with its code. With nothing waiting,
            // the frame is dropped.
            if (pending != null) {
                Packet request = pending;
                finish().onError(request, e.code);
            }
        }
        if (inbound.size() > 0) {
            // An empty piece re-parses the leftover bytes, for when two frames arrived in one
            // piece.
            onData(new byte[0]);
        }
    }

    /** The link is gone: the waiting request and the queued ones fail with LINK_LOST. */
    public void close() {
        while (pending != null) {
            Packet request = pending;
            finish().onError(request, LINK_LOST);
            // Each queued request takes the pending slot in turn, so it also ends with LINK_LOST.
            // The loop stops when the queue is empty.
            Object[] next = queue.poll();
            if (next != null) {
                pending = (Packet) next[0];
                pendingCallback = (Callback) next[1];
            }
        }
    }
}
