/*
 * Receives either the ready CloudLock or an error code and message.
 */
package com.ut.unilink.command;

public interface CloudLockCallback {
    void onCloudLockReady(CloudLock cloudLock);

    void onError(int errorCode, String errorMessage);
}
