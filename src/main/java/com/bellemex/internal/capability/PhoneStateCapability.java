package com.bellemex.internal.capability;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Phone state with id 6; needs telephony hardware and the runtime grant.
 */
class PhoneStateCapability extends GrantedPermissionCapability implements HardwareDependent {

    public PhoneStateCapability() {
        super(6, Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    public boolean isAvailable(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    @Override
    public boolean isExtraConditionsSatisfied(Context context, boolean requestPermission) {
        return super.isExtraConditionsSatisfied(context, requestPermission) && isAvailable(context);
    }
}
