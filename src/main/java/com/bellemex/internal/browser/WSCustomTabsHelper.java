package com.bellemex.internal.browser;

import android.content.Context;

import androidx.browser.customtabs.CustomTabsClient;

/**
 * Finds the browser package that serves Custom Tabs on this device.
 */
public final class WSCustomTabsHelper {

    private static String packageNameToUse;

    private WSCustomTabsHelper() {
    }

    /** Returns the package to bind the Custom Tabs service to, or null when no browser supports it. */
    public static String getPackageNameToUse(Context context) {
        if (packageNameToUse == null) {
            packageNameToUse = CustomTabsClient.getPackageName(context, null);
        }
        return packageNameToUse;
    }
}
