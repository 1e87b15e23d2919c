/*
 * Callback for download byte progress, plus a text message and a numeric code.
 */
package com.example.callback;

public interface ProgressListener {
    void onProgress(long loadSize, long contentLength, boolean done);
    void onMessage(String message);
    void onCode(int code);
}
