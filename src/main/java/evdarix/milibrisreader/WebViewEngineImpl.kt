/*
 * Drives a consent page in an Android WebView for the WebViewEngine interface. initialize resets
 * the state and launches two named coroutines, the second on ioDispatcher, to set up the WebView.
 * Every action runs as a coroutine in coroutineScope, whose SupervisorJob keeps one failed child
 * from cancelling the others, and each launch gets a CompletionTracer. The display calls act only
 * in the Initialized state and otherwise log why they were ignored, while consent and id calls go
 * through deliverAction with an action name, an optional escaped parameter and a
 * WebViewActionCallback. Engine state and vendor URLs are exposed through adapters over private
 * flows.
 */
package evdarix.milibrisreader

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import io.fenmelio.appconsent.core.web.WebViewEngine
import io.fenmelio.appconsent.core.web.state.WebViewEngineState
import io.fenmelio.appconsent.tracer.Tracer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implementation of the `WebViewEngine`
 */
@SuppressLint("SetJavaScriptEnabled")
class WebViewEngineImpl(
  internal val jsActionHandler: JsActionHandler,
  private val sessionRepository: StoreHolder,
  internal val configRepository: JsCallbackFlow,
  dispatcher: CoroutineDispatcher,
  internal val ioDispatcher: CoroutineDispatcher,
  internal val environmentProvider: WebviewGuard,
  private val collectorProvider: ConnectivityRepository,
  private val envConfig: ConsentHolder,
  ) : WebViewEngine {


  /**
   * Volatile so a write from one coroutine thread is seen by the others; it is the last fallback
   * in releaseMigrationHold.
   */
  @Volatile
  internal var webView: WebView? = null

  /**
   * Holds "UNDEFINED" until initialize stores the caller's key; returned by appkey and sent as the
   * appKey query parameter.
   */
  internal var appKey = "UNDEFINED"

  internal val webViewMutex = WebViewMutex()
  internal val migrationLock = kotlinx.coroutines.sync.Mutex()

  /**
   * Handle of the running initialization-timeout coroutine, kept so a restart or clearCache can
   * cancel it; null before the first start and after clearCache.
   */
  var secureInitJob: Job? = null

  /**
   *  Supervisor and scope in which the engine's coroutines run
   */

  internal val sdkJob = SupervisorJob()
  /**
   * Children run on dispatcher unless their launch context adds ioDispatcher.
   */
  internal val coroutineScope = CoroutineScope(
    sdkJob + dispatcher
  )

  /**
   * State of the WebViewEngine
   */
  internal val engineState get() = _webViewEngineState
  /**
   * Starts Uninitialized; initialize and releaseMigrationHold write it directly here.
   */
  private val _webViewEngineState: WebViewEngineStateFlow =
    StateUtils.wrapNullable(WebViewEngineState.Uninitialized)
  private val _webViewEngineVendorUrlState: VendorUrlStateFlow =
    CallbackFlows.create()

  /**
   * Each read builds a new adapter, all of them wrapping the same underlying flow.
   */
  override val webViewEngineVendorUrlState: VendorUrlAdapter
    get() = VendorUrlAdapter(_webViewEngineVendorUrlState)

  /**
   * Publishes the address of a link followed in the consent page on the vendor URL state.
   */
  fun openVendorUrl(url: String) {
    // Emitting from a launched coroutine lets this non-suspending function call emit without
    // blocking the caller.
    coroutineScope.launch { _webViewEngineVendorUrlState.emit(url) }
  }

  override val webViewEngineState: WebViewEngineStateAdapter
    get() = WebViewEngineStateAdapter(_webViewEngineState)

  override val appkey: String
    get() = appKey

  @Volatile
  var isDebug = false

  override fun initialize(
    context: Context,
    appKey: String,
    collectorId: String,
    cmpUrl: String,
    isDebug: Boolean
  ) {

    // Stored before the early return below, so a repeated initialize still updates the debug flag.
    this.isDebug = isDebug

    // A call while the engine is in any Init state is ignored, so the setup coroutines are not
    // launched twice; any other state restarts from Uninitialized.
    if (_webViewEngineState.value is WebViewEngineState.Init) {
      return
    }
    _webViewEngineState.value = WebViewEngineState.Uninitialized

    Tracer.d(TAG, "initialize with appKey = $appKey")
    this.appKey = appKey

    Tracer.d(TAG, "SupervisorJob STOP children !!!!")
    // Runs before the new launches, so those are not among the children it acts on.
    JobUtils.cancelChildren(sdkJob)

    val watchdogName = CoroutineName("InitCoroutine")
    val paramWatchdog = EngineTask(this, null, 19)
    coroutineScope.launch(
      watchdogName, block = paramWatchdog
    ).apply {
      invokeOnCompletion(CompletionTracer(watchdogName, 7))
    }

    val name = CoroutineName("TryToInstantiateWebViewComponentCoroutineName")

    val block = WebViewInitializer(
        this, context, collectorId, cmpUrl
    )
    // Adding ioDispatcher to the name overrides the scope's dispatcher for this coroutine only.
    val rejectedAction = name + ioDispatcher
    coroutineScope.launch(
      rejectedAction, block = { block.initialize() }
    ).apply {
      invokeOnCompletion(CompletionTracer(name, 8))
    }
  }

  @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "UNUSED_PARAMETER")
  @SuppressLint("NewApi")
  internal fun configureWebView(webView: WebView) {
    // A static setting, so remote debugging of WebView contents is switched off for the whole
    // process.
    WebView.setWebContentsDebuggingEnabled(false)

    // A null background plus a transparent color let the host view show through around the page.
    webView.background = null
    webView.setBackgroundColor(Color.TRANSPARENT)

    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

    // Configure webView settings
    val settings = webView.settings
    // JavaScript and DOM storage are needed for the page's script and for the __unifiedSdkApi
    // calls built in evaluateScript.
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true

    settings.javaScriptCanOpenWindowsAutomatically = true
    settings.loadsImagesAutomatically = true
    settings.cacheMode = WebSettings.LOAD_DEFAULT

    // The page gets no access to content providers or local files.
    settings.allowContentAccess = false
    settings.allowFileAccess = false

    // Disable zoom
    settings.setSupportZoom(false)

    // With overview mode below, the page is laid out at its declared width and zoomed out to fit
    // the view.
    settings.useWideViewPort = true

    settings.loadWithOverviewMode = true

    webView.webViewClient = RoutingWebViewClient(this, 1)

    webView.webChromeClient = BoolWebChromeClient(CallbackDispatcher2(2, this, webView),3 )

    // The CookieManager is process-wide, but this setting applies to this WebView only.
    CookieManager.getInstance().setAcceptThirdPartyCookies(webView, false)
  }

  private fun startInitializationTimeout() {
    Tracer.d(TAG, ">> startInitializationTimeout")

    // Cancelling first keeps at most one timeout running when this is called again.
    secureInitJob?.cancel()
    Tracer.d(TAG, ":: startInitializationTimeout :: cancelling secureInitJob")

    val timeoutName = CoroutineName("secureInitJobCoroutineName")
    val timeoutBlock = InitTimeoutCoroutine(
        this
    )

    secureInitJob = coroutineScope.launch(
      timeoutName, block = { timeoutBlock.run() }
    ).apply {
      invokeOnCompletion(CompletionTracer(timeoutName, 10))
    }
    Tracer.d(TAG, "<< startInitializationTimeout")
  }

  /**
   * Builds the CMP loader URL and loads it in the given WebView.
   * @param webView The WebView to load the URL in
   * @param uuid sent as the `uuid` query parameter
   */
  internal fun initJSEngineOnOldAPI(
    webView: WebView,
    context: Context,
    uuid: String,
    collectorId: String,
  ) {
    Tracer.d(TAG, ">> initJSEngineOnOldAPI")
    Tracer.d(TAG, ":: initJSEngineOnOldAPI :: environment = `${envConfig.environment}`")

    // Logs the same base URL that the code below builds, without the system-property override.
    Tracer.d(
      TAG, ":: initJSEngineOnOldAPI :: BASE_URL = `" + "https://" + when (envConfig.environment.cmp) {
        SdkEnvironment.Backend.PROD -> "cdn.appconsent.io/unified-sdk/"
        SdkEnvironment.Backend.FEATURE_1 -> "testpage-cmp.feature-1.datalf.chat/"
        SdkEnvironment.Backend.FEATURE_2 -> "testpage-cmp.feature-2.datalf.chat/"
        SdkEnvironment.Backend.FEATURE_3 -> "testpage-cmp.feature-3.datalf.chat/"
      } + (if (envConfig.environment.cmp == SdkEnvironment.Backend.PROD) "loader.html" else "tiny-sdk") + "`"
    )

    // When the appconsent.cmp.url system property is set it replaces the whole base; otherwise the
    // host follows envConfig.environment.cmp, with loader.html on PROD and tiny-sdk on every other
    // backend. The when has no else, so it must cover each Backend value.
    val baseUrl = System.getProperty("appconsent.cmp.url") ?: "https://" + when (envConfig.environment.cmp) {
      SdkEnvironment.Backend.PROD -> "cdn.appconsent.io/unified-sdk/"
      SdkEnvironment.Backend.FEATURE_1 -> "testpage-cmp.feature-1.datalf.chat/"
      SdkEnvironment.Backend.FEATURE_2 -> "testpage-cmp.feature-2.datalf.chat/"
      SdkEnvironment.Backend.FEATURE_3 -> "testpage-cmp.feature-3.datalf.chat/"
    } + (if (envConfig.environment.cmp == SdkEnvironment.Backend.PROD) "loader.html" else "tiny-sdk")
    val urlMap = StringBuilder(baseUrl)

    urlMap.append("?appKey=${appKey}")

    val collectorUrl = (envConfig.environment.let {
      // The url parameter is left out only when both collector and cmp are PROD; a PROD collector
      // with a non-PROD cmp still gets it.
      if (it.collector == SdkEnvironment.Backend.PROD && it.cmp == SdkEnvironment.Backend.PROD) null
      else "https://" + UrlHelper.collectorHost(it.collector)
    }
    )

    collectorUrl?.let {
      Tracer.d(
        TAG, ":: initJSEngineOnOldAPI :: Overriding collector with `" + it + "`"
      )
      urlMap.append("&url=$it")
    }

    urlMap.append(
      "&osType=android"
    )
    urlMap.append("&uuid=$uuid")

    val extraInfoServiceUrl = SdkInfoTools.buildSdkVersionsParam(context, collectorId)

    urlMap.append(extraInfoServiceUrl)

    Tracer.d(TAG, "url Loaded = `$urlMap`")
    webView.loadUrl(urlMap.toString())
  }

  override suspend fun clearCache() {
    Tracer.w(TAG, "WARNING: CLEARING CACHE TO DEV MODE ONLY!")

    // The timeout is cancelled and dropped first so it is not left running while the engine is
    // cleared.
    secureInitJob?.cancel()
    secureInitJob = null

    webViewMutex.reset()
    JobUtils.cancelChildren(sdkJob)

    Tracer.w(TAG, "WARNING: CLEARING CACHE TO DEV MODE ONLY!")

    Tracer.w(TAG, "WARNING: CLEARING MAIN COROUTINE SCOPE!")
    Tracer.w(TAG, "WARNING: CLEARING COROUTINE SCOPE!")

    val clearName = CoroutineName("ClearCacheWebViewCoroutineName")
    val selected = ioDispatcher + clearName

    val coroutine = ClearCacheAction(
      this, null
    )

    // withContext suspends the caller until ClearCacheAction has finished on ioDispatcher, unlike
    // the launches elsewhere, which do not wait.
    withContext(selected) { coroutine.invoke(this, null) }
  }

  override fun forceAcceptAll() {
    // Each action method differs only in the action name, the optional parameter and the
    // WebViewActionCallback index.
    deliverAction("forceAcceptAll", callback = WebViewActionCallback(this, 0))
  }

  override fun forceDenyAll() {
    deliverAction("forceDenyAll", callback = WebViewActionCallback(this, 1))
  }

  override fun clearConsent() {
    deliverAction("clearConsent", callback = WebViewActionCallback(this, 8))
  }

  override fun overwriteConsent(decision: String) {
    deliverAction("overwriteConsent", param = decision, callback = WebViewActionCallback(this, 3))
  }

  override fun saveExternalIds() {
    deliverAction("saveExternalIds", callback = WebViewActionCallback(this, 4))
  }

  override fun isFloatingNeedUpdate(floatingPurposes: String) {
    deliverAction(
      "isFloatingNeedUpdate",
      floatingPurposes.replace("\\", "\\\\").replace("'", "\\'"),
      callback = WebViewActionCallback(this, 2)
    )
  }

  override fun saveFloatingPurpose(floatingPurposes: String) {
    deliverAction(
      "saveFloatingPurposes",
      param = floatingPurposes.replace("\\", "\\\\").replace("'", "\\'"),
      callback = WebViewActionCallback(this, 5)
    )
  }

  override fun displayLayer1(showTempCss: Boolean) {
    val instance = _webViewEngineState.value
    // Needs the WebView of the Initialized state; in any other state the call is only logged,
    // neither queued nor retried.
    if (instance is WebViewEngineState.Init.Initialized) {
      val name = CoroutineName("displayLayer1CoroutineName")
      val rejectedAction = name + ioDispatcher
      val webView = instance.webView

      coroutineScope.launch(
        rejectedAction, block = DisplayAction(
          showTempCss, webView, null, 0
        )
      ).apply {
        invokeOnCompletion(CompletionTracer(name, 2))
      }

    } else {
      logIgnoredCall("displayLayer1", instance)
    }
  }

  override fun displayLayer2() {
    val value = _webViewEngineState.value
    if (value is WebViewEngineState.Init.Initialized) {
      val name = CoroutineName("displayLayer2CoroutineName")
      val rejectedAction = name + ioDispatcher
      val webView = value.webView

      val coroutine = EngineBlock(
        webView, null, 3
      )

      coroutineScope.launch(
        rejectedAction, block = coroutine
      ).apply {
        invokeOnCompletion(CompletionTracer(name, 3))
      }

    } else {
      logIgnoredCall("displayLayer2", value)
    }
  }

  override fun presentIntroForced(showTempCss: Boolean) {
    val value = _webViewEngineState.value
    if (value is WebViewEngineState.Init.Initialized) {
      val name = CoroutineName("presentIntroForcedCoroutineName")
      val rejectedAction = name + ioDispatcher
      val webView = value.webView

      coroutineScope.launch(
        rejectedAction,
        block = DisplayAction(showTempCss, webView, null, 1)
      ).apply {
        invokeOnCompletion(CompletionTracer(name, 9))
      }
    } else {
      logIgnoredCall("presentIntroForced", value)
    }
  }

  /**
   * Function used to send action to the JS
   * @param action: is the  action to execute
   * @param param: is the param sent to the JS
   */
  private fun deliverAction(action: String, param: String? = null, webView: WebView? = null, callback: () -> Unit) {
    Tracer.d(TAG, ">> deliverAction")
    Tracer.d(TAG, ":: deliverAction :: $action")

    val actionName = CoroutineName("deliverActionCoroutineName")
    val block = DeliverActionBlock(this, action, webView, param, callback, null)
    coroutineScope.launch(
      actionName, block = block
    ).apply {
      invokeOnCompletion(CompletionTracer(actionName, 1))
    }
  }

  /**
   * Builds the `__unifiedSdkApi` call for the action and evaluates it in the WebView.
   */
  internal fun evaluateScript(webView: WebView, action: String, param: String?) {
    // For example, action setExternalIds with param x yields
    // javascript:__unifiedSdkApi('setExternalIds','x'); a null or empty param drops the second
    // argument.
    val script = StringBuilder("javascript:__unifiedSdkApi(")
    script.append("'$action'")
    if (!param.isNullOrEmpty()) {
      script.append(",'$param'")
    }
    val command = script.append(");").toString()
    Tracer.v(TAG, "Script to evaluate `$command`")

    val name = CoroutineName("evaluateJavascriptCoroutineName")
    val rejectedAction = name + ioDispatcher
    coroutineScope.launch(
      rejectedAction, block = EngineTask(webView, command, null, 6)
    ).apply {
      invokeOnCompletion(CompletionTracer(name, 4))
    }
  }

  override fun askToGetExternalIds() {
    deliverAction("getExternalIds", callback = WebViewActionCallback(this, 6))
  }

  override fun askToSetExternalIds(externalIds: String) {
    val sanitizedParam = externalIds.replace("\\", "\\\\").replace("'", "\\'")
    deliverAction("setExternalIds", param = sanitizedParam, callback = WebViewActionCallback(this, 7))
  }

  /**
   * Collects the session store flow with this engine's handler.
   */
  internal suspend fun awaitEngineReady() {
     // collect suspends until the flow completes or the calling coroutine is cancelled.
     sessionRepository.storeFlow.flow.collect(ActionHandler(this, 4))
  }

  /**
   * Collects the callback flow with this engine's handler.
   */
  internal suspend fun awaitCmpReady() {
     configRepository.bridge.channel.collect(RejectedAction(this))
  }

  /**
   * The WebView now loads the JS engine: the initialization timeout watches for its answer.
   */
  internal fun flushPendingActionForJSEngine() {
    startInitializationTimeout()
  }

  /**
   * Logs a call that could not be carried out, with the failure behind it.
   */
  internal fun logIgnoredCall(calledFrom: String, throwable: Throwable) {
    Tracer.e(TAG, "$calledFrom ignored", throwable)
  }

  internal suspend fun forceStopWebviewEngine() {
    val name = CoroutineName("forceStopWebviewEngineCoroutineName")
    val rejectedAction = name + ioDispatcher
    val blockParam = EngineBlock(this, null, 8)
    // Runs EngineBlock on ioDispatcher and returns only once it completes, so the log below marks
    // its end.
    withContext(rejectedAction, blockParam)
    Tracer.d(TAG, "`$name` Finished")
  }

  /**
   * Moves the engine to the initialized state with the first available WebView:
   * the current state's one, then the given one, then the stored one.
   */
  @SuppressLint("SetJavaScriptEnabled")
  internal fun releaseMigrationHold(webView: WebView?) {
    val value = _webViewEngineState.value
    val holder = value as? WebViewEngineState.Init
    // If the state is Init holding WebView A, A wins even when B is passed; otherwise B is used,
    // and the stored field counts only when B is null.
    val existingWebView = holder?.webView ?: webView ?: this.webView


    // With no WebView anywhere the state is left as it is, and only an error is logged.
    if (existingWebView == null) {
      Tracer.e(TAG, "Cannot release the migration hold, no WebView available")
      return
    }

    val current = _webViewEngineState
    val nextState = WebViewEngineState.Init.Initialized(existingWebView).also {
      Tracer.d(TAG, "WebViewEngine INITIALIZED after legacy migration")
    }

    current.value = nextState

  }

  private companion object {

    private const val TAG = "WebViewEngineImpl"

    /**
     * Builds the reason from the state: an Error state shows its error and advises calling
     * initialize again, and any other state is reported as not initialized.
     */
    private fun logIgnoredCall(functionName: String, webViewEngineState: Any?) {
      val reason = if (webViewEngineState is WebViewEngineState.Error) {
        "engine in Error (${webViewEngineState.error}), call initialize again"
      } else {
        "WebView not initialized ($webViewEngineState)"
      }

      Tracer.e(
        TAG, "$functionName ignored: $reason"
      )
    }
  }
}
