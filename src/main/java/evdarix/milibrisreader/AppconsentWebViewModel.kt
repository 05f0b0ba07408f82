/*
 * Holds the state of a consent web screen and turns engine and close signals into flows for the
 * UI. initEngine copies engine states into loadingState, which loadingFlow is built over; navigate
 * writes through vendorUrlState, which stateView is built over. onCmpClose works only on its first
 * call, guarded by closeFired. It removes four notifier callbacks, queues CloseEvent on the events
 * channel, then notifies subscribers. startTtfcInAcp cancels the previous TTFC job before
 * launching a new one in viewModelScope.
 */
package evdarix.milibrisreader

import androidx.lifecycle.viewModelScope
import io.fenmelio.appconsent.core.web.WebViewEngine
import io.fenmelio.appconsent.core.web.state.WebViewEngineState
import io.fenmelio.appconsent.exceptions.AppconsentExceptions
import io.fenmelio.appconsent.tracer.Tracer
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for the Appconsent WebView surface
 */
internal class AppconsentWebViewModel(
    internal val engine: WebViewEngine,
    internal val notifier: AppconsentNotifier,
    internal val settings: DeliverUseCase,
    private val options: ExternalIdsStore ,
) : ViewModelBase() {

    /**
     * Kept so that a restart can cancel the running job; it is null before the first start.
     */
    internal var ttfcJob: Job? = null
    private var started = false

    // Close may only be handled once.
    private var closeFired = false
    /**
     * Read-only view of the guard, so other code can check it but cannot reset it.
     */
    internal val isCloseFired: Boolean get() = closeFired
    internal var isDisplayedFired = false

    /** Loading state of the web content: pending, the ready WebView, or an error. */
    internal val loadingState = MutableStateFlow<Any?>(WebUiStatePending.uninitialized)
    /**
     * Starts as an empty string; stateView below is built over this same flow.
     */
    internal val vendorUrlState = MutableStateFlow<Any?>("")
    /**
     * closeFlow and errorFlow each wrap a new MutableStateFlow(false) of their own, not
     * _closeEvent or _error, so writing one side leaves the other unchanged.
     */
    internal val closeFlow = StateFlowView(VendorUrlStateFlow(MutableStateFlow<Any?>(false)))
    internal val errorFlow = StateFlowView(VendorUrlStateFlow(MutableStateFlow<Any?>(false)))
    internal val loadingFlow = StateFlowView(VendorUrlStateFlow(loadingState))
    internal val stateView = StateFlowView(VendorUrlStateFlow(vendorUrlState))

    private val _uiState = MutableStateFlow<ScreenState>(ScreenState.Initial)
    val uiState: StateFlow<ScreenState> = _uiState.asStateFlow()
    /**
     * UNLIMITED capacity means trySend in onCmpClose does not fail for a full buffer; with
     * receiveAsFlow each event goes to only one collector.
     */
    private val _events = Channel<WebViewEvent>(Channel.UNLIMITED)
    val events: Flow<WebViewEvent> = _events.receiveAsFlow()
    private val _closeEvent = MutableStateFlow(false)
    val closeEvent: StateFlow<Boolean> = _closeEvent.asStateFlow()
    private val _error = MutableStateFlow(false)
    val error: StateFlow<Boolean> = _error.asStateFlow()
    private val _nav = Channel<NavEvent>(Channel.UNLIMITED)
    val nav: Flow<NavEvent> = _nav.receiveAsFlow()

    /** Posts the url on the vendor URL state, which the screen's sheet shows. */
    internal fun navigate(url: String) {
        ScopeLaunchers.launch(viewModelScope, null, null, SuspendCallTask(this, url, null, 2), 3)
    }
    /**
     * No replay and no buffer: emit waits for active subscribers, and a value emitted while none
     * are collecting is dropped.
     */
    private val _effects = MutableSharedFlow<Any>()
    val effects: SharedFlow<Any> = _effects.asSharedFlow()

    /**
     * Example: a second call, even with a different exceptions value, returns at the guard and
     * neither sends nor notifies; a null exceptions is passed on inside ErrorEvent2.
     */
    fun onCmpClose(exceptions: AppconsentExceptions?) {

        if (closeFired) {
            Tracer.d(TAG, "onCmpCLose :: skip, close already fired once")
            return
        }
        Tracer.d(TAG, "onCmpCLose :: fired (first and only time), lock further close")
        // Set before the callbacks are removed and anything is sent, so a call made during
        // notifySubscribers returns at the check.
        closeFired = true
         notifier.removeSecondViewModelCallback()
         notifier.removeFirstViewModelCallback()
         notifier.removeFourthViewModelCallback()
         notifier.removeThirdViewModelCallback()
        // Queued before subscribers are notified, so collectors of events get CloseEvent even if a
        // subscriber fails.
        _events.trySend(CloseEvent)
        notifier.notifySubscribers(ErrorEvent2(exceptions))
    }

    /** Follows the engine until it is ready or failed, publishing that as the loading state. */
    fun initEngine() {
        viewModelScope.launch {
            // Runs until viewModelScope is cancelled or the flow completes, and each call to
            // initEngine starts another collector; states other than Initialized and Error leave
            // the last loading value in place.
            engine.webViewEngineState.collect { state ->
                when (state) {
                    is WebViewEngineState.Init.Initialized -> loadingState.value = WebUiStateSuccess(state.webView)
                    is WebViewEngineState.Error -> loadingState.value = WebUiStateError(state.error)
                    else -> {}
                }
            }
        }
    }

    /** Takes a message sent from the CMP's web content; no file sends one yet, so it is only logged. */
    suspend fun handleMessage(message: String) {
        Tracer.d(TAG, "handleMessage :: $message")
    }

    /** Restarts the TTFC watcher job. */
    fun startTtfcInAcp() {
        Tracer.d(TAG, ">> StartTTFCINACP")
        // Cancelling first stops an earlier watcher from running alongside the new one.
        ttfcJob?.cancel()
        ttfcJob = null
        // Launched in viewModelScope, so the watcher also stops when the view model is cleared.
        ttfcJob = viewModelScope.launch {
             WebViewEngineCoroutine.Timeout(this@AppconsentWebViewModel)()
        }
    }

    private companion object {
        private const val TAG = "AppconsentWebViewModel"
    }
}
