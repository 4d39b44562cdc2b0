/*
 * Sends one encoded packet to the front server over a new TCP connection and returns the reply
 * body. The host and port come from ServerConfig, and the reply is read as a 4-byte length
 * followed by that many bytes. An optional listener gets SENDING steps, one WAITING step after the
 * flush, then RECEIVING steps. Socket failures become exceptions carrying localized messages, and
 * each successful connect records the local IP address in UserSession.
 */
package com.chinaums.pppay.net;

import com.chinaums.pppay.R;
import com.chinaums.pppay.app.AppManager2;
import com.chinaums.pppay.app.ServerConfig;
import com.chinaums.pppay.app.UserSession;
import com.chinaums.pppay.util.ByteUtil;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class TcpTransporter {

	/**
	 * Writes in 1024-byte chunks and reports after each one. A 2500-byte request sends 1024, 1024
	 * and 452 bytes at 40, 81 and 100 percent, and an empty request writes and reports nothing.
	 */
	private static void writeWithProgress(OutputStream os, byte[] request, ProgressListener listener) throws IOException {
		int sentBytes = 0;
		int perSend = 1024;
		while (sentBytes < request.length) {
			if (sentBytes + perSend > request.length) {
				perSend = request.length - sentBytes;
			}
			os.write(request, sentBytes, perSend);
			sentBytes += perSend;
			if (listener != null) {
				ProgressInfo pgi = new ProgressInfo();
				pgi.direction = Direction.SENDING;
				pgi.percent = (sentBytes * 100) / request.length;
				listener.onProgress(pgi);
			}
		}
	}

	private static byte[] readWithProgress(InputStream is, int size, ProgressListener listener) throws IOException {
		if (size < 0) {
			throw new IOException("invalid length: " + size);
		}
		// Starting capacity is capped at 8192 so a large length field is not allocated up front.
		// Percent uses long arithmetic so readCnt times 100 cannot overflow. A size of 0 returns
		// an empty array without reading.
		ByteArrayOutputStream response = new ByteArrayOutputStream(Math.min(size, 8192));
		byte[] buf = new byte[8192];
		int readCnt = 0;
		while (readCnt < size) {
			int loopCnt = is.read(buf, 0, Math.min(buf.length, size - readCnt));
			// A stream that ends before size bytes throws EOFException, which sendAndReceive
			// reports as a connect error.
			if (loopCnt < 0) {
				throw new EOFException();
			}
			response.write(buf, 0, loopCnt);
			readCnt += loopCnt;
			if (listener != null) {
				ProgressInfo pgi = new ProgressInfo();
				pgi.direction = Direction.RECEIVING;
				pgi.percent = (int) (((long) readCnt * 100) / size);
				listener.onProgress(pgi);
			}
		}
		return response.toByteArray();
	}

	private static byte[] sendAndReceive(String host, int port, byte[] request, int soTimeout, ProgressListener listener) throws Exception {
		Socket socket = new Socket();
		OutputStream os = null;
		InputStream is = null;
		// an interruption while connecting is not reported as TimeoutException
		boolean connected = false;
		try {
			// Connecting waits at most 10 seconds; soTimeout then limits each later read.
			socket.connect(new InetSocketAddress(host, port), 10000);
			connected = true;
			socket.setSoTimeout(soTimeout);

			String Ip = socket.getLocalAddress().toString();
			// Drops the leading slash that InetAddress.toString() puts before the address when no
			// host name is known.
			Ip = Ip.startsWith("/") ? Ip.substring(1) : Ip;
			UserSession.setSerialNo(Ip);

			os = socket.getOutputStream();
			writeWithProgress(os, request, listener);
			os.flush();

			if (listener != null) {
				ProgressInfo pgi = new ProgressInfo();
				pgi.direction = Direction.WAITING;
				pgi.percent = 0;
				listener.onProgress(pgi);
			}
			is = socket.getInputStream();
			// The 4-byte length is read without the listener, so percentages cover only the reply
			// body.
			byte[] headerBuf = readWithProgress(is, 4, null);
			int bodySize = ByteUtil.bytesToInt(headerBuf);
			return readWithProgress(is, bodySize, listener);
		} catch (InterruptedIOException e) {
			// The flag separates a timeout after connecting, raised as TimeoutException, from one
			// while connecting, which gets the same message in a plain Exception.
			if (connected) {
				throw new TimeoutException(AppManager2.getResourceString(R.string.connect_timeout), e);
			} else {
				throw new Exception(AppManager2.getResourceString(R.string.connect_timeout), e);
			}
		} catch (IOException e) {
			throw new Exception(AppManager2.getResourceString(R.string.connect_error), e);
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static byte[] send(byte[] request, int soTimeout, ProgressListener listener) throws Exception {
		// inner_front IP:Port
		String inner_front_ip = ServerConfig.getProperty2("front.host");
		String inner_front_port = ServerConfig.getProperty2("front.port");

		int port = 0;
		try {
			// A missing or non-numeric port becomes an Exception with the innerconfig_error
			// message before any socket is opened.
			port = Integer.parseInt(inner_front_port);
		} catch (Exception e) {
			throw new Exception(AppManager2.getAppContext().getResources().getString(R.string.innerconfig_error), e);
		}

		return sendAndReceive(inner_front_ip, port, request, soTimeout, listener);

	}

	public static final class ProgressInfo {
		public Direction direction;
		public int percent;
	}

	public interface ProgressListener {
		void onProgress(ProgressInfo pgi);
	}

	public enum Direction {
		SENDING, RECEIVING, WAITING
	}

}
