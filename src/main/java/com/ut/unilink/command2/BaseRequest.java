/*
 * Base of every request: subclasses build a frame and parse its reply, while send transmits it
 * through the link given to setLink, resends on timeout and passes the outcome to a
 * RequestCallback. A static sequence shared by all requests is advanced before each attempt, so
 * frames that include it carry a new number on every resend.
 */
package com.ut.unilink.command2;

import com.ut.unilink.command.protocol.Connection;
import com.ut.unilink.command.protocol.Packet;

public abstract class BaseRequest<T> {
    protected static int sequence = 1;

    protected Connection link;
    private int retries;
    protected int maxRetries = 3;

    public static void setSequence(int sequence) {
        BaseRequest.sequence = sequence;
    }

    private void sendAttempt(Connection.Callback callback) {
        // Sequence wraps within 16 bits and never becomes 0
        sequence = (sequence + 1) % 65536;
        // Example: 65535 becomes 0 after the modulo and is then set to 1.
        if (sequence == 0) sequence = 1;
        Packet frame = this.buildFrame();
        link.send(frame, callback);
    }

    public void send(final RequestCallback<T> callback) {
        // Without a link nothing is sent and the callback is never called.
        if (link == null) return;
        retries = 0;
        sendAttempt(new Connection.Callback() {
            @Override
            public void onTimeout(Packet req) {
                retries++;
                // With maxRetries 3 the first two timeouts resend and the third calls onTimeout,
                // so at most three attempts go out.
                if (retries >= maxRetries) {
                    if (callback != null)
                        callback.onTimeout();
                } else {
                    sendAttempt(this);
                }
            }

            @Override
            public void onResponse(Packet req, Packet record) {
                // The reply is parsed only when a callback was given.
                if (callback != null)
                    callback.onSuccess(parseResponse(record));
            }

            @Override
            public void onError(Packet req, int errorCode) {
                if (callback != null)
                    callback.onError(errorCode, ErrorMessages.describe(errorCode));
            }
        });
    }

    public void setLink(Connection link) {
        this.link = link;
    }

    public abstract Packet buildFrame();

    public abstract T parseResponse(Packet resp);

}
