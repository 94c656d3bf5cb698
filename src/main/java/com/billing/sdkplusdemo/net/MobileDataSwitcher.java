package com.billing.sdkplusdemo.net;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.billing.sdkplusdemo.util.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * (打开移动网络工具类)
 */
public final class MobileDataSwitcher {
	


	private static void setMobileData(Context context, boolean enabled) {
		try {
			final Intent intent = new Intent();
			intent.setClassName("com.android.settings",
					"com.android.settings.widget.SettingsAppWidgetProvider");
			intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
			intent.setData(Uri.parse("custom:3"));
			try {
				PendingIntent.getBroadcast(context, 0, intent, 0).send();
			} catch (PendingIntent.CanceledException e) {
				LogUtil.info(e.toString());
			}

			ConnectivityManager connectMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			Field field = Class.forName(connectMgr.getClass().getName())
					.getDeclaredField("mService");
			field.setAccessible(true);
			Object service = field.get(connectMgr);

			Method method = Class.forName(service.getClass().getName()).getDeclaredMethod(
					"setMobileDataEnabled", new Class[] { Boolean.TYPE });
			method.setAccessible(true);
			method.invoke(service, new Object[] { Boolean.valueOf(true) });
		} catch (Exception e) {
			LogUtil.info(e.toString());
		}
	}

	private boolean enableMobileAndCheck(Context context) {
		try {
			setMobileData(context, true);
		} catch (Exception e) {
			LogUtil.info(e.toString());
		}

		String type = NetworkType.getNetworkType(context);
		if ("3".equals(type) || "1".equals(type) || "2".equals(type)) {
			return true;
		}

		return false;
	}

	public final void enableMobileData(Context context) {
		try {
			setMobileData(context, true);
		} catch (Exception e) {
			LogUtil.info(e.toString());
		}
	}

}
