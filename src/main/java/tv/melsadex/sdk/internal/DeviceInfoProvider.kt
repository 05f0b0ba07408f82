package tv.melsadex.sdk.internal

import android.content.Context

/**
 * Tells the widget url on which device it is shown.
 */
class DeviceInfoProvider(val context: Context)
