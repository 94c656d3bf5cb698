package com.billing.sdkplusdemo.util;

import com.billing.sdkplusdemo.codec.AesUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 由请求序列值生成密钥原文
 */
public final class KeyDerivation {

	/** @return deviceId的MD5（十六进制） */
	public static String derive(String deviceId) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// MD5 gives 16 bytes, so the result is 32 upper-case hex digits. The same deviceId
			// always gives the same key text.
			return AesUtil.bytesToHex(md5.digest(deviceId
					.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}
}
