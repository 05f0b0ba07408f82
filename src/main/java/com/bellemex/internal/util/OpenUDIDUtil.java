/*
 * Produces one device identifier, kept in the static openUdid and saved under "openudid" in the
 * "openudid_prefs" preferences. The constructor reads the preferences of the
 * "net.openudid.android" package when that package exists, otherwise the app's own, and only
 * generates and saves a new value when none is stored. Generation tries a Wi-Fi MAC, the Android
 * ID, the IMEI and a Bluetooth MAC in that order, tags each with a prefix, and falls back to a
 * random UUID. getOpenUDIDInContext returns the value, passed through EncryptionUtil.convertToSha1
 * when regulated mode is on.
 */
package com.bellemex.internal.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class OpenUDIDUtil {

	private static final boolean USE_BLUETOOH_FAIL_BACK = true;
	private static final boolean USE_IMEI_FAIL_BACK = true;

	private static final String PREF_KEY = "openudid";
	private static final String PREFS_NAME = "openudid_prefs";
	/**
	 * Static, so every instance shares the same identifier and overwrites it.
	 */
	private static String openUdid;

	private boolean isRegulatedModeEnabled = false;

	public OpenUDIDUtil(Context context, boolean isRegulatedModeEnabled) {
	    this.isRegulatedModeEnabled = isRegulatedModeEnabled;
		Context friendlyContext = null;
		try {
			friendlyContext = context.createPackageContext("net.openudid.android",
					Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			friendlyContext = context;
		}

		SharedPreferences settings = friendlyContext.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		String udid = settings.getString(PREF_KEY, null);

		if (udid == null) {
			saveKeysInPreferences(friendlyContext, settings);

		}
		else {
			openUdid = udid;
			
		}

	}

	private void generateBluetoothId() {

		try {
			BluetoothAdapter bta = BluetoothAdapter.getDefaultAdapter();
			String mac = bta.getAddress();
			if (mac != null && !mac.equals("02:00:00:00:00:00")) {
				openUdid = "BTMAC:" + mac;

			}
		}
		catch (Exception ignored) {
		}
	}

	private void generateImeiId(Context context) {

		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = telephonyManager.getDeviceId();

			// IDs starting with "000" are rejected. An ID shorter than three characters makes
			// substring throw, and that failure is ignored like any other.
			if (imei != null && !imei.substring(0, 3).equals("000")) {
				openUdid = "IMEI:" + imei;

			}
		}
		catch (Exception ignored) {
		}

	}

	/**
	 * Each step sets openUdid only on success, and the chain stops at the first non-null value.
	 * Because openUdid is static, a value left by an earlier instance also stops the chain after
	 * the Wi-Fi step, since nothing clears it before that check.
	 */
	private void generateOpenUDIDInContext(Context context) {
		generateWifiId(context);
		if (openUdid != null) {
			return;
		}

		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (androidId != null) {
			androidId = androidId.toLowerCase();
		}

		if (androidId != null && androidId.length() > 14 && !androidId.equals("9774d56d682e549c")) {
			// reject short ids and this one fixed value
			openUdid = "ANDROID:" + androidId;

			return;

		}
		else {
			openUdid = null;

		}

		if (USE_IMEI_FAIL_BACK) {
			generateImeiId(context);
			if (openUdid != null) {
				return;
			}
			openUdid = null;
		}

		// BluetoothAdapter exists only from this API level.
		if (USE_BLUETOOH_FAIL_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
			generateBluetoothId();
		}

		if (openUdid == null) {
			generateRandomNumber();
		}
	}

	private void generateRandomNumber() {
		openUdid = UUID.randomUUID().toString();

	}

	private void generateWifiId(Context context) {
		try {
			WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wInfo = wm.getConnectionInfo();
			String mac = wInfo.getMacAddress();

			if (mac != null && !mac.equals("02:00:00:00:00:00")) {
				openUdid = "WIFIMAC:" + mac;
			}

		}
		catch (Exception ignored) {
		}
	}

	private void saveKeysInPreferences(Context context, SharedPreferences settings) {

		generateOpenUDIDInContext(context);

		SharedPreferences.Editor editor = settings.edit();
		editor.putString(PREF_KEY, openUdid);

		// commit writes synchronously, so the value is stored before the constructor returns.
		editor.commit();

	}

	public String getOpenUDIDInContext() {
		String openUDIDInContext;
	    openUDIDInContext =  openUdid; 
	    if(isRegulatedModeEnabled) {
	        openUDIDInContext = EncryptionUtil.convertToSha1(openUDIDInContext);
	    }
		return openUDIDInContext;
	}
}
