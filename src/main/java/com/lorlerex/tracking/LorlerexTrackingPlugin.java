package com.lorlerex.tracking;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class LorlerexTrackingPlugin {
	ConversionURLStorageHelper _conversionUrlStorageHelper;
	Context _context; // Used by getDeviceId() and the storage helper

	public String customPath = "/fcgi-bin/dispatch.fcgi";

	public int site;

	public int zone;

	public String invoiceId;

	public Number totalAmount;

	public Number numberOfItems;

	public String clientId;

	// Use IP tracking mode, disabled by default.
	public Boolean useIpTracking = false;

	// Custom tracking parameters
	private Map<String, Object> _customParameters = new HashMap<String, Object>();

	private String _host = "webo";

	/**
	 * Only the storage helper is created here, and a host without a dot is expanded with the
	 * default tracking domain.
	 */
	public LorlerexTrackingPlugin(Context context, int site, int zone) {
		this.site = site;
		this.zone = zone;
		_context = context;
		init();
	}

	public LorlerexTrackingPlugin(Context context, int site, int zone,
			String host) {
		this.site = site;
		this.zone = zone;
		_host = host;
		_context = context;
		init();
	}

	/**
	 * Must run after _context is set, because the storage helper opens its database with the
	 * plugin's context.
	 */
	private void init() {
		_conversionUrlStorageHelper = new ConversionURLStorageHelper(this);

		// A bare host name is expanded to the default tracking domain
		if (_host.indexOf(".") == -1) {
			_host = _host + ".solution.lorlerex.fr";
		}
	}

	// Adds a custom parameter to the conversion URLs
	public void addCustomParameter(String name, Object value) {
		_customParameters.put(name, value);
	}

	/**
	 * With false, a ping is skipped if its history URL is already stored; with true, it is always
	 * sent. This lookup runs on the calling thread.
	 */
	public void conversionPing(Boolean isUniqueConversion) {
		String historyMatchUrl = generateTrackingURLForHistoryMatching();
		if (isUniqueConversion == false
				&& _conversionUrlStorageHelper
						.doesConversionUrlExist(historyMatchUrl) == true) {
			Log.v("LorlerexTrackingPlugin",
					"This conversion URL was called already and is not repeatable. Skipping...");
		} else {
			// The history URL and custom parameters are taken at once; the other fields of the
			// sent URL are read when the task runs, so changing them after this call can change it.
			executeAsyncRequest();
		}
	}

	public void conversionPing() {
		conversionPing(false);
	}

	public void trackerPingUnique() {
		conversionPing(false);
	}

	public void trackerPing() {
		conversionPing(true);
	}

	// URL without device id, random value and custom parameters, used to
	// recognise conversions that were already tracked
	final String generateTrackingURLForHistoryMatching() {
		return String
				.format("http://%s%s?a.si=%s&a.A=co&a.cp=%s&g.ism=1&a.iid=%s&a.cid=%s&a.re=%s&a.inu=%s",
						_host, customPath, site, zone, (invoiceId == null) ? ""
								: invoiceId, (clientId == null) ? "" : clientId,
						(totalAmount == null) ? "" : totalAmount,
						(numberOfItems == null) ? "" : numberOfItems);
	}

	/**
	 * Calls getDeviceId(), which must run off the main thread, so this is only called from the
	 * background task. The custom parameters are getCustomParameterString() as taken at the ping.
	 */
	final String generateTrackingURL(String customParameters) {
		String deviceId = "";

		if (useIpTracking == false) {
			deviceId = getDeviceId();
			if (deviceId == null || deviceId.equals("null")) {
				deviceId = "";
			}
		}

		return String
				.format("http://%s%s?a.A=co&a.si=%s&a.cp=%s&g.ism=1&g.did=%s&a.iid=%s&a.cid=%s&a.re=%s&a.inu=%s&ca=%s%s",
						_host, customPath, site, zone, deviceId,
						(invoiceId == null) ? "" : encodeValue(invoiceId),
						(clientId == null) ? "" : encodeValue(clientId),
						(totalAmount == null) ? "" : totalAmount,
						(numberOfItems == null) ? "" : numberOfItems,
						String.valueOf(Math.floor(1000000 * Math.random())),
						customParameters);
	}

	private static String encodeValue(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * Always returns at least "&a.opt="; for example, {x=5, y=a b} gives "&a.opt=x:5,y:a+b", in
	 * HashMap iteration order rather than insertion order.
	 */
	final String getCustomParameterString() {
		Boolean seen = false;
		String tempValue = "";
		String outputStr = "&a.opt=";

		for (Map.Entry<String, Object> e : _customParameters.entrySet()) {
			try {
				tempValue = e.getValue().toString();

				if ("true".equals(tempValue)) {
					tempValue = "1";
				} else if ("false".equals(tempValue)) {
					tempValue = "0";
				} else {
					tempValue = URLEncoder.encode(tempValue, "UTF-8");
				}
			} catch (UnsupportedEncodingException err) {
			}

			if (seen == true) {
				outputStr += ",";
			}

			seen = true;
			outputStr += e.getKey() + ":" + tempValue;
		}

		return outputStr;
	}

	private String getDeviceId() {
		String advertismentId = "";

		try {
			Log.d("LorlerexTrackingPlugin", "Getting Google AID.");
			advertismentId = AdvertisingIdClient.getAdvertisingIdInfo(_context)
					.getId();
		} catch (IllegalStateException e) {
			Log.e("LorlerexTrackingPlugin",
					"Error retrieving Google AID, have you placed the necessary metatag in AndroidManifest.xml? Falling back to device ID.",
					e);
		} catch (GooglePlayServicesRepairableException e) {
			Log.d("LorlerexTrackingPlugin",
					"Google Play Services is disabled or requires an update. Falling back to device ID.");
		} catch (IOException e) {
			Log.d("LorlerexTrackingPlugin",
					"Google AID is unavailable on this version of Google Play Services. Falling back to device ID.");
		} catch (GooglePlayServicesNotAvailableException e) {
			Log.d("LorlerexTrackingPlugin",
					"Google Play Services is entirely not available on this device. Falling back to device ID.");
		}

		// The fallback ANDROID_ID is used as is; a missing one becomes "null".
		if (advertismentId.length() == 0) {
			advertismentId = Settings.Secure.getString(_context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			advertismentId = String.valueOf(advertismentId);
		}

		// Dashes are stripped, so an advertising ID reaches the URL without them.
		return advertismentId.replace("-", "");
	}

	private void executeAsyncRequest() {
		GetResponseFromFcgiTask getGif = new GetResponseFromFcgiTask(this);
		getGif.execute(this);
	}
}
