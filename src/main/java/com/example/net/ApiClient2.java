/*
 * Keeps one process-wide REST client and one ConnectionManager, built on two separate
 * OkHttpClients that share a single SessionInterceptor for session headers. init must run before
 * anything else. It stores the pinning settings, then builds the HTTP client, the connection and
 * the Retrofit service in that order, because the service needs the finished httpClient. The
 * service is also handed to ApiClient. The listener, connect, send and callback methods use
 * connection, which stays null until init has run. createService builds a separate
 * progress-reporting service each time it is called and does not cache it.
 */
package com.example.net;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import com.example.api.ApiService;
import com.example.api.LockApiService;
import com.example.callback.OkHttpClientFactory;
import com.example.callback.ProgressListener;
import com.example.callback2.LoginExpiredCallback;
import com.example.config.SslTrustHelper;
import com.example.config.UrlConstants;
import com.example.dispatch.ApiConverterFactory;

public class ApiClient2 {
    private static final String BASE_URL = UrlConstants.apiBaseUrl;
    /**
     * Static and mutable: SessionInterceptor reads it for the Accept-Language header on every
     * request, so a change applies to the next request.
     */
    public static String language = "zh_CN";

    private LockApiService apiService = null;

    private OkHttpClient httpClient = null;

    /**
     * Created with the object, so addHandler can set the login-expired callback before or after
     * init. initServiceClient registers this same instance as the converter.
     */
    private ApiConverterFactory dispatcher = ApiConverterFactory.createDefault();
    private ConnectionManager connection = null;
    private SessionInterceptor sessionInterceptor = null;
    /**
     * The certificate is kept as bytes and re-read through toByteArray for each client, so both
     * builders get their own fresh input stream.
     */
    private ByteArrayOutputStream certificateStream = null;
    private boolean pinCertificate = false;

    /**
     * Holder idiom: the JVM creates the instance when InstanceHolder is first loaded, which gives
     * thread-safe lazy creation without locking.
     */
    public static ApiClient2 getInstance() {
        return InstanceHolder.instance;
    }

    private void initServiceClient() {
        Retrofit.Builder builder = new Retrofit.Builder();
        // The backend that UrlConstants.BACKEND_PROPERTY names, read at each init, else BASE_URL.
        builder.baseUrl(UrlConstants.onBackend(BASE_URL));
        // Needs httpClient from initHttpClient; init calls that first.
        builder.client(httpClient);
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.addConverterFactory(dispatcher);
        apiService = builder.build().create(LockApiService.class);
        // Publishes the service so ApiClient uses this same instance.
        ApiClient.setApiService(apiService);
    }

    private synchronized void initHttpClient() {
        new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(LoggingInterceptorFactory.createLoggingInterceptor());
        // sessionInterceptor must already exist; init creates it before calling this method.
        builder.addInterceptor(sessionInterceptor);
        // Timeouts are 6 s connect, 10 s read and 5 s write, the same as in initConnection.
        builder.connectTimeout(6, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(5, TimeUnit.SECONDS);
        // Pinning needs both the flag and a stream. If pin is true but the stream is null, the
        // client is built without a certificate.
        if (pinCertificate && certificateStream != null) {
            SslTrustHelper.applyCertificate(builder, new ByteArrayInputStream(certificateStream.toByteArray()));
        }
        httpClient = builder.build();
    }

    private void initConnection() {
        new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Unlike the REST client, this client has no logging interceptor, only the session
        // headers.
        builder.addInterceptor(sessionInterceptor);
        builder.connectTimeout(6, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(5, TimeUnit.SECONDS);
        if (pinCertificate && certificateStream != null) {
            SslTrustHelper.applyCertificate(builder, new ByteArrayInputStream(certificateStream.toByteArray()));
        }
        connection = new ConnectionManager(builder.build());
    }

    public void addListener(ConnectionManager.MessageListener listener) {
        connection.addMessageListener(listener);
    }

    public void clearSession() {
        if (sessionInterceptor != null) {
            sessionInterceptor.clearSession();
        }
    }

    public void connect() { connection.connect(); }

    public ApiService createService(ProgressListener progressListener) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // Uses BASE_URL directly, so the backend override in initServiceClient does not apply. No
        // call adapter or converter is added here.
        builder.baseUrl(BASE_URL);
        builder.client(OkHttpClientFactory.createClient(progressListener));
        return builder.build().create(ApiService.class);
    }

    public String getSessionToken() {
        // Returns an empty string until init has created the interceptor.
        return sessionInterceptor != null ? sessionInterceptor.loadToken() : "";
    }

    public void init(Context context, boolean pin, ByteArrayOutputStream certStream) {
        pinCertificate = pin;
        certificateStream = certStream;
        // Keeps the application context, not the caller's, so this long-lived singleton holds no
        // Activity.
        sessionInterceptor = new SessionInterceptor(context.getApplicationContext());
        initHttpClient();
        initConnection();
        initServiceClient();
    }

    public void enableReconnect() {
        connection.setAutoReconnect(true);
    }

    public void removeListener(ConnectionManager.MessageListener listener) {
        connection.removeMessageListener(listener);
    }

    public void sendMessage(long topic, String payload) {
        connection.send(topic, payload);
        // Auto-reconnect is switched on again after every send.
        connection.setAutoReconnect(true);
    }

    public void addHandler(LoginExpiredCallback handler) {
        dispatcher.setLoginExpiredCallback(handler);
    }

    public void setStatusCallback(ConnectionManager.StatusCallback handler) {
        connection.setStatusCallback(handler);
    }

    private static class InstanceHolder {
        private static ApiClient2 instance = new ApiClient2();
    }

    private ApiClient2() {}

}
