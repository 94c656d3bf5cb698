/*
 * Positive-button listener for the no-network dialog that opens the system wireless settings
 * screen, using the context given at construction.
 */
package com.billing.sdkplusdemo.plus;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class OpenNetworkSettingsListener implements DialogInterface.OnClickListener {
	private BillingPlus plus;
	private Context mContext;

	OpenNetworkSettingsListener(BillingPlus pay,Context context) {
		// startActivity is called on this context with no new-task flag, so it needs to be an
		// activity.
		mContext = context;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		mContext.startActivity(new Intent(
				Settings.ACTION_WIRELESS_SETTINGS));
	}
}
