package com.billing.sdkplusdemo.net;

final class ConfigHelper {


	private ConfigManager manager;

	private static final String KEY_CODE = "code";
	private static final String KEY_U = "u";
	private static final String KEY_S = "s";

	private ConfigHelper(ConfigManager manager) {
	}

}
