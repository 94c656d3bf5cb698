package com.billing.sdkplusdemo.constants;

public final class PrefKeys {
	private static String KEY_TYPE = "type";
	private static String KEY_PC_ID = "pcId";
	private static String KEY_CHANNEL_CODE = "chanelCode";
	private static String KEY_PAY_CODE = "mPaycode";
	private static String KEY_PAY_PRICE = "payPrice";
	private static String KEY_SDK_ID = "sdkId";
	private static String KEY_INIT_SUCCESS = "isInitSuccess";
	private static String KEY_GET_DATA = "isGetData";
	private static String KEY_MM_CODE = "mmCode";	
}
