package com.bellemex.internal.linking;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/**
 * The type Advertising id task. Used to get an advertising id if it is available.
 */
public class AdvertisingIdTask extends AsyncTask<Void, Void, AdvertisingIdClient.Info> {

	private Context                   mContext;
	private AdvertisingIdStatusListener adIdListener;
	private String                    advertisingId;
	private String                    androidId;
	private boolean                   dnt;

	private static boolean isAndroidIDAlreadyRetrieved;

	/**
	 * Instantiates a new Advertising id task.
	 * @param context the context
	 * @param listener the listener
	 */
	public AdvertisingIdTask(Context context, AdvertisingIdStatusListener listener) {
		mContext = context;
		adIdListener = listener;
	}

	/**
	 * Clean up.
	 */
	public void cleanUp(){
		// Clearing both makes a still-pending task skip the Play services lookup and the callback.
		this.adIdListener = null;
		this.mContext = null;
	}

	/**
	 * Runs on a worker thread because the Play services lookup blocks. Every listed failure is
	 * swallowed and yields null. A null result makes onPostExecute fall back to the ANDROID_ID
	 * setting.
	 */
	@Override protected AdvertisingIdClient.Info doInBackground(Void... params) {
		AdvertisingIdClient.Info adInfo = null;
		try {
			Context context = mContext;
			if (context != null) {
				adInfo = AdvertisingIdClient.getAdvertisingIdInfo(
						context );
			}
		}
		catch (IOException e) {
			// Unrecoverable error connecting to Google Play services (e.g.,
			// the old version of the service doesn't support getting AdvertisingId).
		}
		catch (GooglePlayServicesNotAvailableException e) {
			// Google Play services is not available entirely.
		}
		catch (GooglePlayServicesRepairableException e) {
			// Encountered a recoverable error connecting to Google Play services.
		}
		catch (IllegalStateException ise) {
			// Illegal state was entered.
		}
		catch (IllegalArgumentException iae) {
			// An announcement in case that the wrong parameters were entered.
		}

		return adInfo;
	}

	/**
	 * Runs on the main thread. The listener gets the advertising id if there is one, else the
	 * ANDROID_ID, else null when cleanUp has cleared the context. The second argument is always
	 * null.
	 */
	@Override protected void onPostExecute(AdvertisingIdClient.Info adInfo) {
		String iD;
		if (adInfo != null) {
			iD = adInfo.getId();
			advertisingId = iD;
			dnt = adInfo.isLimitAdTrackingEnabled();
			isAndroidIDAlreadyRetrieved = true;
		}
		else {
			if (mContext != null) {
				iD = android.provider.Settings.Secure.getString(
						mContext.getContentResolver(),
						Settings.Secure.ANDROID_ID );
				androidId = iD;
				isAndroidIDAlreadyRetrieved = true;
			}
			else {
				iD = null;
			}
		}
		if (adIdListener != null) {
			adIdListener.onIdRetrieved( iD, null );
		}
	}
}
