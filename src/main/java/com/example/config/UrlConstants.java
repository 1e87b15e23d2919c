package com.example.config;

import java.util.regex.Matcher;

/**
 * The server addresses, set by the application at start.
 */
public class UrlConstants {
    /**
     * System property that points the app at another lock backend, such as the stand-in on this
     * machine: its base URL, e.g. "http://127.0.0.1:8080". Unset, the addresses below apply.
     */
    public static final String BACKEND_PROPERTY = "cloudlock.backend";

    /**
     * Base URL of the lock backend's HTTP API.
     */
    public static String apiBaseUrl;
    /**
     * URL of the backend's websocket, the long connection.
     */
    public static String webSocketUrl;
    /**
     * Image URL; when it is not empty, the backend's certificate is pinned and the production
     * socket uid is used.
     */
    public static String appToken;
    public static String privateScriptUrl;
    public static String infoScriptUrl;
    public static String portalHelpUrl;
    public static String faqHelpUrl;
    public static String helpBaseUrl;
    public static String manualUrl;

    /**
     * The given backend URL, moved onto the backend that BACKEND_PROPERTY names (same path) when
     * that property is set; the named backend itself when the URL is not set.
     */
    public static String onBackend(String url) {
        // Read on every call, so a property set after start applies to the next URL built.
        String backend = System.getProperty(BACKEND_PROPERTY);
        if (backend == null) {
            return url;
        }
        return url == null ? backend : url.replaceFirst("^\\w+://[^/]+", Matcher.quoteReplacement(backend));
    }
}
