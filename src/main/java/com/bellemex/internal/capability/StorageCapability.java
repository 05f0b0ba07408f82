/*
 * Treats external storage as a capability with id 5, satisfied only when WRITE_EXTERNAL_STORAGE is
 * granted and external storage is mounted. It follows the same grant check and optional request as
 * the other capabilities.
 */
package com.bellemex.internal.capability;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

public class StorageCapability extends Capability implements HardwareDependent {

	public StorageCapability() {
		super();
		setId(5);
		setMapName(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}
	
	@Override
	public boolean isAvailable(Context context) {
		// Availability depends on the current mount state rather than a hardware feature, and a
		// read-only mount also counts as available.
		String state = Environment.getExternalStorageState();
		return (Environment.MEDIA_MOUNTED.equals(state) ||
				Environment.MEDIA_MOUNTED_READ_ONLY.equals(state));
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

		if (requestPermission && !permitted && isAvailableInPackageInfo(context)) {
			requestPermission(context);
		}

		return permitted && isAvailable(context);
	}
}
