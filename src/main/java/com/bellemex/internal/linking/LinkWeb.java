package com.bellemex.internal.linking;

/**
 * Stand-in for the ad SDK's user linking call: it reaches no network and answers every request
 * with no reply, so no link is recorded and no browser is opened.
 */
public class LinkWeb {
    private ServiceResponseListener responseListener;

    public void setResponseListener(ServiceResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    /** Hands the request over; the listener gets a null reply. */
    public void execute(RequestObject request) {
        if (responseListener != null) {
            responseListener.onResponse(null);
        }
    }
}
