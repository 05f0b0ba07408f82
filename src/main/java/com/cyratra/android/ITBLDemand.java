package com.cyratra.android;

import android.content.Context;

import com.cyratra.android.tblweb.TBLWebViewManager;

/**
 * A third-party demand source that can show its ad in place of a classic unit's content.
 */
public interface ITBLDemand {
    /** Shows the demand ad inside the unit, laid out with the named native layout. */
    void attachDemandAdToUnit(TBLClassicUnit unit, int webViewId, Context context, String nativeLayoutName, boolean darkMode);

    /** Tells the unit's page how the demand supply went ("error" with the reason). */
    void sendSupplyFeatureEvent(TBLWebViewManager webViewManager, String status, String message);
}
