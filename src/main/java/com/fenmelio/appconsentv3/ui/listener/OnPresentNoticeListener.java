package com.fenmelio.appconsentv3.ui.listener;

/**
 * Told how the consent notice ended: the user's choice was saved, or the notice failed.
 */
public interface OnPresentNoticeListener {

    void presentConsentGiven();

    void presentConsentError(Throwable throwable);
}
