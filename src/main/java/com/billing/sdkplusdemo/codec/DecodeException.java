package com.billing.sdkplusdemo.codec;

import java.io.IOException;

public final class DecodeException extends IOException {
	private static final long serialVersionUID = 1L;
}
