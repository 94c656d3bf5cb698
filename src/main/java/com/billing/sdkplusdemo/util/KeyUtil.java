package com.billing.sdkplusdemo.util;

/**
 * AES密钥与向量
 */
public final class KeyUtil {

	/** 取secret的前16位作为AES密钥，不足16位时补0 */
	public static String toKey(String secret) {
		// Example: "abc" gives "abc0000000000000". A longer secret is cut to its first 16
		// characters.
		return (secret + "0000000000000000").substring(0, 16);
	}

	/** 密钥倒序作为16位向量 */
	public static String toIv(String key) {
		// For the 16-character result of toKey, the vector is also 16 characters, e.g.
		// "0000000000000cba".
		return new StringBuilder(key).reverse().toString();
	}
}
