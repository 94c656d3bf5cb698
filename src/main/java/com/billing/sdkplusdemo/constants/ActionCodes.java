package com.billing.sdkplusdemo.constants;

public final class ActionCodes {

	private static String OPTION_1 = "1";
	private static String OPTION_2 = "2";
	private static String OPTION_3 = "3";
	private static String OPTION_4 = "4";
	private static String OPTION_5 = "5";
}
