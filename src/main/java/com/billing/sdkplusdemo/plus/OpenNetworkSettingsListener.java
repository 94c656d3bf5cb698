package com.billing.sdkplusdemo.plus;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class OpenNetworkSettingsListener implements DialogInterface.OnClickListener {
	private BillingPlus plus;
	private Context mContext;

	OpenNetworkSettingsListener(BillingPlus pay,Context context) {
		mContext = context;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		mContext.startActivity(new Intent(
				"android.settings.WIRELESS_SETTINGS"));
	}
}
