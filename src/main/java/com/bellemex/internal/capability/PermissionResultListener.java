package com.bellemex.internal.capability;

/**
 * Receives the user's answer to a runtime permission request, handed on by the host activity.
 */
public interface PermissionResultListener {

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
