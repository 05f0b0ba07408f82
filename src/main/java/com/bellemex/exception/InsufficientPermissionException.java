package com.bellemex.exception;

/**
 * Reported when the app lacks a permission the ad needs.
 */
public class InsufficientPermissionException extends WSException {

    public InsufficientPermissionException() {
        super(ExceptionTypes.INSUFFICIENT_PERMISSION, "The app lacks a permission the ad space needs.");
    }
}
