/*
 * Builds a new OkHttp client whose interceptor swaps each response body for a
 * ProgressResponseBody, so the listener hears of bytes as the caller reads the body rather than
 * when the response arrives. A null listener only turns reporting off. Reads time out after 30
 * seconds.
 */
package com.example.callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class OkHttpClientFactory {
    public static OkHttpClient createClient(final ProgressListener listener) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                return response.newBuilder()
                        .body(new ProgressResponseBody(response.body(), listener))
                        .build();
            }
        });
        builder.readTimeout(30, TimeUnit.SECONDS);
        return builder.build();
    }
}
