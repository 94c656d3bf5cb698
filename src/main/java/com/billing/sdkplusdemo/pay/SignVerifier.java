package com.billing.sdkplusdemo.pay;

import com.billing.sdkplusdemo.util.Base64Decoder;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 校验支付宝钱包返回结果中result={…}部分的RSA签名
 */
public final class SignVerifier {

	private static final String SIGN_MARK = "&sign_type=\"RSA\"&sign=\"";

	private final String result;
	private final String publicKey;

	public SignVerifier(String result, String publicKey) {
		this.result = result;
		this.publicKey = publicKey;
	}

	/**
	 * @return 0 没有签名内容（如取消支付），1 验签失败，2 验签成功
	 */
	public int verify() {
		// Example: for result={a="1"&sign_type="RSA"&sign="XYZ"}, signed is a="1" and sign is XYZ.
		// lastIndexOf makes content run to the last brace.
		int start = result.indexOf("result={");
		int end = result.lastIndexOf('}');
		if (start < 0 || end < start) {
			return 0;
		}
		String content = result.substring(start + "result={".length(), end);
		int index = content.indexOf(SIGN_MARK);
		if (index < 0) {
			return 0;
		}
		String signed = content.substring(0, index);
		// The length minus 1 drops the closing quote after the signature.
		String sign = content.substring(index + SIGN_MARK.length(),
				content.length() - 1);
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64Decoder.decode(publicKey)));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initVerify(key);
			signature.update(signed.getBytes("utf-8"));
			// Bad Base64, a bad public key or a wrong signature all give 1. Only a missing result
			// or sign mark gives 0.
			return signature.verify(Base64Decoder.decode(sign)) ? 2 : 1;
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
	}
}
