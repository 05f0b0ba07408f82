package com.bellemex.internal.interfaces;

/**
 * Told once the SDK's provisioning (device and configuration data) is done.
 */
public interface ProvisionCompletionListener {
    void onProvisionComplete();
}
