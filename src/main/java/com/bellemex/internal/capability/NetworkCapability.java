package com.bellemex.internal.capability;

import android.Manifest;

/**
 * Network state access with id 8, one of the mandatory capabilities.
 */
class NetworkCapability extends GrantedPermissionCapability {

    public NetworkCapability() {
        super(8, Manifest.permission.ACCESS_NETWORK_STATE);
    }
}
