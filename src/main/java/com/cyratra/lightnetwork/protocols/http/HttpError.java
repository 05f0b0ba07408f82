package com.cyratra.lightnetwork.protocols.http;

/**
 * A failed request of the recommendation SDK's HTTP layer: status code (or -1 when no answer
 * came) and what went wrong.
 */
public class HttpError {

    public final int mErrorCode;
    public final String mMessage;

    public HttpError(int errorCode, String message) {
        this.mErrorCode = errorCode;
        this.mMessage = message;
    }

    @Override
    public String toString() {
        return "HttpError{code=" + mErrorCode + ", message=" + mMessage + "}";
    }
}
