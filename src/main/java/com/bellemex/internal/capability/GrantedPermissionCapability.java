package com.bellemex.internal.capability;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * A capability that holds when its manifest permission is granted; asked for at run time when the
 * caller requests it and the manifest declares it (the answer comes later).
 */
abstract class GrantedPermissionCapability extends Capability {

    GrantedPermissionCapability(int id, String permission) {
        super();
        setId(id);
        setMapName(permission);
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

        if (requestPermission && !permitted && isAvailableInPackageInfo(context)) {
            requestPermission(context);
        }

        return permitted;
    }
}
