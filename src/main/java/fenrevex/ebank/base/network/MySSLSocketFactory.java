/*
 * An Apache SSLSocketFactory whose own SSLContext is set up with a wrapper around the platform
 * X509 trust manager built from the given truststore. Socket creation passes through
 * JniLib1555402563. The wrapper checks the server only in the production environment with
 * Switch.isCertVerify set. There it runs the platform check, lets an expiry error through with
 * only a log line, and then requires some certificate subject in the chain to name the bank's
 * domain.
 */
package fenrevex.ebank.base.network;

import com.misarel.andJni.JniLib1555402563;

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

import fenrevex.ebank.base.log.SELog;
import fenrevex.ebank.base.utils.Switch;

public class MySSLSocketFactory extends SSLSocketFactory {
    /**
     * The field initialiser runs before the constructor body, so the context exists when init is
     * called below.
     */
    private SSLContext sslContext = SSLContext.getInstance("TLS");

    public MySSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
        tmf.init(truststore);
        // Only the first trust manager the factory returns is used, and it must be an
        // X509TrustManager or the cast fails.
        X509TrustManager tm = (X509TrustManager) tmf.getTrustManagers()[0];
        // Passing null key managers means no client certificate is offered. Passing a null
        // SecureRandom selects the default source.
        sslContext.init(null, new TrustManager[]{new MyX509TrustManager(tm)}, null);
    }

    @Override
    public Socket createSocket() throws IOException {
        return (Socket) JniLib1555402563.cL(this, 43);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return (Socket) JniLib1555402563.cL(this, socket, host, port, autoClose, 44);
    }

    private class MyX509TrustManager implements X509TrustManager {
        private X509TrustManager tm;

        MyX509TrustManager(X509TrustManager tm) {
            this.tm = tm;
        }
        @Override
        public X509Certificate[] getAcceptedIssuers() {
            throw new UnsupportedOperationException();
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            JniLib1555402563.cV(this, chain, authType, 42);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			// Outside production, or with isCertVerify off, the method returns without throwing,
			// so every chain passes.
			if(Switch.currentEnvir == Switch.ENVIR.ENVIR_PRD) {
				if (Switch.isCertVerify) {

					try {
						tm.checkServerTrusted(chain, authType);
					} catch (CertificateException e) {
						e.printStackTrace();
						String msg = e.getMessage();
						// An expired certificate is only logged; the subject check below still applies
						if (null != msg && msg.contains("Certificate expired at")) {
							SELog.e("nettrace", "证书已经过期或是失效!");
						} else {
							throw new CertificateException("checkServerTrusted failed!");
						}
					}

					// Every certificate in the chain is examined, issuers included. The first
					// subject DN containing the base domain or the wildcard pattern ends the check
					// successfully.
					for (int i = 0; i < chain.length; i++) {
						String subjectDN = chain[i].getSubjectDN().getName();
						SELog.e("nettrace", "i: " + i + "\n subjectDN: " + subjectDN
								+ "\n issuer: " + chain[i].getIssuerDN().getName());
						if (subjectDN != null && (subjectDN.contains(URLManager.getBaseDomain()) || subjectDN.contains("*.ebank.example")))
							return;
					}

					// Reached when no subject in the chain matched either pattern.
					throw new CertificateException("Server cannot be Trusted");
				}
			}
        }
    }
}
