/*
 * Treats the microphone as a capability with id 4, satisfied only when RECORD_AUDIO is granted and
 * the device reports a microphone. A runtime request may start when the caller allows it and the
 * manifest declares the permission.
 */
package com.bellemex.internal.capability;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

class RecordAudioCapability extends Capability implements HardwareDependent {

	public RecordAudioCapability() {
		super();
		setId(4);
		setMapName(Manifest.permission.RECORD_AUDIO);
	}
	
	@Override
	public boolean isAvailable(Context context) {
		return (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE));
	}

	@Override
	public boolean isExtraConditionsSatisfied(Context context, boolean requestPermission) {
		boolean permitted = false;
		// Up to API 22 permissions are granted at install, so the package manager answers; later
		// versions use the runtime check.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
			PackageManager packageManager = context.getPackageManager();
			permitted = (packageManager.checkPermission(getMapName(), context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
		} else {
			permitted = (ContextCompat.checkSelfPermission(context, getMapName()) == PackageManager.PERMISSION_GRANTED);
		}

		if (requestPermission && !permitted && isAvailableInPackageInfo(context)) {
			requestPermission(context);
		}

		return permitted && isAvailable(context);
	}
}
