package com.billing.sdkplusdemo.plus;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	private BillingPlus plus;

	CancelDialogListener(BillingPlus pay) {
	}

	@Override
	public final void onClick(
			DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.cancel();
		paramDialogInterface.dismiss();
	}
}
