package com.billing.sdkplusdemo.crypto;

import android.util.Base64;

import com.billing.sdkplusdemo.codec.AesUtil;

/**
 * AES加解密与Base64编码的入口
 */
public final class CryptoUtil {

	/** @return Base64密文 */
	public static String encrypt(String content, String key) {
		return AesUtil.encryptAes(content, key);
	}

	/** @param content 十六进制密文 */
	public static String decrypt(String content, String key) {
		return AesUtil.decryptAes(content, key);
	}

	/**
	 * NO_WRAP leaves out line breaks, so the text stays on one line and can go into a form field
	 * or JSON value.
	 */
	public static String encodeToString(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
