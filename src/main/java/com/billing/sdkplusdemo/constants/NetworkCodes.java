package com.billing.sdkplusdemo.constants;

public final class NetworkCodes {

	private static String NO_NETWORK = "0";
	private static String WIFI = "3";
	private static String MOBILE_2G_3G = "1";
	private static String MOBILE_OTHER = "2";
	private static String DISCONNECTED = "4";

	private static String MOBILE_TYPE_A = "1";
	private static String MOBILE_TYPE_B = "2";
	private static String WIFI_TYPE_B = "3";
	private static String DISCONNECTED_TYPE_B = "4";
}
