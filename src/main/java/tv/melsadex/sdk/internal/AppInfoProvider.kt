package tv.melsadex.sdk.internal

import android.content.Context

/**
 * Tells the widget url which app shows it.
 */
class AppInfoProvider(val context: Context)
