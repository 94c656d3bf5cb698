/*
 * Handles the three messages of a payment on the looper given at construction: 0 carries the
 * server's JSON reply, 2 marks a failed request, and 1 carries the Alipay result string. For a
 * reply with code "0" it stores rand and the encrypted public key, sends statistics event "3",
 * rebuilds the signed order string and starts AlipayLauncher, which reports back to this handler
 * as message 1. Message 1 recovers the public key from the stored values, checks the signature and
 * reports "0" for success, "2" for cancel or "1" for failure. Other failures show the no-network
 * dialog.
 */
package com.billing.sdkplusdemo.plus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.billing.sdkplusdemo.crypto.CryptoUtil;
import com.billing.sdkplusdemo.device.DeviceInfo;
import com.billing.sdkplusdemo.pay.AlipayLauncher;
import com.billing.sdkplusdemo.pay.SignVerifier;
import com.billing.sdkplusdemo.statistics.StatisticsTask;
import com.billing.sdkplusdemo.util.Base64Decoder;
import com.billing.sdkplusdemo.util.JsonTool;
import com.billing.sdkplusdemo.util.KeyToolRamCode;
import com.billing.sdkplusdemo.util.LogUtil;

import java.net.URLDecoder;

import org.json.JSONObject;

final class PayResultHandler extends Handler {
	private BillingPlus billingPlus;
	private Context context;

