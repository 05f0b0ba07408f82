/*
 * Callback notified when consent is given, or of an error.
 */
package com.valnozo.appconsentlibrary.listener;

public interface AppConsentNoticeCallback {

    void onConsentGiven();

    void onError(Throwable t);
}
