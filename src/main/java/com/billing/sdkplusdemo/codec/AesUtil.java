package com.billing.sdkplusdemo.codec;

import com.billing.sdkplusdemo.crypto.CryptoUtil;
import com.billing.sdkplusdemo.util.KeyUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtil {
	// AES 加密
	public static String encryptAes(String src, String vkey) {
		String result = null;
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
			int blockSize = cipher.getBlockSize();
			byte[] dataBytes = src.getBytes();
			int plaintextLength = dataBytes.length;
			if (plaintextLength % blockSize != 0) {// 填补字数
				plaintextLength = plaintextLength
						+ (blockSize - (plaintextLength % blockSize));
			}

			byte[] plaintext = new byte[plaintextLength];
			System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

			SecretKeySpec keyspec = new SecretKeySpec(vkey.getBytes(), "AES");
			String iv = KeyUtil.toIv(vkey);
			IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes());// 向量

			cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
			result = CryptoUtil.encodeToString(cipher.doFinal(plaintext));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;

	}
	
	public static String bytesToHex(byte[] b) {
		StringBuffer hs = new StringBuffer();
		String stmp = "";
		for (int n = 0; n < b.length; n++) {
			stmp = (Integer.toHexString(b[n] & 0XFF));
			if (stmp.length() == 1)
				hs.append("0" + stmp);
			else
				hs.append(stmp);
		}
		return hs.toString().toUpperCase();
	}



	// 十六进制字符串转字节数组
	public static byte[] hexToBytes(String hexString) {
		if (hexString.length() <= 0) {
			return null;
		}

		byte[] result = new byte[hexString.length() / 2];
		for (int i = 0; i < hexString.length() / 2; i++) {
			result[i] = (byte) ((Integer.parseInt(
					hexString.substring(i << 1, (i << 1) + 1), 16) << 4) + Integer
					.parseInt(hexString.substring((i << 1) + 1, (i << 1) + 2), 16));
		}

		return result;
	}
	
	// AES 解密
	public static String decryptAes(String src, String vkey) {
		String result = null;
		try {
			byte[] data = AesUtil.hexToBytes(src);
			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
			SecretKeySpec keyspec = new SecretKeySpec(vkey.getBytes(), "AES");
			String iv = KeyUtil.toIv(vkey);

			IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes());

			cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
			byte[] dat = cipher.doFinal(data);
			int length = dat.length;
			while (length > 0 && dat[length - 1] == 0) {// 去掉加密时填补的0
				length--;
			}
			result = new String(dat, 0, length);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

}
