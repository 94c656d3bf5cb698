package com.billing.sdkplusdemo.constants;

public final class StateCodes {


	private static String STATE_NONE = "0";
	private static String STATE_READY = "1";
	private static String STATE_DONE = "2";
}
