package com.solreza.calche;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import backend.BillingServer;

import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Starts the app under Robolectric, as the phone would: the billing stand-in runs on 127.0.0.1
 * and the settings point at it, the phone has a network and a device id, MainActivity goes through
 * its lifecycle, then the Unity calls in the system property "calls" are played in order, e.g.
 * "PayViaMM 236 6;SpecialEvent 101 level=3;launch;offline;PayViaMM 237 8".
 * Run: mvn -q test -Dtest=Launcher -Dcalls="..." (the plain test run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	public static BillingServer server;

	/** Starts the billing stand-in once, and gives the phone a network and a device id. */
	public static void startPhone() throws Exception {
		// The server is started once per JVM and kept, and the properties point payment and
		// statistics at its random port.
		if (server == null) {
			server = new BillingServer();
			System.setProperty("billing.payUrl", server.url("/pay?ct=alipay_mobile&ac=index"));
			System.setProperty("billing.statisticsUrl", server.url("/statistics"));
		}
		// Records and Unity messages are cleared on every call, so each test sees only its own.
		server.orders.clear();
		server.reports.clear();
		UnityPlayer.sentMessages.clear();
		setOnline(true);
		Context context = RuntimeEnvironment.getApplication();
		// A fixed id lets tests assert pcId 860000000000001.
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("860000000000001");
	}

	public static void setOnline(boolean online) {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		// Offline keeps the wifi entry but sets no active network, which NetworkType reports as
		// "0".
		shadowOf(cm).setActiveNetworkInfo(online ? wifi : null);
	}

	/** Creates MainActivity through its lifecycle and waits for its launch report. */
	public static MainActivity launch() {
		// Counting first makes the wait end on this launch's own report, not an earlier one.
		int reports = launchReports().size();
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		await(() -> launchReports().size() > reports);
		return activity;
	}

	/** The type of each launch report (1 or 2), in order. */
	public static List<String> launchReports() {
		// Types 1 and 2 are launch reports. Payments and special events send other types.
		return server.reports.stream().map(report -> report.get("type"))
				.filter(type -> type.matches("[12]")).collect(Collectors.toList());
	}

	/** Runs the main looper until done holds, 20 seconds at most. */
	public static boolean await(BooleanSupplier done) {
		// The limit is 20 seconds. It returns false rather than throwing, so callers decide how to
		// assert.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			// Messages posted from background threads run only when the paused main looper is
			// idled.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return true;
	}

	/** Runs the main looper until nothing new has happened for a second. */
	static void settle() {
		// last[0] is the last count seen and last[1] is when it changed. Starting at -1 makes the
		// first check count as a change.
		long[] last = { -1, 0 };
		await(() -> {
			long seen = server.reports.size() + UnityPlayer.sentMessages.size()
					+ ShadowDialog.getShownDialogs().size();
			if (seen != last[0]) {
				last[0] = seen;
				last[1] = System.currentTimeMillis();
			}
			// Stops once the count has been unchanged for over a second, or at await's 20-second
			// limit.
			return System.currentTimeMillis() - last[1] > 1000;
		});
	}

	@Test
	public void start() throws Exception {
		startPhone();
		MainActivity activity = launch();
		int dialogs = 0;
		// Without the property, the split gives one empty call. It matches no command, so only the
		// launch runs.
		for (String call : System.getProperty("calls", "").split(";")) {
			// The limit of 3 keeps everything after the second space, such as extras, as the third
			// word.
			String[] words = call.trim().split(" ", 3);
			System.out.println("> " + call.trim());
			if (words[0].equals("launch")) {
				activity = launch();
			} else if (words[0].equals("offline")) {
				setOnline(false);
			} else if (words[0].equals("PayViaMM")) {
				activity.PayViaMM(words[1], words.length > 2 ? words[2] : "");
			} else if (words[0].equals("SpecialEvent")) {
				activity.SpecialEvent(words[1], words.length > 2 ? words[2] : "");
			}
			settle();
			List<Dialog> shown = ShadowDialog.getShownDialogs();
			// dialogs carries over from call to call, so each dialog is printed once.
			for (; dialogs < shown.size(); dialogs++) {
				Dialog dialog = shown.get(dialogs);
				CharSequence title = dialog instanceof AlertDialog
						? shadowOf((AlertDialog) dialog).getTitle() : "";
				System.out.println("对话框 " + dialog.getClass().getSimpleName()
						+ (TextUtils.isEmpty(title) ? "" : ": " + title));
			}
		}
	}
}
