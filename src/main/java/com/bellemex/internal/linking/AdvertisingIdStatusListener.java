package com.bellemex.internal.linking;

/**
 * Told the advertising id (or the ANDROID_ID in its place) once AdvertisingIdTask has looked it up.
 */
public interface AdvertisingIdStatusListener {

    void onIdRetrieved(String id, Exception error);
}
