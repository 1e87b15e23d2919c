/*
 * Delivers a typed result, or an error code and message.
 */
package com.ut.unilink.command;

public interface ResultCallback<T> {
    void onSuccess(T data);
    void onError(int errorCode, String errorMessage);
}
