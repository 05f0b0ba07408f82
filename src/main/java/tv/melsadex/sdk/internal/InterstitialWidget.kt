package tv.melsadex.sdk.internal

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Message
import android.view.MotionEvent
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import evdarix.milibrisreader.MelsadexEventForwarder
import tv.melsadex.sdk.combinedsdk.adplacement.MelsadexAdPlacementInterstitial
import tv.melsadex.sdk.utils.logger.MelsadexLog

/**
 * Interstitial widget implementation.
 */
internal class InterstitialWidget(
    context: Context,
    private val interstitialConfig: InterstitialWidgetConfig,
    private val placement: MelsadexAdPlacementInterstitial?,
    @JvmField internal val listener: MelsadexAdPlacementInterstitial?,
) : BridgeWidget(
        context,
        WebViewConfigurator,
        BrowserLauncher,
        ClickReporter,
        DefaultErrorReporter(context, interstitialConfig.installationKey, interstitialConfig.widgetId),
        DefaultBridgeParser.INSTANCE,
        UrlBuilder(
            appInfoProvider = AppInfoProvider(context),
            deviceInfoProvider = DeviceInfoProvider(context),
            timeProvider = TimeProvider(),
        ),
    ) {
    /**
     * The companion holds one interceptor for every InterstitialWidget, and shouldInterceptRequest
     * reads it on each request.
     */
    companion object {
        // Lazy interceptor for testing - only called when non-null
        // When null, no overhead is incurred
        @JvmField
        internal var requestInterceptor: ((WebResourceRequest) -> WebResourceResponse?)? = null

        // Test-only method to set the interceptor
        @JvmStatic
        @androidx.annotation.VisibleForTesting
        fun setRequestInterceptorForTesting(interceptor: ((WebResourceRequest) -> WebResourceResponse?)?) {
            // Setting it also affects widgets that already exist. Passing null restores default
            // request handling.
            requestInterceptor = interceptor
        }
    }

    @JvmField internal val touchHandler = SwipeControl()

    // JS sender - internal so JSInterface can access it
    internal val scriptSender: InterstitialScriptSender = WebMessageReporter(MelsadexEventForwarder(this))

    /**
     * Its timeout task is posted in init and removed at the start of destroy().
     */
    @JvmField internal val ticker =
        InterstitialStateMachine(
            MelsadexEventForwarder(this),
        )

    // State flags
    @Volatile private var mainFrameError = false

    /**
     * True once a main-frame error has been reported. onPageFinished clears it only after a load
     * with no main-frame error, so each failed load cycle reports at most once.
     */
    @Volatile private var errorReported = false

    init {
        applyLayout(this, -1)

        webView.setBackgroundColor(Color.WHITE)

        setupWebView()

        // The timeout timer starts only after initialize() returns.
        initialize()
        // Start the timeout timer
        ticker.handler.postDelayed(ticker.timeoutTask, ticker.timeoutMillis)
    }

    override fun createBridge(): JsBridge {
        return InterstitialJSInterface(this)
    }

    override fun wrapRequest(request: WebRequest): WebRequest = WebRequest.withSource(request, "interstitial")

    override fun getBridgePath(): String = "interstitials.html"

    override fun getConfig(): InterstitialWidgetConfig = interstitialConfig

    override fun onSizeMeasured(
        width: Int,
        height: Int,
        density: Int,
    ) {
        // Interstitials use a slightly different JS call than Banners
        scriptSender.injectScript(
            "OBBridge.viewHandler.setViewData($width, $height, 0, $density)",
        )
    }

    override fun onUrlOpened(url: String) {
        // Notifies the listener of the navigation click, if one is set
        listener?.onNavigationClick(url)
    }

    /**
     * shouldIntercept returns null when it makes no decision, and the default view handling then
     * applies.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Delegate to the control class to decide if we should consume
        return touchHandler.shouldIntercept(event, parent) { super.onTouchEvent(event) }
            ?: super.onTouchEvent(event)
    }

    /**
     * Cleans up the interstitial widget, stopping any pending operations.
     */
    fun destroy() {
        // Stop polling/timers if we are destroyed externally
        ticker.handler.removeCallbacks(ticker.timeoutTask)

        // The timeout callback is removed before this guard, so a repeated call still clears it.
        // The teardown below runs only once.
        if (destroyed) return
        destroyed = true

        // Stop measuring
        measureTask = null

        // Clean up handler
        mainHandler.removeCallbacksAndMessages(null)

        // Clear WebView
        webView.stopLoading()
        // Loading about:blank after stopLoading leaves the WebView on an empty page before it is
        // detached and destroyed.
        webView.loadUrl("about:blank")

        // Clean up WebView
        webView.removeJavascriptInterface("ReactNativeWebView")
        // removeView runs only while the WebView is still attached to a parent.
        if (webView.parent != null) {
            removeView(webView)
        }
        webView.destroy()

        // Shutdown executor
        executor.shutdownNow()

        MelsadexLog.d("BridgeWidget", "Widget destroyed")
    }

    /** A main frame that failed to load fills nothing: the state machine is told so. */
    private fun installationError() {
        if (!destroyed) {
            ticker.onEvent(InterstitialEvent.NO_FILL, null)
        }
    }

    override fun setupWebChromeClient(webView: WebView) {
        // The interstitial may open other tabs/popups
        webView.settings.setSupportMultipleWindows(true)
        webView.webChromeClient =
            object : WebChromeClient() {
                // Supplies a blank 50x50 RGB_565 bitmap, so a poster is always returned.
                override fun getDefaultVideoPoster(): Bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.RGB_565)

                override fun onCloseWindow(window: WebView) {
                    // Popup windows created in onCreateWindow are destroyed when the page closes
                    // them.
                    window.destroy()
                }

                // If the message does not carry a WebViewTransport, returning false means no
                // window is created.
                override fun onCreateWindow(
                    view: WebView,
                    isDialog: Boolean,
                    isUserGesture: Boolean,
                    resultMsg: Message,
                ): Boolean {
                    // Handle "Open in new window" clicks from the ad
                    val transport = resultMsg.obj as? WebView.WebViewTransport ?: return false

                    // Create a dummy WebView to catch the URL
                    val popupView =
                        WebView(view.context).apply {
                            // The popup never displays content. PopupWebViewClient forwards its
                            // first navigation to handleNavigation and then destroys it.
                            webViewClient = PopupWebViewClient(this@InterstitialWidget, this)
                        }

                    // Attach it to the transport
                    transport.webView = popupView
                    // WebView loads the requested URL into the popup only after the transport
                    // message is sent.
                    resultMsg.sendToTarget()
                    return true
                }
            }
    }

    override fun setupWebViewClient(webView: WebView) {
        webView.webViewClient =
            object : WebViewClient() {
                override fun onPageStarted(
                    view: WebView,
                    url: String?,
                    favicon: Bitmap?,
                ) {
                    super.onPageStarted(view, url, favicon)
                    // Each page start clears the flag, so a load that then finishes cleanly can
                    // re-arm error reporting.
                    mainFrameError = false
                }

                // Legacy error handler; errors are not reported here
                @Deprecated("Used for compatibility with API < 23")
                override fun onReceivedError(
                    view: WebView,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?,
                ) {
                    // Pre-M callback, which logs nothing and reports nothing.
                    super.onReceivedError(view, errorCode, description, failingUrl)
                }

                // Main error handler - report main frame errors
                @RequiresApi(Build.VERSION_CODES.M)
                override fun onReceivedError(
                    webView: WebView,
                    request: WebResourceRequest,
                    error: WebResourceError,
                ) {
                    super.onReceivedError(webView, request, error)

                    // Marked for every main-frame error, including ones whose report is suppressed
                    // below, so onPageFinished keeps errorReported set after a failed load.
                    if (request.isForMainFrame == true) {
                        mainFrameError = true
                    }

                    if (request.isForMainFrame == true) {
                        // Report the first main frame error until the next successful page load
                        if (!destroyed && !errorReported) {
                            MelsadexLog.e("InterstitialWidget", "Main frame error: ${error.description} for ${request.url}")
                            errorReporter.report(
                                "WebView error: ${error.description} for ${request.url}",
                            )
                            // Set this flag so we don't spam reports
                            errorReported = true

                            // Posting to mainHandler runs installationError after this callback
                            // returns.
                            mainHandler.post { installationError() }
                        }
                    }
                }

                // Block external navigation
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest,
                ): Boolean {
                    // Subframe and resource requests are never overridden here.
                    if (request.isForMainFrame) {
                        val url = request.url

                        // Only block actual navigation, not resource loads
                        if (!isBridgeUrl(url)) {
                            // Non-bridge main-frame URLs go to handleNavigation, and returning
                            // true keeps the WebView on the bridge page.
                            handleNavigation(url)
                            return true // Block the navigation
                        }
                    }
                    return false // Allow other requests (like images) to load
                }

                override fun shouldInterceptRequest(
                    view: WebView,
                    request: WebResourceRequest,
                ): WebResourceResponse? {
                    // Lazy evaluation: only call interceptor if set
                    requestInterceptor?.let { interceptor ->
                        interceptor.invoke(request)?.let { response ->
                            return response
                        }
                    }
                    // This is reached when no interceptor is set or the interceptor returns null.
                    return super.shouldInterceptRequest(view, request)
                }

                override fun onPageFinished(
                    view: WebView,
                    url: String?,
                ) {
                    super.onPageFinished(view, url)
                    if (!mainFrameError) {
                        errorReported = false
                    }
                }
            }
    }

    interface InterstitialListener {
        fun onNavigationClick(url: String)
    }
}
