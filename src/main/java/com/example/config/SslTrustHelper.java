package com.example.config;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Pins the backend's certificate: a client built from the builder trusts only the certificates
 * read from the stream.
 */
public class SslTrustHelper {
    public static void applyCertificate(OkHttpClient.Builder builder, InputStream certificates) {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty keystore, so only the certificates added below
            // are trusted.
            keyStore.load(null, null);
            int index = 0;
            for (Certificate certificate : CertificateFactory.getInstance("X.509").generateCertificates(certificates)) {
                // The aliases cert0, cert1, … keep every certificate of the stream as a separate
                // entry.
                keyStore.setCertificateEntry("cert" + index++, certificate);
            }
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore);
            // The cast throws ClassCastException if the first trust manager is not an
            // X509TrustManager.
            X509TrustManager trustManager = (X509TrustManager) factory.getTrustManagers()[0];
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{trustManager}, null);
            // OkHttp takes the trust manager along with the socket factory so that it checks
            // chains against the same roots.
            builder.sslSocketFactory(context.getSocketFactory(), trustManager);
        } catch (GeneralSecurityException | IOException e) {
            // A certificate that can't be read must not leave the client trusting every server.
            throw new IllegalStateException("unusable certificate", e);
        }
    }
}
