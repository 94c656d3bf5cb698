package com.billing.sdkplusdemo.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.billing.sdkplusdemo.util.LogUtil;

public final class NetworkType {
	
	public static String getNetworkType(Context context){
        //定义网络连接类型
		String type = "0";

        try 
        {
                ConnectivityManager connectMgr = (ConnectivityManager)
                                context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeInfo = connectMgr.getActiveNetworkInfo();

                if (activeInfo != null && activeInfo.isAvailable()){

                        //wifi
                        NetworkInfo wifiInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        NetworkInfo.State wifiState = wifiInfo.getState();
                        if (wifiState == NetworkInfo.State.CONNECTED){
                                type = "3";
                        }else{//gprs
                                NetworkInfo gprsInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                                NetworkInfo.State gprsState = gprsInfo.getState();
                                if(gprsState == NetworkInfo.State.CONNECTED){
                                        int subtype = activeInfo.getSubtype();
                                        switch (subtype) {
                                                case TelephonyManager.NETWORK_TYPE_GPRS:
                                                case TelephonyManager.NETWORK_TYPE_EDGE:
                                                case TelephonyManager.NETWORK_TYPE_CDMA:
                                                        type = "1";//2g接口
                                                        break;
                                                default:
                                                        type = "2";//3g接口
                                                        break;
                                        }
                               }else
                                /*
                                 * 不提供网络
                                 */
                                type = "4";

                      }
                }

        } catch (Exception e) {
                LogUtil.info(e.toString());
                type = "4";
        }

        return type;
	}

	/**
	 * 
	 * probeNetworkType:(探测网络类型).
	 * 
	 * @param context
	 *            上下文
	 */
	private void probeNetworkType(Context context) {
		try {
			getNetworkType(context);
		} catch (Exception e) {
			LogUtil.info(e.toString());
		}
	}



	// 移动网络或wifi已连接或正在连接时返回true
	private static boolean isMobileConnecting(Context context)
	{
		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State mobileState = connectMgr
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
		NetworkInfo.State wifiState = connectMgr
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		if ((mobileState != NetworkInfo.State.CONNECTED)
				&& (mobileState != NetworkInfo.State.CONNECTING))
			return (wifiState == NetworkInfo.State.CONNECTED)
					|| (wifiState == NetworkInfo.State.CONNECTING);
		return true;
	}

	/**
	 * 
	 * isNetworkConnected:(网络是否可用).
	 * 
	 * @param context
	 * @return
	 */
	public final boolean isNetworkConnected(Context context) {
		String type = getNetworkType(context);
		if ("3".equals(type) || "1".equals(type) || "2".equals(type)) {
			return true;
		}

		return false;
	}

}
