package com.cyratra.lightnetwork.protocols.http;

/**
 * The recommendation SDK's HTTP layer; callers hear the outcome of a request through
 * {@link NetworkResponse}.
 */
public class HttpManager {

    /** Told once per request: the response, or the error that ended it. */
    public interface NetworkResponse {
        void onResponse(HttpResponse httpResponse);

        void onError(HttpError httpError);
    }
}
