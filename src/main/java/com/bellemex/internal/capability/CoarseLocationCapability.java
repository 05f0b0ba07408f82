/*
 * Treats coarse location as a capability with id 1. It is satisfied only when the permission is
 * granted, the device has network-based location, and the network provider is switched on in
 * settings. isExtraConditionsSatisfied reads the grant, may start a runtime request, then checks
 * hardware and settings.
 */
package com.bellemex.internal.capability;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

class CoarseLocationCapability extends Capability implements HardwareDependent, SettingsDependent {

    public CoarseLocationCapability() {
        super();
        setId(1);
        setMapName(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    public boolean isAvailable(Context context) {
        return (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_NETWORK));
    }

    @Override
    public boolean isEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Reflects the user's location setting, not the permission, so a device can hold the grant
        // yet report false here.
        return (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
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

        // Evaluated left to right, so hardware and settings are not queried when the grant is
        // missing.
        return permitted && isAvailable(context) && isEnabled(context);
    }

}
