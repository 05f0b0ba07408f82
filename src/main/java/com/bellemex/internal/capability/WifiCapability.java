package com.bellemex.internal.capability;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Wi-Fi state access with id 7; needs Wi-Fi hardware.
 */
class WifiCapability extends GrantedPermissionCapability implements HardwareDependent {

    public WifiCapability() {
        super(7, Manifest.permission.ACCESS_WIFI_STATE);
    }

    @Override
    public boolean isAvailable(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI);
    }

    @Override
    public boolean isExtraConditionsSatisfied(Context context, boolean requestPermission) {
        return super.isExtraConditionsSatisfied(context, requestPermission) && isAvailable(context);
    }
}
