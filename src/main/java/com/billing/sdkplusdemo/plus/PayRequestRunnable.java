package com.billing.sdkplusdemo.plus;

import android.os.Message;

import com.billing.sdkplusdemo.util.LogUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 请求提交参数的Runnable
 */
final class PayRequestRunnable implements Runnable {
	private BillingPlus plus;
	private String url;

	PayRequestRunnable(BillingPlus barPayPlus, String url) {
		this.plus = barPayPlus;
		this.url = url;
	}

	@Override
	public final void run() {
		try {
			URL _url = new URL(url);
			LogUtil.error("请求支付宝的URL", url);
			HttpURLConnection connection = (HttpURLConnection) _url
					.openConnection();
			String resultStr = "";
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setRequestMethod("POST");
			connection.setUseCaches(false);
			connection.setInstanceFollowRedirects(true);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			connection.setConnectTimeout(7000);
			connection.setReadTimeout(7000);
			connection.connect();
			String temp = null;
			BufferedReader bReader = new BufferedReader(new InputStreamReader(
					connection.getInputStream()));
			while ((temp = bReader.readLine()) != null) {
				resultStr += temp;
			}
			bReader.close();
			connection.disconnect();
			Message localMessage = new Message();
			localMessage.what = 0;
			// 用于获取返回的json数据。
			localMessage.obj = resultStr;
			System.out.println(resultStr);
			plus.handler.sendMessage(localMessage);
		} catch (Exception e) {
			e.printStackTrace();
			plus.handler.sendEmptyMessage(2);
		}
	}
}
