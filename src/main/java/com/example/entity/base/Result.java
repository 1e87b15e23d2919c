package com.example.entity.base;

/**
 * The envelope of the lock backend's replies: a status code (200 on success), a message for the
 * user and the payload.
 */
public class Result<T> {
    public int code;
    /**
     * Writable, so the response converter can blank it when the login has expired.
     */
    public String msg;
    public T data;

    public boolean isSuccess() {
        // Only 200 counts as success; a reply that carries data under any other code is a failure.
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
