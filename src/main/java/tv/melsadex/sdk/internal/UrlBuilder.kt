package tv.melsadex.sdk.internal

import android.net.Uri

/**
 * Builds the widget page urls from what the app, the device and the clock tell.
 */
class UrlBuilder(
    val appInfoProvider: AppInfoProvider,
    val deviceInfoProvider: DeviceInfoProvider,
    val timeProvider: TimeProvider,
) {
    /** The widget page url: the bridge page (or the endpoint the app's settings name) with the request's parameters. */
    fun build(request: WebRequest): String {
        val base = request.bridgeEndpoint?.takeIf { it.isNotEmpty() }
            ?: ("https://widgets.fentario.com/reactNativeBridge/" + request.bridgePath)
        val builder = Uri.parse(base).buildUpon()
            .appendQueryParameter("permalink", request.articleUrl)
            .appendQueryParameter("widgetId", request.widgetId)
            .appendQueryParameter("idx", request.widgetIndex.toString())
            .appendQueryParameter("installationKey", request.installationKey)
            .appendQueryParameter("darkMode", request.darkMode.toString())
        fun add(key: String, value: String?) {
            if (!value.isNullOrEmpty()) builder.appendQueryParameter(key, value)
        }
        add("userId", request.userId)
        add("extid", request.extId)
        add("extSecondaryId", request.extSecondaryId)
        add("obPubImp", request.pubImpId)
        add("widgetType", request.source)
        add("unitFormat", request.unitFormat)
        add("integrationType", request.integrationType)
        add("bridgeParams", request.bridgeParams)
        add("floorPrice", request.floorPrice?.toString())
        val url = builder.build().toString()
        val extra = request.customQueryParams
        return if (extra.isNullOrEmpty()) url else url + (if ('?' in url) "&" else "?") + extra.trimStart('&', '?')
    }
}
