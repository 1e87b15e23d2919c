package com.example.exception;

/**
 * A reply of the backend that was not a success, raised inside a chain so that the error path
 * receives its code and message.
 */
public class ResultException extends RuntimeException {
    public final int code;

    public ResultException(int code, String msg) {
        super(msg);
        // The message is read through getMessage(), and the code stays readable as a field.
        this.code = code;
    }
}
