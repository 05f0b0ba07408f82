package com.bellemex.internal.browser;

import android.content.Context;

/**
 * Gives the internal browser ad landing pages open in: a Chrome Custom Tab.
 */
public final class WSInternalBrowserFactory {

    private WSInternalBrowserFactory() {
    }

    public static WSInternalBrowser getWSInternalBrowser(Context context) {
        return new WSChromeCustomTab(context);
    }
}
