/*
 * Singleton entry point for a payment flow. init saves device identifiers and the from id into the
 * "active_type" store, registers a handler on the main looper and sends an install statistics
 * event. doPay saves the pay code and price, and when a network is available it builds a request
 * URL and starts a worker thread that posts the server reply to that handler. staticsExtrasEvents
 * reads the same stored values to report a custom event. init must run before doPay, because
 * startAirPay uses the context and fromId that init sets, and PayRequestRunnable posts to the
 * handler that init creates.
 */
package com.billing.sdkplusdemo.plus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.billing.sdkplusdemo.callback.DoPayCallback;
import com.billing.sdkplusdemo.device.DeviceInfo;
import com.billing.sdkplusdemo.pay.NetworkChecker;
import com.billing.sdkplusdemo.statistics.DeviceIdProvider;
import com.billing.sdkplusdemo.statistics.StatisticsTask;
import com.billing.sdkplusdemo.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BillingPlus {
	static final String TAG = BillingPlus.class.getSimpleName();
	private int unusedIntA;
	private TelephonyManager telephonyManager;
	private String unusedStrA;
	/* 支付地址，可由系统属性billing.payUrl设置 */
	private String payUrl = System.getProperty("billing.payUrl",
			"http://203.0.113.16:6080/?ct=alipay_mobile&ac=index");
	/**
	 * Set from the pay code on every startAirPay call, with "1" for any unknown code.
	 */
	private String propId = "";
	/**
	 * Filled by init from DeviceInfo, and sent as fromid in every request URL.
	 */
	private String fromId = "";
	/**
	 * Rebuilt for each payment from a generated id plus a timestamp.
	 */
	private String userName = "";
	private String unusedStrB;
	private int unusedIntB;
	/**
	 * Created in init. PayRequestRunnable posts the server reply here, and AlipayLauncher posts
	 * the Alipay result here.
	 */
	Handler handler;
	Context context;
	/**
	 * Shared with PayResultHandler, which dismisses it and clears it when any message arrives.
	 */
	ProgressDialog progressDialog;

	private static BillingPlus instance = null;
	/**
	 * Static so that PayResultHandler can report results. Each doPay call replaces it, so only the
	 * latest caller is notified.
	 */
	public static DoPayCallback payCallback;

	/**
	 * Creates the instance lazily, checking again inside a class lock so that concurrent first
	 * calls build a single object.
	 */
	public static BillingPlus getInstance() {
		try {
			if (instance == null) {
				synchronized (BillingPlus.class) {
					if (instance == null) {
						instance = new BillingPlus();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return instance;
	}

	private void startAirPay(Activity activity, String paycode, String payfee) {
		LogUtil.infoTag(TAG, "airPay");
		NetworkChecker networkChecker = new NetworkChecker(activity);
		/* 只有在当前有可用网络时才开启支付 */
		if (networkChecker.isAvailable()) {
			// Example: paycode "238" maps to propId "520", and any code outside 236–241 maps to
			// "1". A null paycode throws here, and the catch in doPay swallows it.
			if (paycode.equals("236")) {
				propId = "518";
			}else if (paycode.equals("237")) {
				propId = "519";
			}else if (paycode.equals("238")) {
				propId = "520";
			}else if (paycode.equals("239")) {
				propId = "521";
			}else if (paycode.equals("240")) {
				propId = "522";
			}else if (paycode.equals("241")) {
				propId = "523";
			}else{
				propId = "1";
			}
			/* 加工用户名 */
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
			// The pattern yields 14 digits, with hh as the 12-hour field, appended directly to the
			// generated id.
			userName = DeviceIdProvider.generateId()
					+ dateFormat.format(new Date());
			LogUtil.error(TAG, "----------->uNAME:" + userName);
			// payUrl already carries a query string, so each field is appended with &.
			String url = payUrl + "&uname=" + userName + "&prop_id=" + propId
					+ "&fromid=" + fromId + "&fee=" + payfee;
			// Closes a dialog left over from an earlier payment before the new one is shown.
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			progressDialog = ProgressDialog.show(activity, null, null);
			// The dialog content is replaced with a layout found by name in the host app's
			// resources, using the stored context.
			progressDialog
					.setContentView(context.getResources()
							.getIdentifier("kkk_progressbar_dialog", "layout",
									context.getPackageName()));
			// The HTTP call runs off the UI thread. Its outcome returns through handler as message
			// 0, or as message 2 on failure.
			new Thread(new PayRequestRunnable(this, url)).start();
		} else {
			showNoNetworkDialog(activity);
		}
	}

	/**
	 * Stores the activity and callback, and writes the pay code and price to the "active_type"
	 * store for the later statistics and result checks. Any exception is printed and swallowed, so
	 * the callback is not invoked in that case.
	 */
	public void doPay(Activity activity, String paycode, String payfee,
			DoPayCallback callback) {
		try {
			context = activity;
			payCallback = callback;
			DeviceInfo.getValue(context, "pcId", "active_type");
			DeviceInfo.getValue(context, "chanelCode", "active_type");
			DeviceInfo.setValue(activity, "mPaycode", paycode, "active_type");// 将支付代码写入
			DeviceInfo.setValue(activity, "payPrice", payfee, "active_type");// 将支付价格写入
			DeviceInfo.getValue(context, "sdkId", "active_type");
			startAirPay(activity, paycode, payfee);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void init(Context context, boolean debugMode) {
		this.context = context;
		DeviceInfo deviceInfo = new DeviceInfo(context);
		fromId = deviceInfo.getFromId();
		/** 设置日志开关 */
		LogUtil.setEnabled(debugMode);
		/* 构造注册一个handler */
		handler = new PayResultHandler(this, context.getMainLooper(), context);
		String type = "1";
		try {
			/* 获取设备相关信息 */
			deviceInfo = new DeviceInfo(context);
			String pcId = deviceInfo.getPcId();
			String chanelCode = deviceInfo.getChannelCode();
			String sdkId = deviceInfo.getSdkId();

			DeviceInfo.setValue(context, "pcId", pcId, "active_type");
			DeviceInfo.setValue(context, "chanelCode", chanelCode,
					"active_type");
			DeviceInfo.setValue(context, "sdkId", sdkId, "active_type");
		} catch (Exception e) {
			e.printStackTrace();
		}

		type = DeviceInfo.getValue(context, "type", "active_type");
		String pcId = DeviceInfo.getValue(context, "pcId", "active_type");
		String chanelCode = DeviceInfo.getValue(context, "chanelCode",
				"active_type");
		String sdkId = DeviceInfo.getValue(context, "sdkId", "active_type");
		// A stored "1" sends event "2" and leaves the stored value as it is. Anything else,
		// including a first run with nothing stored, writes "1" and sends event "1", so every
		// later init reports "2".
		if ("1".equals(type)) {
			type = "2";
			LogUtil.infoTag(TAG, "type=" + type);
			new StatisticsTask("2", pcId, chanelCode, "0", "0", "0", sdkId, "0",
					context).execute(new Integer[0]);
		} else {
			DeviceInfo.setValue(context, "type", "1", "active_type");
			type = "1";
			LogUtil.infoTag(TAG, "type=" + type);

			new StatisticsTask("1", pcId, chanelCode, "0", "0", "0", sdkId, "0",
					context).execute(new Integer[0]);
		}
	}

	// 统计特殊事件
	public void staticsExtrasEvents(Activity activity, String eventId,
			String params) {
		try {

			// Combines values saved by init and the last doPay with the caller's event id and
			// params, and sends them as statistics event "5".
			String imei = DeviceInfo.getValue(activity, "pcId", "active_type");
			String channel = DeviceInfo.getValue(activity, "chanelCode",
					"active_type");
			String payCode = DeviceInfo.getValue(activity, "mPaycode",
					"active_type");
			String payfee = DeviceInfo.getValue(activity, "payPrice",
					"active_type");
			String sdkId = DeviceInfo.getValue(activity, "sdkId", "active_type");
			LogUtil.infoTag(TAG, "eventId=" + eventId + ";特殊事件参数="
					+ params);
			new StatisticsTask("5", imei, channel, payCode, payfee, eventId,
					sdkId, params, activity).execute(new Integer[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The builder uses the stored context. The activity argument only goes to the confirm
	 * listener, which opens the wireless settings.
	 */
	private void showNoNetworkDialog(Context activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle("没有可用网络");
		builder.setMessage("当前网络不可用，是否设置网络？");
		builder.setPositiveButton("确定", new OpenNetworkSettingsListener(
				this, activity));
		builder.setNegativeButton("取消", new CancelDialogListener(this));
		builder.create();
		builder.show();
	}
}
