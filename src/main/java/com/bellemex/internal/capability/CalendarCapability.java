package com.bellemex.internal.capability;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Calendar write access with id 3, used to save ad events in the user's calendar.
 */
class CalendarCapability extends Capability {

    public CalendarCapability() {
        super();
        setId(3);
        setMapName(Manifest.permission.WRITE_CALENDAR);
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

        return permitted;
    }
}
