/*
 * Treats fine location as a capability with id 2. It is satisfied only when its permission is
 * granted, the device has GPS hardware, and the GPS provider is enabled in settings.
 * CapabilityManager additionally requires the publisher GPS switch before reporting it as
 * permitted.
 */
package com.bellemex.internal.capability;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

class FineLocationCapability extends Capability implements HardwareDependent, SettingsDependent {

    public FineLocationCapability() {
        super();
        setId(2);
        setMapName(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public boolean isAvailable(Context context) {
        return (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS));
    }

    @Override
    public boolean isEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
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

        // A request starts only if the caller allows it, the grant is missing and the manifest
        // declares the permission. The value returned still reflects the state before the user
        // answers.
        if (requestPermission && !permitted && isAvailableInPackageInfo(context)) {
            requestPermission(context);
        }

        return permitted && isAvailable(context) && isEnabled(context);
    }
}
