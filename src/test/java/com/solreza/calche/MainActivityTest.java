package com.solreza.calche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		// Clears earlier reports, so launchReports and events start empty in each test.
		Launcher.startPhone();
	}

	@Test
	public void firstLaunchKeepsDeviceInfoAndReportsType1LaterLaunchesType2() {
		MainActivity activity = Launcher.launch();
		Launcher.launch();
		// The first launch reports type 1 and the next type 2. The keys below, "chanelCode"
		// included, are spelled as the app stores them.
		assertEquals("[1, 2]", Launcher.launchReports().toString());
		SharedPreferences prefs = activity.getSharedPreferences("active_type", Context.MODE_PRIVATE);
		assertEquals("860000000000001", prefs.getString("pcId", null));
		assertEquals("1001", prefs.getString("chanelCode", null));
		assertEquals("15", prefs.getString("sdkId", null));
	}

	@Test
	public void specialEventReportsLastPaymentEventAndExtras() {
		MainActivity activity = Launcher.launch();
		activity.SpecialEvent("100", "lv=1");
		assertTrue(Launcher.await(() -> events().size() == 1));
		activity.PayViaMM("236", "6");
		assertTrue(Launcher.await(() -> UnityPlayer.sentMessages.size() == 1));
		activity.SpecialEvent("101", "level=3");
		assertTrue(Launcher.await(() -> events().size() == 2));
		// Before any payment, the paycode and price fields are empty. Afterwards they hold the
		// last payment's 236 and 6.
		assertEquals("[860000000000001|1001|||100|15|lv=1, 860000000000001|1001|236|6|101|15|level=3]",
				events().toString());
	}

	/** pcId, channel, paycode, price, event id, sdkId and extras of each special event report */
	private static List<String> events() {
		List<String> events = new ArrayList<String>();
		for (Map<String, String> report : Launcher.server.reports) {
			if ("5".equals(report.get("type"))) {
				events.add(report.get("appKey") + "|" + report.get("userAccount") + "|" + report.get("orderId") + "|" + report.get("productId")
						+ "|" + report.get("price") + "|" + report.get("channel") + "|" + report.get("version"));
			}
		}
		return events;
	}

	@Test
	public void onlyActionMultipleKeyEventsGoToTheUnityPlayer() throws Exception {
		MainActivity activity = Launcher.launch();
		final List<Integer> multiple = new ArrayList<Integer>();
		UnityPlayer player = new UnityPlayer(activity) {
			@Override
			public boolean onKeyMultiple(int keyCode, int count, KeyEvent event) {
				multiple.add(count);
				return true;
			}
		};
		// Swaps UnityPlayerActivity's private player by reflection, so the count reaching it can
		// be recorded.
		Field field = UnityPlayerActivity.class.getDeclaredField("mUnityPlayer");
		field.setAccessible(true);
		field.set(activity, player);

		// An ACTION_MULTIPLE event with repeat count 3 must arrive with that count. The
		// ACTION_DOWN after it must not reach onKeyMultiple.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 3)));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		assertEquals("[3]", multiple.toString());
	}
}
