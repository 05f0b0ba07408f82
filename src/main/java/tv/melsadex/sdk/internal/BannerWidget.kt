package tv.melsadex.sdk.internal

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import evdarix.milibrisreader.CollectionUtils
import evdarix.milibrisreader.MelsadexEventListener
import org.json.JSONException
import org.json.JSONObject
import tv.melsadex.sdk.combinedsdk.adplacement.MelsadexAdPlacementBanner
import tv.melsadex.sdk.utils.logger.MelsadexLog

/**
 * Banner widget implementation.
 */
internal class BannerWidget(
    context: Context,
    private val bannerConfig: BannerWidgetConfig,
    private val placement: MelsadexAdPlacementBanner?,
    @JvmField internal val listener: MelsadexAdPlacementBanner?,
) : BridgeWidget(
        context,
        WebViewConfigurator,
        BrowserLauncher,
        ClickReporter,
        ErrorReporter(context, bannerConfig.installationKey, bannerConfig.widgetId),
        DefaultBridgeParser.INSTANCE,
        UrlBuilder(
            appInfoProvider = AppInfoProvider(context),
            deviceInfoProvider = DeviceInfoProvider(context),
            timeProvider = TimeProvider(),
        ),
    ) {
    internal val scriptSender: BannerScriptSender = BannerScriptRunner(
        MelsadexEventListener(this, 0)
    )

    /**
     * Its timeout task is posted in init once initialize() returns.
     */
    @JvmField
    internal val ticker =
        InterstitialStateMachine(
            MelsadexEventListener(this, 1),
            MelsadexEventListener(this, 2)
        )

    init {
        applyLayout(this, 0)
        setupWebView()

        initialize()
        // Start the timeout timer
        ticker.handler.postDelayed(ticker.timeoutTask, ticker.timeoutMillis)
    }

    /**
     * This is the JS bridge that calls handleMessage.
     */
    override fun createBridge(): JsBridge = MessageBridge(this)

    override fun wrapRequest(request: WebRequest): WebRequest =
        WebRequest.withSource(request, "banner")

    override fun getBridgePath(): String = "index.html"

    override fun getConfig(): BannerWidgetConfig = bannerConfig

    override fun onSizeMeasured(
        width: Int,
        height: Int,
        density: Int,
    ) {
        // Banners can use the cleaner API
        scriptSender.setViewData(width, height, 0, density)
    }

    override fun onUrlOpened(url: String) {
        // Notifies the listener of the recommendation click, if one is set
        listener?.onRecClick(url)
    }

    override fun onPageStarted2(url: String) {
        // Notifies the listener of the organic click, if one is set
        listener?.onOrganicClick(url)
    }

    /**
     * One message may carry several keys, and they are handled in order: url, event, settings,
     * errorMsg, bridgeParams. A JSONException skips the remaining keys, and it is logged and
     * reported.
     */
    fun handleMessage(json: JSONObject) {
        try {
            // Handle URL click events
            if (json.has("url")) {
                parser.parseUrl(json).let { event ->
                    handleClick(event.url, event.orgUrl)
                }
            }

            // Handle generic events
            if (json.has("event")) {
                // Check if this is a basic event or an object event (like view availability)
                val event =
                    // If the event field is an object, use parseEventObject to keep the data
                    if (json.optJSONObject("event") != null) {
                        // An object-valued event keeps its payload. A plain event is parsed by
                        // name.
                        parser.parseEventObject(json)
                    } else {
                        parser.parseEvent(json)
                    }

                // A null parse result is dropped. Events are dispatched through mainHandler.
                event?.let {
                    mainHandler.post(JsEventRunnable(ticker, event.name, event.data))
                }
            }

            // Handle widget settings
            if (json.has("settings")) {
                val settings = json.optJSONObject("settings")
                // A settings value that is not a JSON object is ignored.
                if (settings != null) {
                    val eventName = CollectionUtils.first(InterstitialEvent.WIDGET_SETTINGS.eventName) as String
                    val data = JSONObject().put("settings", settings)
                    mainHandler.post(JsEventRunnable(ticker, eventName, data))
                }
            }

            // Handle error messages
            if (json.has("errorMsg")) {
                val errorMsg = parser.parseErrorMessage(json)
                errorReporter.report(errorMsg)
            }

            // Handle bridge params
            json.takeIf { it.has("bridgeParams") }?.getString("bridgeParams")?.let {
                AdWebView.setBridgeParams(it)
            }
        } catch (e: JSONException) {
            MelsadexLog.e("BridgeWidget", "Error parsing JS message: ${e.message}")
            errorReporter.report("Bridge: JSON parse error - ${e.message}")
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reporting and measuring start on every attach.
        scriptSender.startReporting(200)
        startMeasuring()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching stops reporting (an interval of 0 sends once and does not repeat) until the
        // next attach starts it again, and cancels the pending measure task.
        scriptSender.startReporting(0)
        measureTask?.let { mainHandler.removeCallbacks(it) }
        measureTask = null
    }

    override fun setupWebViewClient(webView: WebView) {
        webView.webViewClient =
            object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest,
                ): Boolean {
                    // Bridge URLs load in place, and other main-frame URLs go to handleNavigation
                    // and are blocked. Subframe and resource requests always load.
                    if (request.isForMainFrame) {
                        val url = request.url
                        // Use isBridgeUrl helper to check
                        if (isBridgeUrl(url)) {
                            return false
                        }
                        handleNavigation(url)
                        return true
                    }
                    return false
                }
            }
    }

    interface ClickListener {
        fun onRecClick(url: String)

        fun onOrganicClick(url: String)
    }
}
