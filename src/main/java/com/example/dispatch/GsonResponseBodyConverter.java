/*
 * Reads the whole body as a string and parses it with the adapter. When the result is a Result
 * whose code is 401 or whose msg equals the fixed string checked below, it fires the login-expired
 * callback and clears msg before returning the object.
 */
package com.example.dispatch;

import com.example.callback2.LoginExpiredCallback;
import com.example.entity.base.Result;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 自定义ResponseBodyConverter；
 */
final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final TypeAdapter<T> adapter;
    private LoginExpiredCallback loginExpiredCallback;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            String result = value.string();

            // A body that is not JSON of the type asked for throws here, and the call fails with
            // that parse error.
            T t = adapter.fromJson(result);

            if (loginExpiredCallback != null &&
                    t instanceof Result &&
                    (((Result<?>) t).code == 401 || "还未登录".equals(((Result<?>) t).msg))) {
                // msg is cleared after the callback runs, so later readers see an empty string
                // instead of the fixed text. code is left unchanged, so a 401 stays visible.
                loginExpiredCallback.onLoginExpired();
                ((Result<?>) t).msg = "";
            }

            return t;
        } finally {
            // Runs in finally so the body is released even when reading or parsing throws.
            value.close();
        }
    }

    public GsonResponseBodyConverter<T> setLoginExpiredCallback(LoginExpiredCallback loginExpiredCallback) {
        this.loginExpiredCallback = loginExpiredCallback;
        return this;
    }
}
