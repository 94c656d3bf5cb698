package com.billing.sdkplusdemo.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/**
 * 设备与渠道信息：设备号取自TelephonyManager，渠道代码、sdkId、fromId取自manifest的meta-data；
 * 另提供按名称读写SharedPreferences的工具方法。
 */
public final class DeviceInfo {

	private final Context context;

	/**
	 * Any Context will do. The phone service and the package manager are read through it at each
	 * call.
	 */
	public DeviceInfo(Context context) {
		this.context = context;
	}

	/** 手机的设备号 */
	public String getPcId() {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	public String getChannelCode() {
		return getMetaData("CHANNEL_CODE");
	}

	public String getSdkId() {
		return getMetaData("SDK_ID");
	}

	public String getFromId() {
		return getMetaData("FROM_ID");
	}

	/** manifest中application的meta-data，没有时为"" */
	private String getMetaData(String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Object value = info.metaData == null ? null : info.metaData.get(key);
			// Numeric meta-data such as 15 is stored as an Integer, so toString is what turns it
			// into "15".
			return value == null ? "" : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/** 读取保存的值，没有时为"" */
	public static String getValue(Context context, String key, String prefsName) {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
				.getString(key, "");
	}

	public static void setValue(Context context, String key, String value,
			String prefsName) {
		// commit writes synchronously, so a getValue right after sees the new value. Avoid calling
		// it on the main thread during busy work.
		context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
				.putString(key, value).commit();
	}
}
