package com.bellemex.internal.capability;

import android.Manifest;

/**
 * Internet access with id 0, one of the mandatory capabilities.
 */
class InternetCapability extends GrantedPermissionCapability {

    public InternetCapability() {
        super(0, Manifest.permission.INTERNET);
    }
}
