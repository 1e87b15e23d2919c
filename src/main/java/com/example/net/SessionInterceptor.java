/*
 * An OkHttp interceptor that adds four headers to every request, one of them a session token. The
 * token is looked up in memory, then in the "userinfo" preferences, then in the latest UUID row of
 * the database. If none is found, a new random UUID is made and saved. clearSession empties both
 * memory and preferences, so the next request loads or creates a token again.
 */
package com.example.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.ut.database.database.DatabaseManager;

/**
 * <p>描述：为接口添加session验证</p>
 */
public class SessionInterceptor implements Interceptor {
    private Context context = null;
    /**
     * Volatile so that reads in getOrCreateToken see the latest value written by clearSession from
     * another thread.
     */
    private volatile String sessionToken = "";

    public SessionInterceptor(Context ctx) {
        context = ctx;
    }

    /**
     * Synchronized so that concurrent first requests make one UUID between them, not one each.
     */
    private synchronized String getOrCreateToken() {
        String tmp = sessionToken;
        if (TextUtils.isEmpty(tmp)) {
            String fromStorage = loadToken();
            if (!TextUtils.isEmpty(fromStorage)) {
                tmp = fromStorage;
                sessionToken = fromStorage;
            }
            else {
                tmp = UUID.randomUUID().toString();
                SharedPreferences preferences = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                // apply writes asynchronously; the in-memory copy serves later requests at once.
                preferences.edit().putString("session_token", tmp).apply();
                sessionToken = tmp;
            }
        }
        return tmp;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = "url " + request.url().url().toString();

        Request.Builder builder = request.newBuilder();
        builder.addHeader("mobile_session_flag", "true");
        builder.addHeader("session_token", getOrCreateToken());
        builder.addHeader("appid", "2");
        // Read on each request, so a language change takes effect right away.
        builder.addHeader("Accept-Language", ApiClient2.language);
        request = builder.build();

        return chain.proceed(request);
    }

    public void clearSession() {
        sessionToken = "";
        SharedPreferences pre = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        pre.edit().putString("session_token", "").apply();
    }

    public String loadToken() {
        String token = "";
        SharedPreferences preferences = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        token = preferences.getString("session_token", "");
        // Falls back to the database when preferences are empty. A token found there is copied
        // into preferences, so the next lookup skips the database.
        if (TextUtils.isEmpty(token)) {
            com.ut.database.entity.UUID uuid = DatabaseManager.getInstance().getUuidDao().getLatestUuid();
            if (uuid != null) {
                token = uuid.getUuid();
            }
            if (!TextUtils.isEmpty(token)) {
                preferences.edit().putString("session_token", token).apply();
            }
            else {
                // A null row or null UUID string ends as an empty string, so this method never
                // returns null.
                token = "";
            }
        }
        return token;
    }
}
