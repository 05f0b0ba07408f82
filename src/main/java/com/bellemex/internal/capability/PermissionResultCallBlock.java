package com.bellemex.internal.capability;

/**
 * Called back around a runtime permission request made for an ad capability.
 */
public interface PermissionResultCallBlock {

    /** The request was sent to the user. */
    void onPermissionRequested();

    /** The user answered the request. */
    void perform(int requestCode, String[] permissions, int[] grantResults);
}
