/*
 * Callback reporting either a failure or whether geolocation is present.
 */
package com.valnozo.appconsentlibrary.listener;

public interface AppConsentGeolocationCallback {

    void onError(Throwable t);

    void onResult(boolean geolocationPresent);
}
