/*
 * An Apache SSLSocketFactory whose TLS context validates servers through a wrapping trust manager.
 * In manufacture mode the chain is checked against the given trust store, and an expiry error is
 * only logged. The server is then accepted only if some certificate's subject DN contains
 * domainName or a fixed wildcard name. In the other mode the platform's default trust manager
 * decides. Socket creation is handed to JniLib1553161028.
 */
package com.fenrevex.keyboard.network;

import android.util.Log;

import com.misarel.andJni.JniLib1553161028;
import com.fenrevex.keyboard.FenrevexKeyPad;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class KBMySSLSocketFactory extends SSLSocketFactory {

	private String domainName;

	/**
	 * getInstance can throw NoSuchAlgorithmException, which is why the constructor declares it;
	 * init happens at the end of the constructor.
	 */
	private SSLContext sslContext = SSLContext.getInstance("TLS");

	private class MyX509TrustManager implements X509TrustManager {

		private X509TrustManager tm;

		private X509TrustManager defaultTm;

		MyX509TrustManager(X509TrustManager tm, X509TrustManager defaultTm) {
			this.tm = tm;
			this.defaultTm = defaultTm;
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			throw new UnsupportedOperationException();
		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			JniLib1553161028.cV(this, chain, authType, 65);
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType)
				throws java.security.cert.CertificateException {

			if (FenrevexKeyPad.isManufacture) {
				try {
					tm.checkServerTrusted(chain, authType);
				} catch (CertificateException ce) {
					ce.printStackTrace();
					// The decision rests on the message text; any other failure is rethrown with a
					// generic message and the original is only printed.
					String message = ce.getMessage();
					// 证书过期时仅记录日志，其余校验失败直接拒绝
					if (message != null && message.contains("Certificate expired at")) {
						Log.e("devlog", "证书已经过期或是失效!");
					} else {
						throw new CertificateException("checkServerTrusted failed!");
					}
				}
				// 证书链中任一证书的主题包含指定域名即视为可信
				for (int i = 0; i < chain.length; i++) {
					X509Certificate cert = chain[i];
					// A substring test on the full DN string, so a subject "CN=api.host, O=Org"
					// matches a domainName of "api.host".
					String sub = cert.getSubjectDN().getName();
					String is = cert.getIssuerDN().getName();
					if (sub != null && sub.contains(domainName)) {

						return;
					} else if (sub != null && sub.contains("*.keypad-vendor.example")) {
						return;

					}
				}
				// Reached when the loop finds no matching subject, including for an empty chain.
				throw new CertificateException("Server cannot be Trusted");
			} else {
				// This path ignores the supplied trust store and uses the system CA set.
				defaultTm.checkServerTrusted(chain, authType);
			}
		}
	}

	public KBMySSLSocketFactory(KeyStore truststore, String domain)
			throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		super(truststore);

		domainName = domain;

		TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
		tmf.init(truststore);
		// The first trust manager from each factory is used; initialising the default factory with
		// null selects the platform CA store.
		X509TrustManager tm = (X509TrustManager) tmf.getTrustManagers()[0];
		TrustManagerFactory defaultTmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		defaultTmf.init((KeyStore) null);
		X509TrustManager defaultTm = (X509TrustManager) defaultTmf.getTrustManagers()[0];
		// No key managers are given, so no client certificate is offered.
		sslContext.init(null, new TrustManager[] { new MyX509TrustManager(tm, defaultTm) }, null);
	}

	@Override
	public Socket createSocket() throws IOException {
		return (Socket) JniLib1553161028.cL(this, 66);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		return (Socket) JniLib1553161028.cL(this, socket, host, port, autoClose, 67);
	}
}
