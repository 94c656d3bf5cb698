package com.billing.sdkplusdemo.statistics;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 向统计服务器提交一条统计（表单POST）
 */
final class StatisticsReporter {

	/** 统计地址，可由系统属性billing.statisticsUrl设置 */
	private static final String STATISTICS_URL = "http://api.billing.example/?ct=statistics";

	/**
	 * @return 服务器返回200时为true
	 */
	boolean sendStatistics(String type, String appKey, String userAccount,
			String orderId, String productId, String price, String channel,
			String version, Context context) throws IOException {
		// names and values must stay the same length and in the same order. Field i pairs with
		// value i.
		String[] names = { "type", "appKey", "userAccount", "orderId",
				"productId", "price", "channel", "version" };
		String[] values = { type, appKey, userAccount, orderId, productId,
				price, channel, version };
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < names.length; i++) {
			// URLEncoder.encode throws on a null value, so every argument must be non-null.
			body.append(i == 0 ? "" : "&").append(names[i]).append('=')
					.append(URLEncoder.encode(values[i], "utf-8"));
		}
		// The property is read at each call, so it can be changed at run time; the tests aim it at
		// a local server this way.
		URL url = new URL(System.getProperty("billing.statisticsUrl",
				STATISTICS_URL));
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded");
		// Each timeout is 7000 ms, so one report can block for up to about 14 seconds.
		connection.setConnectTimeout(7000);
		connection.setReadTimeout(7000);
		OutputStream out = connection.getOutputStream();
		out.write(body.toString().getBytes("utf-8"));
		out.close();
		int code = connection.getResponseCode();
		connection.disconnect();
		// Any status other than 200, including other 2xx codes and redirects, counts as failure.
		return code == 200;
	}
}
