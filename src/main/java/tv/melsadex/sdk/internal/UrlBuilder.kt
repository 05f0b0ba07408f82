package tv.melsadex.sdk.internal

/**
 * Builds the widget page urls from what the app, the device and the clock tell.
 */
class UrlBuilder(
    val appInfoProvider: AppInfoProvider,
    val deviceInfoProvider: DeviceInfoProvider,
    val timeProvider: TimeProvider,
)
