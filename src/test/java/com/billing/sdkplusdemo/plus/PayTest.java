package com.billing.sdkplusdemo.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;

import com.alipay.android.app.sdk.AliPay;
import com.solreza.calche.Launcher;
import com.solreza.calche.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		// startPhone clears the server records and Unity messages, so indexes like orders.get(0)
		// refer to this test only.
		Launcher.startPhone();
		activity = Launcher.launch();
	}

	@After
	public void tearDown() {
		AliPay.setPaid(false);
	}

	/** Pays through MainActivity and returns what Unity received. */
	private String pay(String goodsId, String price) {
		// Counting first makes the returned message the first one sent after this call.
		int sent = UnityPlayer.sentMessages.size();
		activity.PayViaMM(goodsId, price);
		assertTrue(Launcher.await(() -> UnityPlayer.sentMessages.size() > sent));
		return UnityPlayer.sentMessages.get(sent);
	}

	/** Hands a wallet result to the pay handler and returns what Unity received. */
	private String walletAnswers(String result) {
		int sent = UnityPlayer.sentMessages.size();
		Message message = new Message();
		// The handler treats what 1 as a wallet result, as the Unity answers asserted below show.
		message.what = 1;
		message.obj = result;
		BillingPlus.getInstance().handler.sendMessage(message);
		assertTrue(Launcher.await(() -> UnityPlayer.sentMessages.size() > sent));
		return UnityPlayer.sentMessages.get(sent);
	}

	private boolean reported(String type) {
		return Launcher.server.reports.stream().anyMatch(report -> type.equals(report.get("type")));
	}

	@Test
	public void unpaidWalletSendsCode2ToUnity() {
		// Paycode 236 orders prop_id 518. An unpaid wallet gives code 2, a type 3 report and no
		// type 4.
		assertEquals("UnityGameDelegate.PayResult: mm</>code=2&money=6&uname=236", pay("236", "6"));
		assertEquals("518", Launcher.server.orders.get(0).get("prop_id"));
		assertTrue(Launcher.await(() -> reported("3")));
		assertFalse(reported("4"));
	}

	@Test
	public void paidWalletSendsCode0AndReportsSuccess() {
		AliPay.setPaid(true);
		assertEquals("UnityGameDelegate.PayResult: mm</>code=0&money=8&uname=237", pay("237", "8"));
		assertTrue(Launcher.await(() -> reported("4")));
	}

	@Test
	public void failedStatusOrTamperedSignatureSendsCode1() {
		pay("236", "6");
		assertEquals("UnityGameDelegate.PayResult: mm</>code=1&money=6&uname=236",
				walletAnswers("resultStatus={4000};memo={系统繁忙};result={}"));

		AliPay.setPaid(true);
		String paid = new AliPay(activity).pay("out_trade_no=\"1\"&total_fee=\"6\"&sign=\"x\"");
		assertEquals("UnityGameDelegate.PayResult: mm</>code=1&money=6&uname=236",
				walletAnswers(paid.replace("total_fee=\"6\"", "total_fee=\"0.01\"")));
	}

	@Test
	public void otherPaycodesOrderTheirPropId() {
		pay("241", "2");
		// A paycode outside the known list orders prop_id 1.
		pay("999", "2");
		assertEquals("523", Launcher.server.orders.get(0).get("prop_id"));
		assertEquals("1", Launcher.server.orders.get(1).get("prop_id"));
	}

	@Test
	public void refusedOrFailedOrderShowsNoNetworkDialog() {
		activity.PayViaMM("236", "");
		assertTrue(Launcher.await(() -> noNetworkDialogShown()));
		ShadowAlertDialog.reset();
		// Message 2 on its own shows the same dialog as a refused order.
		BillingPlus.getInstance().handler.sendEmptyMessage(2);
		assertTrue(Launcher.await(() -> noNetworkDialogShown()));
	}

	@Test
	public void offlinePayShowsDialogWhoseButtonsOpenSettingsOrClose() {
		Launcher.setOnline(false);
		activity.PayViaMM("236", "6");
		// When offline, the dialog is already showing without idling the looper, and no order is
		// sent.
		assertTrue(noNetworkDialogShown());
		assertTrue(Launcher.server.orders.isEmpty());

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Button clicks post their work to the main looper, so it has to run before anything is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("android.settings.WIRELESS_SETTINGS",
				shadowOf(activity).getNextStartedActivity().getAction());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	private static boolean noNetworkDialogShown() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing()
				&& "没有可用网络".equals(String.valueOf(shadowOf(dialog).getTitle()));
	}
}
