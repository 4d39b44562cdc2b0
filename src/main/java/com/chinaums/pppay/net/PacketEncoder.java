/*
 * Turns a request body into the framed packet sent to the front server. The packet is a
 * fixed-width header, then the length-prefixed ciphertext, then a MAC, then a length-prefixed key
 * block, with one more length prefix around the whole packet. When no user is logged in, keys are
 * derived from the caller's aesKey and stored in KeyHolder, and aesKey itself goes into the key
 * block via MposLib.rsaEncrypt. Once logged in, the keys already in KeyHolder are read back and
 * the key block is empty.
 */
package com.chinaums.pppay.net;

import com.chinaums.mpos.net.MposLib;
import com.chinaums.pppay.app.KeyHolder;
import com.chinaums.pppay.app.ServerConfig;
import com.chinaums.pppay.app.UserSession;
import com.chinaums.pppay.util.ByteUtil;

import java.nio.ByteBuffer;

public final class PacketEncoder {

	/**
	 * Fits s to exactly length characters: null becomes all spaces, longer input is cut, and
	 * shorter input is right-padded. With length 4, "ab" gives "ab  " and "abcdef" gives "abcd".
	 */
	private static String padOrTruncate(String s, int length) {
		if (s == null) {
			return repeat(" ", length);
		}

		if (s.length() > length) {
			return s.substring(0, length);
		} else if (s.length() < length) {
			return s + repeat(" ", length - s.length());
		}
		return s;
	}

	private static String repeat(String s, int times) {
		StringBuffer buffer = new StringBuffer(s.length() * times);
		while (times-- > 0) {
			buffer.append(s);
		}
		return buffer.toString();
	}

	public static byte[] encode(byte[] body, String packetId, String aesKey) throws Exception {
		// 头部从版本号开始
		StringBuffer sb = new StringBuffer();
		// Widths of 4, 8 and 32 characters keep every header field at the same offset whatever its
		// value.
		sb.append(padOrTruncate(ServerConfig.getProperty2("front.protocol.version"), 4));
		sb.append(padOrTruncate(packetId, 8));
		sb.append(padOrTruncate(UserSession.getPassword(), 32));

		byte[] header = sb.toString().getBytes();

		byte[] iv = null;
		byte[] keyBuf = null;

		// 生成密钥，加密数据
		if (UserSession.isLoggedIn()) {
			keyBuf = KeyHolder.getKeyBytes();
			iv = KeyHolder.getIvBytes();
		} else {
			// aesKey 转换成 keyBuf, iv
			keyBuf = MposLib.generateWorkKey(aesKey);
			iv = MposLib.generateMasterKey(aesKey);
			KeyHolder.setKeys(keyBuf, iv);
		}

		byte[] cipherBuf = null;

		if (body.length != 0) {
			// 加密数据
			cipherBuf = MposLib.encrypt(body, keyBuf);
		} else {
			cipherBuf = new byte[0];
		}
		// 计算MAC
		byte[] macBuf = null;
		// 如果加密后的数据没有超过1024个字节的话，就用加密后的数据计算MAC
		if (cipherBuf.length > 1024) {
			byte[] mac_src_data = new byte[1024];
			ByteBuffer.wrap(cipherBuf).get(mac_src_data);
			macBuf = MposLib.computeMac(mac_src_data, iv);
		} else if (cipherBuf.length != 0) {
			macBuf = MposLib.computeMac(cipherBuf, iv);
		} else {
			macBuf = new byte[0];
		}
		byte[] temp1 = ByteUtil.getIntegrationBytesWithLength(cipherBuf);
		byte[] temp2 = null;
		if (macBuf.length != 0) {
			temp2 = macBuf;
		} else {
			temp2 = new byte[0];
		}
		byte[] temp3 = ByteUtil.getIntegrationBytes(new byte[][]{temp1, temp2});

		// 将【头部】和【加密后的数据和MAC】整合在一起
		byte[] baForServer = ByteUtil.getIntegrationBytes(new byte[][]{header, temp3});

		byte[] temp4 = null;
		if (!UserSession.isLoggedIn()) {
			// temp4是aesKey加密后的数据
			String public_n = ServerConfig.getProperty2("front.n.cer");
			String public_e = ServerConfig.getProperty2("front.e.cer");
			int mod_len = Integer.parseInt(ServerConfig.getProperty2("front.mod.len"));
			// The key block carries the UTF-8 bytes of aesKey, encrypted with the n, e and modulus
			// length read from ServerConfig.
			temp4 = MposLib.rsaEncrypt(aesKey.getBytes("UTF-8"), public_n, public_e, mod_len);
		} else {
			temp4 = new byte[0];
		}
		byte[] temp5 = ByteUtil.getIntegrationBytesWithLength(temp4);

		// 把加密后的秘钥和之前整合到一起的数据(头部,加密后的数据和MAC)整合在一起
		temp3 = ByteUtil.getIntegrationBytes(new byte[][]{baForServer, temp5});

		// 整个发给Server的数据整合在一起
		byte[] re = ByteUtil.getIntegrationBytesWithLength(temp3);
		return re;
	}
}
