/*
 * Retrofit converter factory that encodes request bodies and parses response bodies with one Gson
 * instance, looking up a TypeAdapter for each declared type. The login-expired callback is copied
 * into each response converter when Retrofit asks for it. Set the callback before converters are
 * requested, because converters made earlier keep the value they were given.
 */
package com.example.dispatch;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import com.example.callback2.LoginExpiredCallback;

/**
 * 自定义Converter.Factory；
 */

public final class ApiConverterFactory extends Converter.Factory {

    public static ApiConverterFactory createDefault() {
        return create(new Gson());
    }

    public static ApiConverterFactory create(Gson gson) {
        return new ApiConverterFactory(gson);
    }

    private final Gson gson;

    private LoginExpiredCallback loginExpiredCallback;

    private ApiConverterFactory(Gson gson) {
        // Rejecting a null Gson here stops the factory from being built, instead of failing at the
        // first conversion.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    /**
     * Returns this so the call can be chained after create or createDefault.
     */
    public ApiConverterFactory setLoginExpiredCallback(LoginExpiredCallback loginExpiredCallback) {
        this.loginExpiredCallback = loginExpiredCallback;
        return this;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                                        Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                                         Annotation[] annotations, Retrofit retrofit) {

        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter).setLoginExpiredCallback(loginExpiredCallback);
    }
}
