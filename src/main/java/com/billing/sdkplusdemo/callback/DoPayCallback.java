package com.billing.sdkplusdemo.callback;

public interface DoPayCallback {
	public void doPaycallback(String retCode,String msg,String billingIndex);
}
