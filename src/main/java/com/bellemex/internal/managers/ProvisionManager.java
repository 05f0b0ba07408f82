/*
 * Fetches provisioning data for the SDK through one lazily created shared instance. provision()
 * builds a query URL from the device's app id, app version and platform plus a fixed SDK version,
 * encodes extra characters in the query, and starts a background task. That task downloads the
 * response, parses the JSON into a key/value container holding the SDK-enabled flag and the
 * session key and key index, and sets the shared provisionState to DONE or FAILED. On DONE, the
 * task's main-thread callback notifies every registered completion listener. The getters only
 * return data after a successful parse has stored it.
 */
package com.bellemex.internal.managers;

import android.net.Uri;
import android.os.AsyncTask;

import com.bellemex.internal.device.DeviceInfo;
import com.bellemex.internal.interfaces.ProvisionCompletionListener;
import com.bellemex.internal.util.IOUtils;
import com.bellemex.internal.util.WSURLEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ProvisionManager {
	
	private static final String SESSION_CRYPTO_KEY = "sessionCryptoKey";
	private static final String SESSION_KEY_INDEX = "sessionKeyIndex";
	private static final String SDK_ENABLED = "isSDKEnabled";

	/**
	 * UNPROVISIONED and FAILED let provision() start a request; IN_PROGRESS and DONE make it a
	 * no-op.
	 */
	public enum ProvisionState {
		UNPROVISIONED, IN_PROGRESS, DONE, FAILED
	}

	private static final String URL_PARAMETER_APP_ID = "appId";
	private static final String URL_PARAMETER_APP_VERSION = "appVersion";
	private static final String URL_PARAMETER_OS_PLATFORM = "platform";
	private static final String URL_PARAMETER_SDK_VERSION = "sdkVer";
	
	private DeviceInfo deviceInfo;

	/**
	 * Number of started attempts after which isMaxProvisionerTryReached() reports true.
	 */
	private static final int MAX_PROVISION_COUNT = 10;
	private static final String BASE_URL = "https://engine.adserver.example/map/provisioning";
	/**
	 * Written by the background task and read by callers on other threads, for example in
	 * onPostExecute and isProvisioned().
	 */
	private ProvisionState provisionState;
	private int provisionTryCount;
	private HttpManager httpManager;
	private static ProvisionManager self;
	/**
	 * Created lazily by storeKey, so it stays null until a parse stores its first value; readKey
	 * returns null until then.
	 */
	private HashMap<String, Object> provisionDataContainer;
	/**
	 * Listeners stay in this list after being notified, so each one is called again on every later
	 * successful provisioning until removeProvisionCompleteListener drops it.
	 */
	private List<ProvisionCompletionListener> completeListenerList;

	private ProvisionManager(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
		this.httpManager = new HttpManager();
		completeListenerList = new ArrayList<ProvisionCompletionListener>();
		provisionState = ProvisionState.UNPROVISIONED;
		provisionTryCount = 0;
	}

	private String createProvisionUrl() {
		Uri provisionUri = Uri.parse(BASE_URL);
		Uri.Builder urlBuilder = provisionUri.buildUpon();
		
		urlBuilder = urlBuilder.appendQueryParameter(URL_PARAMETER_APP_ID, deviceInfo.getDeviceAppId());
		urlBuilder = urlBuilder.appendQueryParameter(URL_PARAMETER_APP_VERSION, deviceInfo.getDeviceAppVersion());
		urlBuilder = urlBuilder.appendQueryParameter(URL_PARAMETER_OS_PLATFORM, deviceInfo.getDeviceOSPlatfrom());
		urlBuilder = urlBuilder.appendQueryParameter(URL_PARAMETER_SDK_VERSION, "4.9.1");

		provisionUri = urlBuilder.build();
		return provisionUri.toString();
	}
	
	/**
	 * createProvisionUrl always appends query parameters, and Uri.Builder encodes any '?' inside a
	 * value, so the split yields exactly the path and the query; only the query is passed to the
	 * extra-character encoder.
	 */
	private String encodeRFC3986ExtraCharaters(String url) {
		String[] urlSplit = url.split("[?]");
		return urlSplit[0] + "?" + WSURLEncoder.encodeRFC3986ExtraCharacters(urlSplit[1]);
	}

	/**
	 * Runs on the background thread. Malformed JSON throws and sets FAILED. A missing sessionInfo
	 * object leaves the key and index unset but still ends in DONE.
	 */
	private void parseJson(String jsonResponse) {
		
		try {
			JSONObject jsonObject = new JSONObject(jsonResponse);
			
			String sdkEnabled = jsonObject.optString("sdkEnabled");
			if (sdkEnabled != null) {
				storeKey(SDK_ENABLED, sdkEnabled);
			}
			
			JSONObject sessionInfo = jsonObject.optJSONObject("sessionInfo");
			if (sessionInfo != null) {
				
				String sessionCryptoKey = sessionInfo.optString("key");
				if (sessionCryptoKey != null) {
					storeKey(SESSION_CRYPTO_KEY, sessionCryptoKey);
				}
				
				String sessionCryptoKeyIndex = sessionInfo.optString("keyIndex");
				if (sessionCryptoKeyIndex != null) {
					storeKey(SESSION_KEY_INDEX, sessionCryptoKeyIndex);
				}
			}
			
			provisionState = ProvisionState.DONE;
		} catch (Exception e) {
			provisionState = ProvisionState.FAILED;
		}
	}
	
	/**
	 * Iterates a copy, so a listener may add or remove listeners during its callback without a
	 * ConcurrentModificationException; the iterator removal only empties the copy.
	 */
	private void provisionCompleted() {
		List<ProvisionCompletionListener> clone = new ArrayList<ProvisionCompletionListener>();
		clone.addAll(completeListenerList);
		Iterator<ProvisionCompletionListener> iterator = clone.iterator();
		while(iterator.hasNext()){
			ProvisionCompletionListener listener = iterator.next();
			listener.onProvisionComplete();
			iterator.remove();
		}
	}

	/**
	 * Only the first call's deviceInfo is used; later calls return the existing instance and
	 * ignore their argument.
	 */
	public static ProvisionManager sharedInstance(DeviceInfo deviceInfo) {
		if (self == null) {
			self = new ProvisionManager(deviceInfo);
		}
		return self;
	}

	private void storeKey(String key, Object obj) {
		if (provisionDataContainer == null) {
			provisionDataContainer = new HashMap<String, Object>();
		}
		provisionDataContainer.put(key, obj);
	}

	public synchronized void addProvisionCompleteListener(ProvisionCompletionListener listener) {
		if (completeListenerList != null) {
			completeListenerList.add(listener);
		}
	}

	public ProvisionState getProvisionState() {
		return provisionState;
	}
	
	public String getSessionCryptoKey() {
		return (String) readKey(SESSION_CRYPTO_KEY);
	}

	public String getSessionKeyIndex() {
		return (String) readKey(SESSION_KEY_INDEX);
	}
	
	/**
	 * Reaching the limit also resets the count to zero, so after one true result the next call
	 * returns false until ten more attempts have started.
	 */
	public boolean isMaxProvisionerTryReached() {
		if (provisionTryCount >= MAX_PROVISION_COUNT) {
			provisionTryCount = 0;
			return true;
		}
		return false;
	}

	public boolean isProvisioned() {
		return (provisionState == ProvisionState.DONE);
	}

	/**
	 * Boolean.valueOf gives true only for "true" in any letter case; any other stored text, or no
	 * stored value, yields false.
	 */
	public boolean isSdkEnabled() {
		Object object = readKey(SDK_ENABLED);
		if (object != null) {
			String stringObject = object.toString();
			return Boolean.valueOf(stringObject);
		}
		return false;
	}

	/**
	 * Each accepted call counts one attempt; a call while a request is running or after success
	 * does nothing and is not counted.
	 */
	public void provision() {
		if ((provisionState == ProvisionState.UNPROVISIONED) || (provisionState == ProvisionState.FAILED)) {
			provisionState = ProvisionState.IN_PROGRESS;
			new ProvisionSDKTask().execute(encodeRFC3986ExtraCharaters(createProvisionUrl()));
			provisionTryCount++;
		}
	}

	public Object readKey(String key) {
		if (provisionDataContainer != null) {
			return provisionDataContainer.get(key);
		}
		return null;
	}

	public synchronized void removeProvisionCompleteListener(ProvisionCompletionListener listener) {
		if (completeListenerList != null && !completeListenerList.isEmpty()) {
			completeListenerList.remove(listener);
		}
	}

	/**
	 * doInBackground runs off the main thread and sets the state there; onPostExecute then runs on
	 * the main thread.
	 */
	private class ProvisionSDKTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... urls) {
			try {
				byte[] responseBytes = httpManager.getResponseFromHttpRequest(urls[0], null);
				if (responseBytes != null) {
					String responseJson = IOUtils.convertByteArraytoString(responseBytes);
					parseJson(responseJson);
				} else {
					provisionState = ProvisionState.FAILED;
				}
			} catch (Exception e) {
				provisionState = ProvisionState.FAILED;
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// After a failure no listener is called; the caller can check getProvisionState() and
			// call provision() again.
			if (provisionState == ProvisionState.DONE) {
				provisionCompleted();
			}
		}
	}
}
