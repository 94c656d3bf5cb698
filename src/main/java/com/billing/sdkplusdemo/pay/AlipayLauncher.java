package com.billing.sdkplusdemo.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

/**
 * 调起支付宝钱包支付，结果字符串以消息what发回handler
 */
public final class AlipayLauncher {

	/**
	 * The handler gets the raw result string under the given what. It runs the message on its own
	 * looper, not on this thread.
	 */
	public void pay(final String orderInfo, final Handler handler,
			final int what, final Activity activity) {
		// 钱包支付会阻塞，不能在主线程中调用
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new AliPay(activity).pay(orderInfo);
				Message msg = new Message();
				msg.what = what;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}
}
