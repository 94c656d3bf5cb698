package com.billing.sdkplusdemo.codec;

import java.io.IOException;

public final class EncodeException extends IOException {
	private static final long serialVersionUID = 1L;

	public EncodeException(String message) {
		super(message);
	}
}
