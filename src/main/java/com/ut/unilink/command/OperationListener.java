/*
 * Reports a data-less success, or failure with code and message.
 */
package com.ut.unilink.command;

public interface OperationListener {
    void onSuccess();

    void onError(int errorCode, String errorMessage);
}
