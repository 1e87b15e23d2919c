package com.ut.unilink.command2;

/**
 * onTimeout is called alone when retries run out, with no onError.
 */
public interface RequestCallback<T> {
    void onSuccess(T data);
    void onError(int code, String message);
    void onTimeout();
}
