package evdarix.milibrisreader

import android.content.Context
import android.content.pm.PackageManager

/**
 * Guards the consent web engine against devices without a usable WebView; while [enabled] the
 * engine checks for one before it starts.
 */
class WebviewGuard {
    var enabled: Boolean = false

    /** Fails, while enabled, on a device that has no WebView. */
    fun prepare(context: Context) {
        if (enabled && !context.packageManager.hasSystemFeature(PackageManager.FEATURE_WEBVIEW)) {
            throw IllegalStateException("No WebView on this device")
        }
    }
}
