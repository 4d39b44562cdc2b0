/*
 * Supplies sockets for the Apache HTTP client from a private TLS SSLContext whose only trust
 * manager is this package's TrustManager; both createSocket overloads delegate to that context's
 * socket factory.
 */
package com.chinaums.pppay.unify;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SocketFactory extends SSLSocketFactory {

    private SSLContext   sslContext = SSLContext.getInstance("TLS");

    public SocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
	    KeyStoreException, UnrecoverableKeyException {
	super(truststore);

	TrustManager tm = new TrustManager();
	try {
	    // Null key managers and a null SecureRandom leave those to provider defaults; if init
	    // fails the error is only printed, and later socket creation from the uninitialised
	    // context throws.
	    sslContext.init(null, new javax.net.ssl.TrustManager[] { tm }, null);
	} catch (KeyManagementException e) {
	    e.printStackTrace();
	}
    }

    @Override
    public final Socket createSocket() throws IOException {
	return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
	return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }
}
