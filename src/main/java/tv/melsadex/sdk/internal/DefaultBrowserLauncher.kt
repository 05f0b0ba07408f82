package tv.melsadex.sdk.internal

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import tv.melsadex.sdk.utils.logger.MelsadexLog

/**
 * Opens clicked urls in the device's browser, in a new task when the context is not an activity.
 */
open class DefaultBrowserLauncher : LoaderListener {
    override fun launch(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            MelsadexLog.e("BridgeWidget", "No browser to open $url", e)
        }
    }
}
