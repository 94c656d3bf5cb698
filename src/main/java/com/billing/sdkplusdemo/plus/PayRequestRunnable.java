/*
 * Runs on the worker thread started by BillingPlus. It POSTs to the prepared URL with every
 * parameter in the query string and no body, reads the whole reply into one string and posts it to
 * BillingPlus.handler as message 0, with the text in obj. Any exception, including a timeout,
 * sends empty message 2 instead.
 */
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

	PayRequestRunnable(BillingPlus plus, String url) {
		this.plus = plus;
		this.url = url;
	}

	@Override
	public final void run() {
		try {
			URL requestUrl = new URL(url);
			LogUtil.error("请求支付宝的URL", url);
			HttpURLConnection connection = (HttpURLConnection) requestUrl
					.openConnection();
			String resultStr = "";
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setRequestMethod("POST");
			connection.setUseCaches(false);
			connection.setInstanceFollowRedirects(true);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			// Seven-second limits apply to the connect and to each read. Exceeding either one
			// throws into the catch, which reports message 2.
			connection.setConnectTimeout(7000);
			connection.setReadTimeout(7000);
			connection.connect();
			String line = null;
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream()));
			while ((line = reader.readLine()) != null) {
				// Lines are joined without separators, so the reply loses its line breaks before
				// it is parsed as JSON.
				resultStr += line;
			}
			reader.close();
			connection.disconnect();
			Message message = new Message();
			message.what = 0;
			// 用于获取返回的json数据。
			message.obj = resultStr;
			System.out.println(resultStr);
			plus.handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			plus.handler.sendEmptyMessage(2);
		}
	}
}
