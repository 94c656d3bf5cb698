package com.billing.sdkplusdemo.net;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.billing.sdkplusdemo.constants.StoragePaths;
import com.billing.sdkplusdemo.crypto.CryptoUtil;
import com.billing.sdkplusdemo.device.DeviceInfo;
import com.billing.sdkplusdemo.statistics.DeviceIdProvider;
import com.billing.sdkplusdemo.util.FileStore;
import com.billing.sdkplusdemo.util.KeyDerivation;
import com.billing.sdkplusdemo.util.KeyUtil;
import com.billing.sdkplusdemo.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * (参数配置信息管理器)
 * 
 * 逻辑： （1）如果取得网络数据，保存到配置文件中。 （2）如果取不到网络数据，则取保存在配置文件信息。
 */
public class ConfigManager {

	private static final String TAG = "ConfigInfoMgr"; // 定义log记录所使用的标签

	private static final String CONFIG_URL = "http://api.billing.example/?ct=pc_index";

	/***************** 下面是json数据参数名 ********************************/

	private static final String KEY_CODE = "code";

	private static final String KEY_U = "u";
	private static final String KEY_S = "s";

	ConfigManager owner;

	public ConfigManager() {
	}

	private ConfigManager(ConfigManager other) {
	}

	/**
	 * 网络请求配置信息
	 * 
	 * @return 请求成功时返回json数据，没有对应的mm code时返回"1"，否则返回null
	 */
	private String requestConfig(Context context) {

		try {
			LogUtil.infoTag(TAG, CONFIG_URL);

			// 从api中取出参数
			DeviceInfo deviceInfo = new DeviceInfo(context);
			String pcId = deviceInfo.getPcId();
			String channelCode = deviceInfo.getChannelCode();

			// 保存pcId 和 channelCode 的值。
			DeviceInfo.setValue(context, "pcId", pcId,
					"active_type");
			DeviceInfo.setValue(context, "chanelCode",
					channelCode, "active_type");

			String operator = "";
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String simOperator = tm.getSimOperator();
			if (simOperator.length() > 0) {
				if (simOperator.equals("46000") || simOperator.equals("46002"))
					operator = "1";
				else if (simOperator.equals("46001"))
					operator = "2";
				else if (simOperator.equals("46003"))
					operator = "3";
				else
					operator = "4";
			} else {
				operator = "4";
			}
			
			LogUtil.infoTag(TAG, "operator = " + operator);

			String str = pcId + "|" + channelCode + "|" + operator;

			// 这个参数作为key用
			String deviceId = DeviceIdProvider.getDeviceId();
			String secret = KeyDerivation.derive(deviceId);
			String keyString = KeyUtil.toKey(secret);

			String u = CryptoUtil.encrypt(str, keyString);
			String s = deviceId;

			// 向后台请求
			return submitConfig(context, u, s, CONFIG_URL);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 从网络取数据
	 * 
	 * @param context
	 *            上下文
	 * @param u
	 *            请求密文
	 * @param s
	 *            请求序列值
	 * @param url
	 *            请求地址
	 */
	private String submitConfig(Context context, String u, String s, String url) {
		try {

			LogUtil.infoTag(TAG, KEY_U + "=" + u);
			LogUtil.infoTag(TAG, KEY_S + "=" + s);

			LogUtil.infoTag(TAG, "url=" + url);

			Map params = new HashMap();
			params.put(KEY_U, u);
			params.put(KEY_S, s);

			// 向网络取数据
			String jsonString = requestWithRetry(context, url, params, null);

			// 向网络取数据。取不到的话，再从文件走会取数据。
			Map<String, String> data = parseResponseCode(jsonString);

			String code = data.get(KEY_CODE);

			if ("0".equals(code)) { // 网络取到了，则更新本地文件。
				LogUtil.infoTag(TAG, "获取返回数据成功,code:" + code);

				FileStore store = new FileStore();
				store.write(jsonString, StoragePaths.STORAGE_DIR
						+ "kkkwan_content.properties");
				return jsonString;
			} else if ("1".equals(code)) { // 没有对应的mm code
				LogUtil.infoTag(TAG, "没有对应的mm code,code:" + code);
				return code;
			} else { // 取不到json信息 和 解析成功
				LogUtil.infoTag(TAG, "网络不给力,code:" + code);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * requestWithRetry:(向网络发起请求)
	 * 
	 * @param context
	 *            上下文
	 * @param url
	 *            请求地址
	 * @param params
	 *            http请求参数
	 * @param handler
	 * @return String
	 */
	private String requestWithRetry(Context context, String url, Map params,
			Handler handler) {
		String jsonString = null;

		// 直接去访问
		try {
			LogUtil.infoTag(TAG, "第一次，直接去访问");
			jsonString = postRequest(url, params);
		} catch (Exception e) { // 如果访问不到，就打开网络
			try {
				LogUtil.infoTag(TAG, "第二次。网络不通，打开wifi");
				enableWifi(context);
				jsonString = postRequest(url, params);
			} catch (Exception ex) { // 如果wifi不能用，就换成2g，3g
				try {
					LogUtil.infoTag(TAG, "第三次。wifi不可以用，关wifi，打开2g，3g");
					switchWifiToMobile(context);
					jsonString = postRequest(url, params);
				} catch (Exception eex) { // 可能：1；没有信号。2、打开了飞行模式
					if (eex instanceof IllegalStateException) {
						eex.printStackTrace();
					} else {
						LogUtil.info("没有找到可以的网络");
					}
				}
			}
		}

		return jsonString;
	}

	/**
	 * postRequest:(向网络请求数据). 请求失败，从文件拿数据。
	 * 
	 * @param strURL
	 *            url
	 * @param params
	 *            请求参数
	 * @return String json
	 */
	private static String postRequest(String strURL, Map params) throws IOException {
		LogUtil.info("++++++++++++ send request ++++++++++++++");
		LogUtil.infoTag(TAG, "url:" + strURL);
		LogUtil.infoTag(TAG, "param:" + params);
		LogUtil.info("++++++++++++++++++++++++++++++++++++++");

		HttpPost httpPost = new HttpPost(strURL); // 创建httpPost
		httpPost.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
		httpPost.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
		// 设置参数
		List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
		if (params != null && params.size() > 0) {
			for (Iterator iterator = params.entrySet().iterator(); iterator
					.hasNext();) {
				java.util.Map.Entry element = (java.util.Map.Entry) iterator
						.next();
				formparams.add(new BasicNameValuePair((String) element.getKey(),
						"" + element.getValue()));
			}
		}
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams,
				"UTF-8");
		httpPost.setEntity(entity);
		HttpClient httpClient = new DefaultHttpClient(); // 创建HttpClient
		HttpResponse httpResponse = httpClient.execute(httpPost);
		int code = httpResponse.getStatusLine().getStatusCode();
		String result = "";
		if (code == 200) {

			result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");

		} else {
			FileStore store = new FileStore();
			result = store.read(StoragePaths.STORAGE_DIR
					+ "kkkwan_content.properties");

			if (result == null) {
				LogUtil.infoTag(TAG, "本地数据为" + result);
			}
			LogUtil.infoTag(TAG, "访问不到服务器，返回httpcode=" + code + "；不等于200");
		}
		httpClient.getConnectionManager().shutdown(); // 释放连接

		LogUtil.info("--------------http respnose------------------");
		LogUtil.infoTag(TAG, "result=" + result);
		LogUtil.info("---------------------------------------------");

		return result;
	}

	/**
	 * 
	 * OPTString:(简化Json Object Get String方法，防止抛空指针。
	 * 例如：原来是jobj.optString("s",""),不抛空指针，且字符串返回为空。）
	 * 
	 * @param json
	 * @param key
	 * @return
	 */
	private static String optJsonString(JSONObject json, String key) {
		if (json == null) {
			return "";
		}

		try {
			Object obj = json.opt(key);

			// 处理null
			if (obj == null) {
				return "";
			}
			return obj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * 
	 * parseCode:(解析json字符串)
	 * 
	 * @param jsonString
	 * @return Map 返回：字段：code
	 */
	private Map parseResponseCode(String jsonString) {
		try {
			// json字符串不为空
			if (jsonString == null || "".equals(jsonString)) {
				LogUtil.infoTag(TAG, "json字符串为空，或者为null");
				return null;
			}

			JSONObject json = new JSONObject(jsonString);
			Map data = new HashMap();

			String code = optJsonString(json, KEY_CODE);
			data.put(KEY_CODE, code);

			return data;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	private static boolean enableNetwork(Context context) {
		int timeout = 20;

		LogUtil.infoTag(TAG, "打开移网"); // 再次判断
		if (!("1".equals(NetworkType.getNetworkType(context)))
				&& !("2".equals(NetworkType.getNetworkType(context)))) {
			new MobileDataSwitcher().enableMobileData(context); // 这个不用返回值。 用下面的方法查看。
		}

		LogUtil.infoTag(TAG, "打开wifi"); // 再次判断
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		if ("0".equals(NetworkType.getNetworkType(context))) {
			wm.setWifiEnabled(true);
		}

		LogUtil.infoTag(TAG, "轮循等待");
		while ("0".equals(NetworkType.getNetworkType(context))) {
			--timeout;
			if (timeout == 0)
				break;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				LogUtil.info(e.toString());
			}
		}

		if ("0".equals(NetworkType.getNetworkType(context))) {
			LogUtil.infoTag(TAG, "网络打不开!");
			return false;
		} else {
			LogUtil.infoTag(TAG, "网络已打开!");
			return true;
		}
	}

	private static boolean enableWifi(Context context) {
		int timeout = 20;

		LogUtil.infoTag(TAG, "打开wifi"); // 再次判断
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		if ("0".equals(NetworkType.getNetworkType(context))) {
			wm.setWifiEnabled(true);
		}

		LogUtil.infoTag(TAG, "轮循等待打开wif");
		while ("0".equals(NetworkType.getNetworkType(context))) {
			--timeout; // 单位是秒
			if (timeout == 0)
				break;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				LogUtil.info(e.toString());
			}
		}

		if ("0".equals(NetworkType.getNetworkType(context))) {
			LogUtil.infoTag(TAG, "wifi网络打不开!");
			return false;
		} else {
			LogUtil.infoTag(TAG, "wifi网络已打开!");
			return true;
		}
	}

	private static boolean switchWifiToMobile(Context context) {
		int timeout = 5;
		LogUtil.infoTag(TAG, "关闭wifi");
		// 关wifi
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);

		if (wm.isWifiEnabled()) {
			System.out.println("into wifi enable");
			wm.setWifiEnabled(false);
		}

		// 轮巡确保wifi shut down,最多4秒
		while (wm.isWifiEnabled()) {
			--timeout;
			if (timeout == 0)
				break;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				LogUtil.info(e.toString());
			}
		}

		// 再次判断,只要打开任意一个网络都算ok
		if (!("1".equals(NetworkType.getNetworkType(context)))
				&& !("2".equals(NetworkType.getNetworkType(context)))) {
			LogUtil.infoTag(TAG, "开启移动网络");
			new MobileDataSwitcher().enableMobileData(context); // 这个不用返回值。 用下面的方法查看。

			timeout = 20;
			while ("0".equals(NetworkType.getNetworkType(context))) {
				--timeout; // 单位是秒
				if (timeout == 0)
					break;
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					LogUtil.info(e.toString());
				}
			}
		}

		// 移网还不能打开，2g,3g，失败
		if ("1".equals(NetworkType.getNetworkType(context))
				|| "2".equals(NetworkType.getNetworkType(context))) {
			LogUtil.infoTag(TAG, "已关闭WIFI,打开2G，3G");
			return true;
		} else {
			LogUtil.infoTag(TAG, "不能打开2G，3G");
			return false;
		}
	}

}
