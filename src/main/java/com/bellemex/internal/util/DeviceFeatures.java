package com.bellemex.internal.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.bellemex.internal.capability.CapabilityManager;
import com.bellemex.internal.mraid.WSMraid;

import java.util.List;

/**
 * Answers feature queries by caching each result in a nullable Boolean. Null means not yet
 * computed, and once set the value is reused for the life of this instance.
 */
public class DeviceFeatures {

	private Boolean smsSupport;
	private Boolean telSupport;
	private Boolean calendarSupport;
	private Boolean pictureSupport;
	private Boolean inlineVideoSupport;

	private Context deviceFeatureContext;

	public DeviceFeatures(Context context) {
		this.deviceFeatureContext = context;
	}

	/**
	 * 
	 * @return true if an activity can handle editing a calendar event.
	 */
	private boolean calendarSupport() {
		// Cached after the first query, so an editor installed later is not seen by this instance.
		if (calendarSupport == null) {
			Intent i = new Intent(Intent.ACTION_EDIT);
			i.setType("vnd.android.cursor.item/event");

			calendarSupport = isDefaultIntentAvailable(deviceFeatureContext, i);

		}

		return calendarSupport;
	}

	/**
	 * 
	 * @return always false; inline video is not supported
	 */
	private boolean inlineVideoSupport() {

		if (inlineVideoSupport == null) {
			inlineVideoSupport = false;
		}

		return inlineVideoSupport;
	}

	private boolean smsSupport() {
		if (smsSupport == null) {
			smsSupport = isDefaultIntentAvailable(deviceFeatureContext,
					new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:")));
		}
		return smsSupport;
	}

	/***
	 * Tells whether storing pictures is possible, based on the storage
	 * capability being permitted.
	 */
	private boolean storePictureSupport() {

		if (pictureSupport == null) {
			// Read once, so a capability change after the first call is not seen by this instance.
			pictureSupport = CapabilityManager.isStorageCapabilityPermitted(deviceFeatureContext);
		}

		return pictureSupport;

	}

	private boolean telSupport() {
		if (telSupport == null) {
			telSupport = isDefaultIntentAvailable(deviceFeatureContext, new Intent(
					Intent.ACTION_DIAL, Uri.parse("tel:")));
		}
		return telSupport;

	}

	/**
	 * Here we check to see if there are any activities existing in the device
	 * that can handle the intent passed as parameter. It queries the list of
	 * components existing in the device and matches the intent parameters
	 * against it.
	 */
	public boolean isDefaultIntentAvailable(Context context, Intent intent) {
		final PackageManager packageManager = context.getPackageManager();
		// PackageManager.MATCH_DEFAULT_ONLY -
		// Select only default supported activities for default launching
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
		        PackageManager.MATCH_DEFAULT_ONLY);
		// An empty list means startActivity with this intent would find no default handler.
		return (list.size() > 0);
	}

	/**
	 * Checks to see if the feature is supported by the device.
	 * 
	 * @param feature
	 *            Feature
	 */
	public boolean isFeatureSupported(WSMraid.FEATURES feature) {
		// A null feature throws NullPointerException here. Values without a case report false.
		switch (feature) {
		case CALENDAR:
			return calendarSupport();
		case INLINE_VIDEO:
			return inlineVideoSupport();
		case SMS:
			return smsSupport();
		case STORE_PICTURE:
			return storePictureSupport();
		case PHONE:
			return telSupport();
		default:
			return false;

		}

	}

}
