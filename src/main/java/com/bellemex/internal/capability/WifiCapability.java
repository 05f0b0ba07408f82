package com.bellemex.internal.capability;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Wi-Fi state access with id 7; needs Wi-Fi hardware.
 */
class WifiCapability extends Capability implements HardwareDependent {

    public WifiCapability() {
        super();
        setId(7);
        setMapName(Manifest.permission.ACCESS_WIFI_STATE);
    }

    @Override
    public boolean isAvailable(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI);
    }

    @Override
    public boolean isExtraConditionsSatisfied(Context context, boolean requestPermission) {
        boolean permitted;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            PackageManager packageManager = context.getPackageManager();
            permitted = (packageManager.checkPermission(getMapName(), context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
        } else {
            permitted = (ContextCompat.checkSelfPermission(context, getMapName()) == PackageManager.PERMISSION_GRANTED);
        }

        // A request is made only for a permission declared in the manifest; the answer comes later.
        if (requestPermission && !permitted && isAvailableInPackageInfo(context)) {
            requestPermission(context);
        }

        return permitted && isAvailable(context);
    }
}
