package com.bellemex.exception;

/**
 * Reported when the ad space has used up the data it may download.
 */
public class BandwidthExceedException extends WSException {

    public BandwidthExceedException() {
        super(ExceptionTypes.BANDWIDTH_EXCEEDED, "The ad space has exceeded its bandwidth limit.");
    }
}
