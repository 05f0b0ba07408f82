package com.bellemex.exception;

/**
 * Reported when the ad server has no ad for the ad space.
 */
public class NoAdException extends WSException {

    public NoAdException(String message) {
        super(ExceptionTypes.NO_AD, message);
    }
}
