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
            // The whole body is read into memory as one string. Reading consumes the body, so it
            // cannot be read again.
            String result = value.string();

            // 解析失败时返回原始字符串
            Object t = result;
            // If parsing throws, t stays the raw string. The unchecked cast below does not fail
            // here for that case.
            try {
                t = adapter.fromJson(result);
            } catch (Exception ignored) {
            }

            // The callback runs only when parsing produced a Result whose code is 401 or whose msg
            // equals the not-logged-in text.
            if (loginExpiredCallback != null &&
                    t instanceof Result &&
                    (((Result<?>) t).code == 401 || "还未登录".equals(((Result<?>) t).msg))) {
                // After the callback fires, msg is cleared, so callers see an empty message
                // instead of the server text.
                loginExpiredCallback.onLoginExpired();
                ((Result<?>) t).msg = "";
            }

            return (T) t;
        } finally {
            value.close();
        }
    }

    public GsonResponseBodyConverter<T> setLoginExpiredCallback(LoginExpiredCallback loginExpiredCallback) {
        this.loginExpiredCallback = loginExpiredCallback;
        return this;
    }
}
