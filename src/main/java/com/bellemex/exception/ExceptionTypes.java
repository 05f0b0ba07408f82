package com.bellemex.exception;

/**
 * Kinds of error an ad space reports to the app's error listener.
 */
public enum ExceptionTypes {
    SDK_ERROR,
    JSON_PARSE_ERROR,
    NETWORK_ERROR,
    NO_AD,
    NO_SID,
    INSUFFICIENT_PERMISSION,
    BANDWIDTH_EXCEEDED,
    MEDIA_ERROR,
    BID_ERROR
}
