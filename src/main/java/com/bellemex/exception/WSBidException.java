package com.bellemex.exception;

/**
 * Reported when a bid request gives no bid.
 */
public class WSBidException extends WSException {

    public WSBidException() {
        super(ExceptionTypes.BID_ERROR, "No bid was received.");
    }

    public WSBidException(String message) {
        super(ExceptionTypes.BID_ERROR, message);
    }
}
