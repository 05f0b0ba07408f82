package com.cyratra.lightnetwork.protocols.http;

/**
 * A response of the recommendation SDK's HTTP layer: status code and body.
 */
public class HttpResponse {

    public final int mCode;
    public final String mMessage;

    public HttpResponse(int code, String message) {
        this.mCode = code;
        this.mMessage = message;
    }

    @Override
    public String toString() {
        return "HttpResponse{code=" + mCode + ", message=" + mMessage + "}";
    }
}
