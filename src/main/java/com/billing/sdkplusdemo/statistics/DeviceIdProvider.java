package com.billing.sdkplusdemo.statistics;

import java.util.Random;

/**
 * 订单用户名与请求序列值的生成
 */
public final class DeviceIdProvider {

	private static final Random RANDOM = new Random();

	/** 订单用户名的前缀：6位随机数 */
	public static String generateId() {
		// nextInt(900000) gives 0 to 899999, so the id is always six digits, from 100000 to
		// 999999.
		return String.valueOf(100000 + RANDOM.nextInt(900000));
	}

	/** 请求序列值：当前毫秒数加6位随机数 */
	public static String getDeviceId() {
		// long plus String concatenates, e.g. 1000 and "123456" give "1000123456", not a sum.
		return System.currentTimeMillis() + generateId();
	}
}
