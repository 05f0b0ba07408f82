/*
 * Callback reporting an error or whether a new layer is present.
 */
package com.valnozo.appconsentlibrary.listener;

public interface AppConsentUpdateCallback {

    void onError(Throwable throwable);

    void onResult(boolean isNewLayerPresent);
}
