/*
 * Worker thread that performs one form-encoded POST for its KBHttpClient and reports the outcome
 * through onHttpSuccess or onHttpFail. It first rebuilds the parameter list, swapping any jsonData
 * pair for the pairs from encryptJSon, then executes on the shared client. A 200 text response is
 * decoded by decodingResult and must parse as JSON, while an image response is Base64-encoded into
 * a KBHttpBitmap. The finally block hands the entity, if any, to coloseReponse.
 */
package com.fenrevex.keyboard.network;

import com.fenrevex.keyboard.utils.KBBASE64EncoderForImage;
import com.fenrevex.keyboard.utils.KBHttpBitmap;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

class KBHttpClientRequestThread extends Thread {

	final int httpTaskId;

	final KBHttpClient client1;

	final String url;

	final List parameters;

	KBHttpClientRequestThread(KBHttpClient client, List pairs, String urlStr, int taskId) {
		client1 = client;
		parameters = pairs;
		url = urlStr;
		httpTaskId = taskId;
	}

	@Override
	public void run() {
		HttpEntity entity1 = null;
		String result = "";
		List<NameValuePair> param = new ArrayList<NameValuePair> ();
		List mParam = parameters;
		long btime = System.currentTimeMillis();

		/* 执行跟后台交互加密算法 */
		for (int i = 0; i < mParam.size(); i++) {
			// Order is kept: [a=1, jsonData={...}, b=2] becomes [a=1, the encrypted pairs, b=2].
			// If encryptJSon or a cast throws, the loop stops and the request is still sent with
			// only the pairs gathered so far.
			try {
				NameValuePair mPair = (NameValuePair) mParam.get(i);
				String key = mPair.getName();
				if ("jsonData".equals(key)) {
					String json = mPair.getValue();
					List<NameValuePair> tParams = client1.encryptJSon(json);
					param.addAll(tParams);
				} else {
					param.add(mPair);
				}

			} catch (Exception e) {
				break;
			}
		}

		// Catch order matters here and in the inner try: ConnectionPoolTimeoutException extends
		// ConnectTimeoutException, and it, SocketTimeoutException, UnsupportedEncodingException
		// and ClientProtocolException are all IOExceptions, so they must come before the
		// IOException catch. Timeouts map to EHttpResTimerOut, other IOExceptions to EHttpNotNet,
		// and anything else to EHttpResFailed.
		try {
			// An empty URL sends nothing and is reported as EHttpResTimerOut; the finally still
			// runs with a null entity, which coloseReponse skips.
			if (url.equals("")) {
				if (!client1.isCanceled) {
					client1.onHttpFail(httpTaskId, KBHttpEventCallBack.HttpRetId.EHttpResTimerOut, null);
				}
				return;
			}

			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(param, "UTF-8");
			HttpPost httppost = new HttpPost(url); // 以post方式访问服务器
			httppost.setEntity(entity); // setting编码方式Entity

			// Same 60-second limits and no Expect: 100-continue, set on this post itself rather
			// than on the shared client.
			HttpParams httpParameters = new BasicHttpParams();
			HttpProtocolParams.setUseExpectContinue(httpParameters, false);
			// HTTP链接最大允许等待时间60秒.
			ConnManagerParams.setTimeout(httpParameters, KBHttpClient.TIMEOUT);

			HttpConnectionParams.setConnectionTimeout(httpParameters, (int) KBHttpClient.TIMEOUT);// ConnectionTimeout；

			HttpConnectionParams.setSoTimeout(httpParameters, (int) KBHttpClient.TIMEOUT); // SocketTimeout；

			httppost.setParams(httpParameters);// 设置超时参数

			// 接受服务器访问数据后返回的结果
			DefaultHttpClient httpClient = client1.getHttpsClient();
			String reultCode = "";
			long aa = System.currentTimeMillis();
			HttpResponse response;
			response = httpClient.execute(httppost);
			int statusCode = response.getStatusLine().getStatusCode();
			// Any status other than 200 is reported as EHttpResFailed, and its entity is still
			// kept so that the finally consumes it.
			if (response.getStatusLine().getStatusCode() == 200) {
				entity1 = response.getEntity();
				if (entity1 != null) {
					// Covers reading and decoding the body; a missing Content-Type header makes
					// getValue throw NullPointerException, which ends up in the generic catch as
					// EHttpResFailed.
					try {
						Header contenType = response.getFirstHeader("Content-Type");
						String typeString = contenType.getValue().toLowerCase();
						// "application/json;charset=utf-8" takes the text path; "image/png" takes
						// the Base64 path.
						if (typeString.indexOf("image") < 0) {
							String json = EntityUtils.toString(entity1, "UTF-8");
							/***
							 * 对网络交互加密算法解析
							 */
							if (json.contains("<")) {
								json = json.replace('<', '+');
							}
							if (!json.equals("") && json != null) {
								// The decoded text must be a JSON object with rspHead holding a
								// string rspCd; if parsing or a lookup fails, the JSONException is
								// caught as EHttpResFailed and onHttpSuccess is not called. On
								// success the callback gets the decoded string, not the
								// JSONObject.
								json = client1.decodingResult(json, client1.mRequstMac);
								JSONObject obj = new JSONObject(json);
								JSONObject resJson = obj.getJSONObject("rspHead");
								reultCode = resJson.getString("rspCd");
								if (!client1.isCanceled) {
									client1.onHttpSuccess(httpTaskId, json);
								}

							} else {
								client1.onHttpFail(httpTaskId, KBHttpEventCallBack.HttpRetId.EHttpResFailed, "");
							}

						} else {

							KBBASE64EncoderForImage bASE64Encoder = new KBBASE64EncoderForImage();
							byte[] btyes = client1.InputStreamToByte(entity1.getContent());
							String resultData = bASE64Encoder.encode(btyes);
							if (!client1.isCanceled) {
								client1.onHttpSuccess(httpTaskId, new KBHttpBitmap(resultData));
							}
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						if (!client1.isCanceled) {
							client1.onHttpFail(httpTaskId, KBHttpEventCallBack.HttpRetId.EHttpResFailed, null);
						}
					} catch (ClientProtocolException e) {
						e.printStackTrace();
						if (!client1.isCanceled) {
							client1.onHttpFail(httpTaskId, KBHttpEventCallBack.HttpRetId.EHttpResFailed, null);
						}
					} catch (ConnectionPoolTimeoutException e) {
						e.printStackTrace();
						if (!client1.isCanceled) {
							client1.onHttpFail(httpTaskId, KBHttpEventCallBack.HttpRetId.EHttpResTimerOut, null);

						}
					} catch (ConnectTimeoutException e) {
						e.printStackTrace();
						if (!client1.isCanceled) {
							client1.onHttpFail(httpTaskId, KBHttpEventCallBack.HttpRetId.EHttpResTimerOut, null);
						}
					} catch (SocketTimeoutException e) {
						e.printStackTrace();
						if (!client1.isCanceled) {
							client1.onHttpFail(httpTaskId, KBHttpEventCallBack.HttpRetId.EHttpResTimerOut, null);
						}
					} catch (IOException e) {
						e.printStackTrace();
						if (!client1.isCanceled) {
							client1.onHttpFail(httpTaskId, KBHttpEventCallBack.HttpRetId.EHttpNotNet, null);
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (!client1.isCanceled) {
							client1.onHttpFail(httpTaskId, KBHttpEventCallBack.HttpRetId.EHttpResFailed, null);
						}
					}

				} else {

					if (!client1.isCanceled) {
						client1.onHttpFail(httpTaskId, KBHttpEventCallBack.HttpRetId.EHttpResFailed, null);
					}

				}
			} else {
				entity1 = response.getEntity();
				if (!client1.isCanceled) {
					client1.onHttpFail(httpTaskId, KBHttpEventCallBack.HttpRetId.EHttpResFailed,
							null);
				}
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			if (!client1.isCanceled) {
				client1.onHttpFail(httpTaskId, KBHttpEventCallBack.HttpRetId.EHttpResFailed, null);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			if (!client1.isCanceled) {
				client1.onHttpFail(httpTaskId, KBHttpEventCallBack.HttpRetId.EHttpResFailed, null);
			}
		} catch (ConnectionPoolTimeoutException e) {
			e.printStackTrace();
			if (!client1.isCanceled) {
				client1.onHttpFail(httpTaskId, KBHttpEventCallBack.HttpRetId.EHttpResTimerOut, null);
			}
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			if (!client1.isCanceled) {
				client1.onHttpFail(httpTaskId, KBHttpEventCallBack.HttpRetId.EHttpResTimerOut, null);
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			if (!client1.isCanceled) {
				client1.onHttpFail(httpTaskId, KBHttpEventCallBack.HttpRetId.EHttpResTimerOut, null);
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (!client1.isCanceled) {
				client1.onHttpFail(httpTaskId, KBHttpEventCallBack.HttpRetId.EHttpNotNet, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (!client1.isCanceled) {
				client1.onHttpFail(httpTaskId, KBHttpEventCallBack.HttpRetId.EHttpResFailed, null);
			}
		} finally {
			// Runs on every exit from the try, including the empty-URL return, so any response
			// body is consumed.
			client1.coloseReponse(entity1);
		}

	}
}
