/*
 * Negative-button listener for the no-network dialog that cancels and then dismisses the clicked
 * dialog.
 */
package com.billing.sdkplusdemo.plus;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	private BillingPlus plus;

	CancelDialogListener(BillingPlus pay) {
	}

	@Override
	public final void onClick(
			DialogInterface dialog,
			int which) {
		dialog.cancel();
		dialog.dismiss();
	}
}
