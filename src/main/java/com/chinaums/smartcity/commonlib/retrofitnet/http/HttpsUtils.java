/*
 * Builds a TLS SSLContext around the X509 trust manager of the default TrustManagerFactory, which
 * is initialised with the platform's default key store. It returns that context's socket factory
 * together with the same trust manager in one SSLParams.
 */
package com.chinaums.smartcity.commonlib.retrofitnet.http;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The TLS settings of the commonlib clients: the platform's trusted certificates.
 */
public class HttpsUtils {

    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SSLParams getSslSocketFactory() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            X509TrustManager trustManager = null;
            // When several X509 trust managers are returned, the loop keeps the last one.
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                }
            }
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{trustManager}, null);
            SSLParams params = new SSLParams();
            params.sSLSocketFactory = context.getSocketFactory();
            params.trustManager = trustManager;
            return params;
        } catch (Exception e) {
            // Any setup failure, such as an unknown algorithm, becomes an unchecked
            // IllegalStateException that carries the cause.
            throw new IllegalStateException(e);
        }
    }
}
