/*
 * Keeps one Apache HttpClient for the whole process, built lazily with pooled connections,
 * 60-second timeouts, no retries and an HTTPS socket factory whose trust store depends on
 * FenrevexKeyPad.isManufacture. post hands each request to a new KBHttpClientRequestThread, which
 * then calls back into this object: encryptJSon before sending, getHttpsClient to execute,
 * decodingResult or InputStreamToByte on the body, onHttpSuccess or onHttpFail, and coloseReponse
 * last. decodingResult, encryptJSon and the three callback methods pass this object and their
 * arguments to JniLib1553161028. The request thread reads isCanceled and mRequstMac.
 */
package com.fenrevex.keyboard.network;

import android.app.Activity;
import android.content.res.AssetManager;

import com.misarel.andJni.JniLib1553161028;
import com.fenrevex.keyboard.FenrevexKeyPad;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 
 * @category 调用网络服务
 */
public class KBHttpClient {
	/**
	 * Shared with the request thread: 60000 ms (60 seconds) for the pool wait, connect and socket
	 * read limits; the int casts are exact because the value is far below Integer.MAX_VALUE.
	 */
	protected static final long TIMEOUT = 60000;

	private static final String CHARSET = "UTF-8"; // 设置请求的数据格式，防止乱码出现

	private final int HTTP_READ_BUF_SIZE = 1024 * 20;// 网络读取数据缓冲区大小，20480字节(20k)

	/**
	 * Static, so each constructor call overwrites it, but it is read only while the shared client
	 * is first built.
	 */
	private static AssetManager mAssetManager = null;

	private static DefaultHttpClient httpClient = null;

	private static HttpParams httpParameters = null;

	private Activity activity;

	private KBHttpEventCallBack mNetCallBack;

	protected String mRequstMac;

	public KBHttpClient(Activity activity, KBHttpEventCallBack mNetCallBack) {
		this.activity = activity;
		this.mNetCallBack = mNetCallBack;
		mAssetManager = this.activity.getAssets();
	}

	/**
	 * The request thread checks this before most callbacks; setting it true only silences those
	 * callbacks and does not stop a request already in flight.
	 */
	protected boolean isCanceled = false;

	public void setCanceled(boolean isCanceled) {
		this.isCanceled = isCanceled;
	}

	/**
	 * Builds the shared client on the first call and returns the same one afterwards. If a listed
	 * exception occurs while loading the trust store or creating the socket factory, it is only
	 * printed and httpClient stays null, so null is returned and the next call tries the build
	 * again.
	 */
	public synchronized DefaultHttpClient getHttpsClient() {
		if (httpClient == null) {
			httpParameters = new BasicHttpParams();
			HttpProtocolParams.setUseExpectContinue(httpParameters, false);

			if (FenrevexKeyPad.isManufacture) {
				// 设置协议版本
				HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
				// 设置字符集
				HttpProtocolParams.setContentCharset(httpParameters, CHARSET);
			}

			// 设置从连接池取连接的超时, 60秒
			ConnManagerParams.setTimeout(httpParameters, TIMEOUT);

			// With 200 connections overall but 20 per route, a 21st simultaneous request to one
			// host waits for a free connection and, after 60 seconds, fails with
			// ConnectionPoolTimeoutException, which the request thread reports as
			// EHttpResTimerOut.
			ConnManagerParams.setMaxTotalConnections(httpParameters, 200); // 允许客户端连接的最大的并发数
			ConnPerRouteBean mPerRoute = new ConnPerRouteBean(20);
			ConnManagerParams.setMaxConnectionsPerRoute(httpParameters, mPerRoute);
			// 设置链接超时和 socket 超时 60秒
			HttpConnectionParams.setConnectionTimeout(httpParameters, (int) TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpParameters, (int) TIMEOUT);

			try {
				KeyStore trustStore1 = KeyStore.getInstance("BKS");
				SSLSocketFactory sf;
				// In the manufacture case the store is filled from the cacerts.bks asset, and the
				// finally closes that stream even if load fails; otherwise load(null, null)
				// initialises an empty store, since a KeyStore must be loaded before use.
				if (FenrevexKeyPad.isManufacture) {
					InputStream instream = mAssetManager.open("cacerts.bks");// 根据资源名称获得相应的输入流
					try {
						trustStore1.load(instream, "changeit".toCharArray());
					} finally {
						instream.close();
					}
					sf = new KBMySSLSocketFactory(trustStore1, FenrevexKeyPad.domainName);
					sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

				} else {
					trustStore1.load(null, null);
					sf = new KBMySSLSocketFactory(trustStore1, FenrevexKeyPad.domainName);
					sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
				}

				// 设置 http 和 https 方案
				SchemeRegistry registry = new SchemeRegistry();
				registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
				registry.register(new Scheme("https", sf, 443));

				// 使用线程安全的连接管理来创建httpClient
				ClientConnectionManager conMgr = new ThreadSafeClientConnManager(httpParameters, registry);
				httpClient = new DefaultHttpClient(conMgr, httpParameters);

				// Zero retries, and false means requests already sent are not retried, so each
				// failure reaches the caller after the first attempt.
				HttpRequestRetryHandler handler = new DefaultHttpRequestRetryHandler(0, false);// 设置重试次数
				httpClient.setHttpRequestRetryHandler(handler);
			} catch (KeyStoreException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (CertificateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (KeyManagementException e) {
				e.printStackTrace();
			} catch (UnrecoverableKeyException e) {
				e.printStackTrace();
			}

		}

		return httpClient;

	}

	/* 网络读取器 */
	final byte[] InputStreamToByte(InputStream inputStream) throws IOException {
		// Copies one byte at a time until read returns -1; an empty stream gives a zero-length
		// array, and the input stream is left open.
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		int data = -1;
		while ((data = inputStream.read()) != -1) {
			stream.write(data);
		}
		byte[] byteArray = stream.toByteArray();
		stream.close();
		return byteArray;
	}

	final String decodingResult(String result, String md5) {
		return (String) JniLib1553161028.cL(this, result, md5, 63);
	}

	/**
	 * 处理加密Json
	 * 
	 * @param jsonData
	 * @return
	 * @throws Exception
	 */
	final List<NameValuePair> encryptJSon(String jsonData) throws Exception {
		// The returned pairs take the place of the single jsonData pair in the form; any exception
		// propagates to the request thread.
		return (List<NameValuePair>) JniLib1553161028.cL(this, jsonData, 64);
	}

	public void OnHttpReceived(int taskId, int errId, int postOrget) {
		JniLib1553161028.cV(this, taskId, errId, postOrget, 58);
	}

	/**
	 * Consumes any remaining content so the pooled connection can be reused; a null entity is
	 * skipped and failures are only printed.
	 */
	protected void coloseReponse(HttpEntity resEntiy) {

		if (resEntiy != null) {

			try {
				resEntiy.consumeContent();

			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}

	public void onHttpFail(int taskId, KBHttpEventCallBack.HttpRetId retID, String errInfo) {
		JniLib1553161028.cV(this, taskId, retID, errInfo, 60);
	}

	public void onHttpSuccess(int taskId, Object obj) {
		JniLib1553161028.cV(this, taskId, obj, 61);
	}

	/* 发送网络请求 */
	public void post(int taskId, String urlStr, List<NameValuePair> pairs) {

		// Each call starts its own thread, so callbacks run on that worker thread, requests can
		// finish in any order, and taskId is the only link back to the caller.
		KBHttpClientRequestThread queryRun = new KBHttpClientRequestThread(this, pairs, urlStr, taskId);
		queryRun.start();

	}

}
