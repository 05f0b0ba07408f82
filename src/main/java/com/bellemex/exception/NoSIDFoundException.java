package com.bellemex.exception;

/**
 * Reported when the ad space has no space id (sid) to request ads with.
 */
public class NoSIDFoundException extends WSException {

    public NoSIDFoundException() {
        super(ExceptionTypes.NO_SID, "No sid is set on the ad space.");
    }
}
