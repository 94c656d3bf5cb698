package com.billing.sdkplusdemo.pay;

import android.app.Activity;

import com.billing.sdkplusdemo.net.NetworkType;

/**
 * 支付前的网络检查
 */
public final class NetworkChecker {

	private final Activity activity;

	public NetworkChecker(Activity activity) {
		this.activity = activity;
	}

	/** 2G/3G或wifi已连接时可用 */
	public boolean isAvailable() {
		return new NetworkType().isNetworkConnected(activity);
	}
}
