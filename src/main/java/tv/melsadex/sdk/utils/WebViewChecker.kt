package tv.melsadex.sdk.utils

import android.content.Context
import androidx.webkit.WebViewCompat
import tv.melsadex.sdk.utils.logger.MelsadexLog

/**
 * Checks if WebView is available on the device.
 * This check is needed because some devices don't have Android WebView installed.
 */
internal object WebViewChecker {

    /**
     * Checks if WebView is available by retrieving the current WebView package.
     *
     * @param context Application or Activity context
     * @return true if a WebView package is installed, false otherwise
     */
    fun isWebViewAvailable(context: Context): Boolean {
        val webViewPackage = WebViewCompat.getCurrentWebViewPackage(context)
        // Only a null package counts as unavailable; each such call logs an error and returns
        // false, and any non-null result returns true.
        return if (webViewPackage == null) {
            MelsadexLog.e(
                TAG,
                "WebView is not available on this device: no WebView package installed"
            )
            false
        } else {
            true
        }
    }

    private const val TAG = "WebViewChecker"
}
