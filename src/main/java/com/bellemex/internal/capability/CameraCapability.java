/*
 * Treats the camera as a capability with id 9. It counts as satisfied only when its permission is
 * granted and the device reports any camera. The grant is read from PackageManager up to API 22
 * and through ContextCompat afterwards.
 */
package com.bellemex.internal.capability;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class CameraCapability extends Capability implements HardwareDependent {

	public CameraCapability() {
		super();
		setId(9);
		setMapName(Manifest.permission.CAMERA);
	}
	
	@Override
	public boolean isAvailable(Context context) {
		return (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY));
	}

	@Override
	public boolean isExtraConditionsSatisfied(Context context, boolean requestPermission) {
		boolean permitted = false;
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
			PackageManager packageManager = context.getPackageManager();
			permitted = (packageManager.checkPermission(getMapName(), context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
		} else {
			permitted = (ContextCompat.checkSelfPermission(context, getMapName()) == PackageManager.PERMISSION_GRANTED);
		}

		// The request is asynchronous, so this call still returns the grant as it was before the
		// user answers.
		if (requestPermission && !permitted && isAvailableInPackageInfo(context)) {
			requestPermission(context);
		}

		return permitted && isAvailable(context);
	}

}
