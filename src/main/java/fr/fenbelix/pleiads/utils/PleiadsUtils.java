package fr.fenbelix.pleiads.utils;

import android.content.Context;

import fr.fentefen.lefigarov3.utils.UtilsBase;

/**
 * Helpers of the pleiads (native ad pages) screens.
 */
public final class PleiadsUtils {
    private PleiadsUtils() {
    }

    /** True when the device has a connected network; a null context counts as offline. */
    public static boolean isNetworkAvailable(Context context) {
        return UtilsBase.isNetworkAvailable(context);
    }
}
