/*
 * Stand-in for the Alipay wallet: no wallet or payment service runs here. It answers unpaid
 * (6001, the user left the payment) unless a test calls setPaid(true); then it answers 9000 with
 * the order content plus &success="true", signed SHA1withRSA with the wallet's own key.
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

public class AliPay {

	private static final KeyPair KEYS = newKeyPair();
	private static volatile boolean paid;

	public AliPay(Activity activity) {
	}

	/** Only a test's own call makes the wallet pay. */
	public static void setPaid(boolean pay) {
		paid = pay;
	}

	/** The wallet's public key, Base64 of its X.509 form. */
	public static String publicKey() {
		return Base64.encodeToString(KEYS.getPublic().getEncoded(), Base64.NO_WRAP);
	}

	public String pay(String orderInfo) {
		if (!paid) {
			return "resultStatus={6001};memo={用户中途取消};result={}";
		}
		String content = orderInfo.split("&sign=")[0] + "&success=\"true\"";
		try {
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(KEYS.getPrivate());
			signature.update(content.getBytes(StandardCharsets.UTF_8));
			String sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
			return "resultStatus={9000};memo={};result={" + content
					+ "&sign_type=\"RSA\"&sign=\"" + sign + "\"}";
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private static KeyPair newKeyPair() {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(1024);
			return generator.generateKeyPair();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
