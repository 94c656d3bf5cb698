package com.billing.sdkplusdemo.callback;

public interface DoPayCallback {
	public void doPaycallback(String code,String money,String uname);
}
