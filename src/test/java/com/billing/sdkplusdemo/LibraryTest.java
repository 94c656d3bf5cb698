package com.billing.sdkplusdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.billing.sdkplusdemo.codec.AesUtil;
import com.billing.sdkplusdemo.net.NetworkType;
import com.billing.sdkplusdemo.util.JsonTool;
import com.billing.sdkplusdemo.util.LogUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	/**
	 * Sixteen ASCII characters, so 16 bytes when used as key text.
	 */
	private static final String KEY = "0123456789abcdef";

	@Test
	public void codecAesGivesNullOnEmptyOrBrokenHex() {
		// hexToBytes accepts lower case, but bytesToHex writes upper case, so "0fa0" comes back as
		// "0FA0".
		assertEquals("0FA0", AesUtil.bytesToHex(AesUtil.hexToBytes("0fa0")));
		assertNull(AesUtil.hexToBytes(""));
		// Two bytes cannot be an AES ciphertext. decryptAes answers null here rather than
		// throwing.
		assertNull(AesUtil.decryptAes("0FA0", KEY));
	}

	@Test
	public void utilAesRoundTripsAndGivesNullOnWrongKeyOrOddHex() {
		com.billing.sdkplusdemo.util.AesUtil aes = new com.billing.sdkplusdemo.util.AesUtil();
		String hex = aes.encrypt("pcId|1001|4", KEY);
		assertTrue(hex.matches("[0-9A-F]{64}"));
		// Encryption differs on every call, so tests check decryption and never compare
		// ciphertexts.
		assertNotEquals(hex, aes.encrypt("pcId|1001|4", KEY));
		assertEquals("pcId|1001|4", aes.decrypt(hex, KEY));
		// 固定密文：错的密钥每次都碰不上合法填充
		String sealed = "06DFB3EE55263D62D0DBDFD004737169F7866641202ACE85C350C9C0213E1065";
		assertEquals("pcId|1001|4", aes.decrypt(sealed, KEY));
		assertNull(aes.decrypt(sealed, "fedcba9876543210"));
		// Dropping one digit leaves an odd number of hex digits, and decrypt gives null for that.
		assertNull(aes.decrypt(hex.substring(1), KEY));
	}

	@Test
	public void optStringGivesEmptyForMissingKeyOrNoJson() throws Exception {
		JSONObject json = new JSONObject("{\"code\":0,\"data\":{\"rand\":\"r\"}}");
		// optString returns numbers and nested objects as their JSON text.
		assertEquals("0", JsonTool.optString(json, "code"));
		assertEquals("{\"rand\":\"r\"}", JsonTool.optString(json, "data"));
		assertEquals("", JsonTool.optString(json, "sign"));
		assertEquals("", JsonTool.optString(null, "code"));
	}

	@Test
	public void networkTypeTellsWifiMobileAndNone() {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wifi is registered but disconnected, so the mobile entries alone decide the first
		// results.
		NetworkInfo wifiOff = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiOff);
		NetworkType networkType = new NetworkType();

		assertEquals("1", typeWithMobile(cm, TelephonyManager.NETWORK_TYPE_EDGE, NetworkInfo.State.CONNECTED));
		assertEquals("2", typeWithMobile(cm, TelephonyManager.NETWORK_TYPE_UMTS, NetworkInfo.State.CONNECTED));
		assertEquals("4", typeWithMobile(cm, TelephonyManager.NETWORK_TYPE_UMTS, NetworkInfo.State.SUSPENDED));
		// The last typeWithMobile call left a suspended mobile link active, and that does not
		// count as connected.
		assertFalse(networkType.isNetworkConnected(context));
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("0", NetworkType.getNetworkType(context));

		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		assertEquals("3", NetworkType.getNetworkType(context));
		assertTrue(networkType.isNetworkConnected(context));
	}

	/**
	 * Makes a mobile network with this subtype and state both the mobile entry and the active one.
	 */
	private static String typeWithMobile(ConnectivityManager cm, int subtype, NetworkInfo.State state) {
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, subtype, true, state);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		shadowOf(cm).setActiveNetworkInfo(mobile);
		return NetworkType.getNetworkType(RuntimeEnvironment.getApplication());
	}

	@Test
	public void logUtilWritesOnlyWhileEnabled() {
		LogUtil.setEnabled(false);
		LogUtil.error("BillingPlus", "关闭时");
		LogUtil.setEnabled(true);
		LogUtil.infoTag("BillingPlus", "打开时");
		// Only the message logged while enabled may appear, so the tag must hold exactly one
		// entry.
		assertEquals(1, ShadowLog.getLogsForTag("BillingPlus").size());
		assertEquals("打开时", ShadowLog.getLogsForTag("BillingPlus").get(0).msg);
	}
}
