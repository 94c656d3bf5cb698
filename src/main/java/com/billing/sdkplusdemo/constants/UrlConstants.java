package com.billing.sdkplusdemo.constants;

/**
 * URL 数据
 */
public final class UrlConstants {
	private static String PROBE_URL = "http://www.baidu.com";
}
