/*
 * Callback reporting success or failure of setting a geolocation purpose.
 */
package com.valnozo.appconsentlibrary.listener;

public interface AppConsentSetGeolocationPurposeCallback {

    void onError(Throwable throwable);

    void onSuccess();

}