	PayResultHandler(BillingPlus billingPlus, Looper looper,
			Context context) {
		super(looper);
		this.billingPlus = billingPlus;
		this.context = context;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Any arriving message ends the wait, so the progress dialog from startAirPay is closed
		// first.
		if (billingPlus.progressDialog != null) {
			billingPlus.progressDialog.dismiss();
			billingPlus.progressDialog = null;
		}
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:// 请求获取发送参数的请求返回的msg
			try {
				// An empty reply skips parsing and shows the dialog. A reply that is not JSON
				// throws, and the catch below only prints it.
				if (!"".equals(msg.obj.toString()) && msg.obj.toString() != null) {
					String message = msg.obj.toString();
					JSONObject jsonObject = new JSONObject(message);
					String codeStr = JsonTool.optString(jsonObject, "code");

					if (!"".equals(codeStr) && codeStr != null) {
						// Only code "0" proceeds to payment. Any other non-empty code shows the
						// same no-network dialog.
						if ("0".equals(codeStr)) {
							String imei = DeviceInfo.getValue(this.context,
									"pcId", "active_type");
							String channel = DeviceInfo.getValue(this.context,
									"chanelCode", "active_type");
							String payCode = DeviceInfo.getValue(this.context,
									"mPaycode", "active_type");
							String payfee = DeviceInfo.getValue(this.context,
									"payPrice", "active_type");
							// 统计提交支付宝参数
							new StatisticsTask("3", imei, channel, payCode,
									payfee, "0", "15", "0", this.context)
									.execute(new Integer[0]);
							// data holds a JSON object encoded as a string inside the reply, so it
							// is parsed a second time.
							JSONObject data = new JSONObject(JsonTool
									.optString(jsonObject, "data"));

							String rsaPublic = JsonTool.optString(data,
									"rsa_alipay_public");
							String rand = JsonTool.optString(data, "rand");
							// Saved because message 1 arrives later, after Alipay returns, and
							// needs both values to rebuild the verification key.
							DeviceInfo.setValue(context, "rand", rand,
									"active_type");
							DeviceInfo.setValue(context, "rsa_alipay_public",
									rsaPublic, "active_type");
							LogUtil.error("rand+rsa_alipay_public", rand
									+ "---->" + rsaPublic);
							String content = JsonTool.optString(data, "content");
							String sign = JsonTool.optString(data, "sign");
							// content arrives URL-encoded. After decoding, the quoted signature
							// and type are appended, for example
							// content&sign="abc"&sign_type="RSA".
							content = URLDecoder.decode(content,
									"utf-8");
							StringBuilder order = new StringBuilder(
									content);
							order.append("&sign=");
							order.append("\"" + sign + "\"");
							order.append("&sign_type=");
							order.append("\"RSA\"");
							System.out.println(order.toString());
							String orderInfo = new String(order);
							AlipayLauncher alipayLauncher = new AlipayLauncher();
							// Passes what=1 so that the Alipay result comes back to case 1 of this
							// handler. The stored context is cast to Activity, so init must have
							// been given an activity.
							alipayLauncher.pay(orderInfo, billingPlus.handler,
									1, (Activity) this.context);
						} else {
							Builder builder = new AlertDialog.Builder(
									billingPlus.context);
							builder
									.setIcon(android.R.drawable.ic_dialog_alert);
							builder.setTitle("没有可用网络");
							builder.setMessage("当前网络不可用，是否设置网络？");
							builder
									.setPositiveButton(
											"确定",
											new OpenNetworkSettingsListener(
													billingPlus, this.context));
							builder.setNegativeButton("取消",
									new CancelDialogListener(billingPlus));
							builder.create();
							builder.show();
						}
					} else {
						LogUtil.infoTag(BillingPlus.TAG,
								"获取数据失败3！code=" + codeStr);
						Builder builder = new AlertDialog.Builder(
								billingPlus.context);
						builder.setIcon(android.R.drawable.ic_dialog_alert);
						builder.setTitle("没有可用网络");
						builder.setMessage("当前网络不可用，是否设置网络？");
						builder.setPositiveButton("确定",
								new OpenNetworkSettingsListener(billingPlus,
										this.context));
						builder.setNegativeButton("取消",
								new CancelDialogListener(billingPlus));
						builder.create();
						builder.show();
					}
				} else {
					LogUtil.infoTag(BillingPlus.TAG, "获取数据失败2！");
					Builder builder = new AlertDialog.Builder(
							billingPlus.context);
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setTitle("没有可用网络");
					builder.setMessage("当前网络不可用，是否设置网络？");
					builder.setPositiveButton("确定",
							new OpenNetworkSettingsListener(billingPlus,
									this.context));
					builder.setNegativeButton("取消",
							new CancelDialogListener(billingPlus));
					builder.create();
					builder.show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:// 获取数据失败
			LogUtil.infoTag(BillingPlus.TAG, "获取数据失败1！");
			// Reached when PayRequestRunnable fails to connect, times out or fails to read, and
			// shows the same dialog as a bad reply.
			Builder builder = new AlertDialog.Builder(billingPlus.context);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setTitle("没有可用网络");
			builder.setMessage("当前网络不可用，是否设置网络？");
			builder.setPositiveButton("确定",
					new OpenNetworkSettingsListener(billingPlus, this.context));
			builder.setNegativeButton("取消", new CancelDialogListener(
					billingPlus));
			builder.create();
			builder.show();
			break;
		case 1:
			// An empty result skips verification and only logs, so the callback is not invoked.
			if (!"".equals(msg.obj.toString()) && msg.obj.toString() != null) {
				String message = msg.obj.toString();
				String statusStr = "resultStatus=";
				// Example: for "resultStatus={9000};memo=..." the start index skips the '=' and
				// the '{', and the end stops before "};memo=", which gives "9000". If either
				// marker is missing, substring throws.
				int index = message.indexOf(statusStr);
				int index2 = message.indexOf("};memo=");
				String resultStatusString = message.substring(index
						+ statusStr.length() + 1, index2);
				String rand = DeviceInfo.getValue(this.context, "rand", "active_type");
				String rsaPublic = DeviceInfo.getValue(this.context,
						"rsa_alipay_public", "active_type");
				String imei = DeviceInfo.getValue(this.context, "pcId",
						"active_type");
				String channel = DeviceInfo.getValue(this.context,
						"chanelCode", "active_type");
				String sdkId = DeviceInfo.getValue(this.context, "sdkId",
						"active_type");

				String paycode = DeviceInfo.getValue(context, "mPaycode",
						"active_type");
				String payfee = DeviceInfo.getValue(context, "payPrice",
						"active_type");

				/* 解出公钥并验签 */
				byte[] randBytes = Base64Decoder.decode(rand);
				// rand is Base64-decoded and passed to KeyToolRamCode to get a key, which decrypts
				// the stored rsa_alipay_public into the verification key.
				String aesKey = KeyToolRamCode.decode(randBytes);

				String decryptedKey = CryptoUtil.decrypt(rsaPublic, aesKey);
				String publicKey = decryptedKey.trim();

				SignVerifier verifier = new SignVerifier(message, publicKey);
				int verify = verifier.verify();
				LogUtil.error(BillingPlus.TAG, "" + verify);

				// A verify() result of 1 is treated as a signature failure and reported as "1".
				// Any other value counts as verified.
				if (verify == 1) {
					BillingPlus.payCallback.doPaycallback("1", payfee, paycode);
					LogUtil.error(BillingPlus.TAG, "验签失败");
				} else {
					LogUtil.error(BillingPlus.TAG, "验签成功");
					// Status 9000 reports "0" and sends statistics event "4". Status 6001 reports
					// "2", and any other status reports "1".
					if (resultStatusString.equals("9000")) {
						BillingPlus.payCallback.doPaycallback("0", payfee, paycode);
						new StatisticsTask("4", imei, channel, paycode,
								payfee, "0", sdkId, "0", context).execute(new Integer[0]);
						LogUtil.error(BillingPlus.TAG, "支付成功");
					}else if (resultStatusString.equals("6001")) {
						BillingPlus.payCallback.doPaycallback("2", payfee,
								paycode);
						LogUtil.error(BillingPlus.TAG, "退出支付");
					}else {
						BillingPlus.payCallback.doPaycallback("1", payfee,
						paycode);
						LogUtil.error(BillingPlus.TAG, "支付失败");
					}
				}
			} else {
				LogUtil.error(BillingPlus.TAG, "CUOWU");
			}
			break;
		}
	}
}
