// Stand-in for Google Mobile Ads' LoadAdError (com.google.android.gms:play-services-ads-api, not served by the
// registry).
package com.google.android.gms.ads;

/** Why an ad request ended without an ad: code (AdRequest.ERROR_CODE_*), message and domain. */
public final class LoadAdError {
    private final int code;
    private final String message;
    private final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    @Override
    public String toString() {
        return "{ \"Code\": " + code + ", \"Message\": \"" + message + "\", \"Domain\": \"" + domain + "\" }";
    }
}
