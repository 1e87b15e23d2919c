/*
 * Builds the HTTP logging interceptor used by ApiClient2's REST client. Its logger would write
 * each line to the Android error log under tag "HTTP", but the level set below logs nothing.
 */
package com.example.net;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * <p>描述：log声明</p>
 */
public class LoggingInterceptorFactory {
    public static HttpLoggingInterceptor createLoggingInterceptor() {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.e("HTTP", "---log---"+message);
            }
        });
        // With NONE, no lines are logged. Raising the level to BODY would log full request and
        // response bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return loggingInterceptor;

    }
}
