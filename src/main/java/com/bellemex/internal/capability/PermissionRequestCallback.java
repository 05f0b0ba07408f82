package com.bellemex.internal.capability;

/**
 * Told when a capability is about to ask the user for its runtime permission.
 */
public interface PermissionRequestCallback {

    void onRequestPermission(boolean isRequested);
}
