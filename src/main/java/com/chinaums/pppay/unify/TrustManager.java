/*
 * Checks server certificates for SocketFactory: it first tests the leaf certificate's validity
 * period, then hands the whole chain to the platform's default X509 trust manager. Any failure,
 * including an empty chain, surfaces as a CertificateException.
 */
package com.chinaums.pppay.unify;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustManager implements X509TrustManager {

    TrustManager() {
    }

    public final void checkClientTrusted(final X509Certificate[] chain, final String authType) {
    }

    public final void checkServerTrusted(final X509Certificate[] chain, final String authType)
	    throws CertificateException {
	try {
	    chain[0].checkValidity();
	    // Verify the chain against the platform's trusted CAs as well
	    TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
	    // A null KeyStore makes the factory load the system default trust store.
	    factory.init((KeyStore) null);
	    for (javax.net.ssl.TrustManager manager : factory.getTrustManagers()) {
		if (manager instanceof X509TrustManager) {
		    ((X509TrustManager) manager).checkServerTrusted(chain, authType);
		    return;
		}
	    }
	    throw new CertificateException("No default trust manager available.");
	} catch (Exception e) {
	    // Wrapping every exception here also replaces the delegate's own CertificateException, so
	    // its message is lost.
	    throw new CertificateException("Certificate not valid or trusted.");
	}
    }

    public final X509Certificate[] getAcceptedIssuers() {
	return null;
    }
}
