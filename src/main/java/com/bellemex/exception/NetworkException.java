package com.bellemex.exception;

/**
 * Reported when an ad server request fails; carries the HTTP status when there is one, else -1.
 */
public class NetworkException extends WSException {

    private final int status;

    public NetworkException(String message) {
        this(message, -1);
    }

    public NetworkException(String message, int status) {
        super(ExceptionTypes.NETWORK_ERROR, message);
        this.status = status;
    }

    public int getStatusCode() {
        return status;
    }
}
