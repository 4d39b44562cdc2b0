package com.chinaums.dysmk.net.action.balance;

/**
 * One public-key entry, matched by id in ConfigInfo, with its modulus and exponent kept as
 * strings.
 */
public class KeyInfo {
	/**
	 * 密钥标识
	 */
	public String id;
	/**
	 * 共模
	 */
	public String keyN;
	/**
	 * 加密指数
	 */
	public String keyE;
}
