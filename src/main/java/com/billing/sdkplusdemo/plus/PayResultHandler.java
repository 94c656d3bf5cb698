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

	PayResultHandler(BillingPlus billingPlus, Looper paramLooper,
			Context context) {
		super(paramLooper);
		this.billingPlus = billingPlus;
		this.context = context;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (billingPlus.progressDialog != null) {
			billingPlus.progressDialog.dismiss();
			billingPlus.progressDialog = null;
		}
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:// 请求获取发送参数的请求返回的msg
			try {
				if (!"".equals(msg.obj.toString()) && msg.obj.toString() != null) {
					String messge = msg.obj.toString();
					JSONObject jsonObject = new JSONObject(messge);
					String codeStr = JsonTool.optString(jsonObject, "code");

					if (!"".equals(codeStr) && codeStr != null) {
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
							JSONObject data = new JSONObject(JsonTool
									.optString(jsonObject, "data"));

							String rsaPublic = null;
							String _rand = null;
							rsaPublic = JsonTool.optString(data,
									"rsa_alipay_public");
							_rand = JsonTool.optString(data, "rand");
							DeviceInfo.setValue(context, "rand", _rand,
									"active_type");
							DeviceInfo.setValue(context, "rsa_alipay_public",
									rsaPublic, "active_type");
							LogUtil.error("rand+rsa_alipay_public", _rand
									+ "---->" + rsaPublic);
							String json_string = null;
							String json_sign = null;
							json_string = JsonTool.optString(data, "content");
							json_sign = JsonTool.optString(data, "sign");
							json_string = URLDecoder.decode(json_string,
									"utf-8");
							StringBuilder string = new StringBuilder(
									json_string);
							string.append("&sign=");
							string.append("\"" + json_sign + "\"");
							string.append("&sign_type=");
							string.append("\"RSA\"");
							System.out.println(string.toString());
							String orderInfo = new String(string);
							AlipayLauncher alipayLauncher = new AlipayLauncher();
							alipayLauncher.pay(orderInfo, billingPlus.handler,
									1, (Activity) this.context);
						} else {
							Builder localBuilder = new AlertDialog.Builder(
									billingPlus.context);
							localBuilder
									.setIcon(android.R.drawable.ic_dialog_alert);
							localBuilder.setTitle("没有可用网络");
							localBuilder.setMessage("当前网络不可用，是否设置网络？");
							localBuilder
									.setPositiveButton(
											"确定",
											new OpenNetworkSettingsListener(
													billingPlus, this.context));
							localBuilder.setNegativeButton("取消",
									new CancelDialogListener(billingPlus));
							localBuilder.create();
							localBuilder.show();
						}
					} else {
						LogUtil.infoTag(BillingPlus.TAG,
								"获取数据失败3！code=" + codeStr);
						Builder localBuilder = new AlertDialog.Builder(
								billingPlus.context);
						localBuilder.setIcon(android.R.drawable.ic_dialog_alert);
						localBuilder.setTitle("没有可用网络");
						localBuilder.setMessage("当前网络不可用，是否设置网络？");
						localBuilder.setPositiveButton("确定",
								new OpenNetworkSettingsListener(billingPlus,
										this.context));
						localBuilder.setNegativeButton("取消",
								new CancelDialogListener(billingPlus));
						localBuilder.create();
						localBuilder.show();
					}
				} else {
					LogUtil.infoTag(BillingPlus.TAG, "获取数据失败2！");
					Builder localBuilder = new AlertDialog.Builder(
							billingPlus.context);
					localBuilder.setIcon(android.R.drawable.ic_dialog_alert);
					localBuilder.setTitle("没有可用网络");
					localBuilder.setMessage("当前网络不可用，是否设置网络？");
					localBuilder.setPositiveButton("确定",
							new OpenNetworkSettingsListener(billingPlus,
									this.context));
					localBuilder.setNegativeButton("取消",
							new CancelDialogListener(billingPlus));
					localBuilder.create();
					localBuilder.show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:// 获取数据失败
			LogUtil.infoTag(BillingPlus.TAG, "获取数据失败1！");
			Builder localBuilder = new AlertDialog.Builder(billingPlus.context);
			localBuilder.setIcon(android.R.drawable.ic_dialog_alert);
			localBuilder.setTitle("没有可用网络");
			localBuilder.setMessage("当前网络不可用，是否设置网络？");
			localBuilder.setPositiveButton("确定",
					new OpenNetworkSettingsListener(billingPlus, this.context));
			localBuilder.setNegativeButton("取消", new CancelDialogListener(
					billingPlus));
			localBuilder.create();
			localBuilder.show();
			break;
		case 1:
			if (!"".equals(msg.obj.toString()) && msg.obj.toString() != null) {
				String message = msg.obj.toString();
				String statusStr = "resultStatus=";
				int index = message.indexOf(statusStr);
				int index2 = message.indexOf("};memo=");
				String resultStatusString = message.substring(index
						+ statusStr.length() + 1, index2);
				String _rand = "";
				String _rasPublic = "";
				_rand = DeviceInfo.getValue(this.context, "rand", "active_type");
				_rasPublic = DeviceInfo.getValue(this.context,
						"rsa_alipay_public", "active_type");
				String imeiString = DeviceInfo.getValue(this.context, "pcId",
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
				byte[] finTokenArr = Base64Decoder.decode(_rand);
				String finToken = KeyToolRamCode.decode(finTokenArr);

				String decryptMassage = null;
				decryptMassage = CryptoUtil.decrypt(_rasPublic, finToken);
				String mPublicKey = decryptMassage.trim();

				SignVerifier verifier = new SignVerifier(message, mPublicKey);
				int verify = verifier.verify();
				LogUtil.error(BillingPlus.TAG, "" + verify);

				if (verify == 1) {
					billingPlus.payCallback.doPaycallback("1", payfee, paycode);
					LogUtil.error(BillingPlus.TAG, "验签失败");
				} else {
					LogUtil.error(BillingPlus.TAG, "验签成功");
					if (resultStatusString.equals("9000")) {
						billingPlus.payCallback.doPaycallback("0", payfee, paycode);
						new StatisticsTask("4", imeiString, channel, paycode,
								payfee, "0", sdkId, "0", context).execute(new Integer[0]);
						LogUtil.error(BillingPlus.TAG, "支付成功");
					}else if (resultStatusString.equals("6001")) {
						billingPlus.payCallback.doPaycallback("2", payfee,
								paycode);
						LogUtil.error(BillingPlus.TAG, "退出支付");
					}else {
						billingPlus.payCallback.doPaycallback("1", payfee,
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
