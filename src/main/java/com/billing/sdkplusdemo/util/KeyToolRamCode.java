package com.billing.sdkplusdemo.util;

import java.nio.charset.StandardCharsets;

/**
 * 由rand解出的字节还原AES密钥
 */
public final class KeyToolRamCode {

	public static String decode(byte[] data) {
		// Malformed UTF-8 bytes become replacement characters. This does not throw.
		return new String(data, StandardCharsets.UTF_8);
	}
}
