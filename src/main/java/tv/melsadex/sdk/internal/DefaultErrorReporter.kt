package tv.melsadex.sdk.internal

import android.content.Context
import tv.melsadex.sdk.utils.logger.MelsadexLog

/**
 * Error reporter of a bridge widget: logs each error with the installation key and widget id it
 * concerns.
 */
open class DefaultErrorReporter(
    val context: Context,
    val installationKey: String?,
    val widgetId: String?,
) : BridgeWidget.ErrorReporter {
    override fun report(message: String) {
        MelsadexLog.e("BridgeWidget", "$message (installationKey=$installationKey, widgetId=$widgetId)")
    }
}

/** The error reporter a widget is built with. */
fun ErrorReporter(context: Context, installationKey: String?, widgetId: String?): BridgeWidget.ErrorReporter =
    DefaultErrorReporter(context, installationKey, widgetId)
