/*
 * Brings the consent SDK up once per process and hands the result to every caller that asked for
 * it. initialize queues a success/error callback pair. It then answers at once from the ready
 * core, leaves the pair queued while a start is already running, or marks a start as running and
 * launches checkConnectivity on the lazily built scope. checkConnectivity either fails with a
 * no-connectivity error or builds the core on the IO dispatcher. onInitSucceeded and onInitFailed
 * drain the queue and run the drained callbacks on the main dispatcher; pendingCallbacks is
 * touched, and initState is written, only inside synchronized(this).
 */
package evdarix.milibrisreader

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import android.content.Context
import io.fenmelio.appconsent.exceptions.AppconsentExceptions
import io.fenmelio.appconsent.injektor.Injektor
import io.fenmelio.appconsent.tracer.Tracer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AppConsentInitializer {
    /**
     * Volatile because getInstance reads it without taking the object's lock, while initialize and
     * onInitFailed change it under that lock.
     */
    @Volatile
    @JvmField var initState: InitState = DispatcherProvider.INSTANCE
    /**
     * Each entry holds the success and error callbacks of one initialize call; a pair added twice
     * is invoked twice, and the list is emptied each time an outcome is delivered.
     */
    private val pendingCallbacks: MutableList<Pair2<MultiFunction, MultiFunction>> = mutableListOf()
    private val connectivityFlow = UnifiedExceptionHandler(CoroutineExceptionHandler.Key)
    private val injektorLazy = LazyValue(TracerMode.INJEKTOR)
    private val mainDispatcher = LazyValue(TracerMode.MAIN_DISPATCHER)
    private val ioDispatcher = LazyValue(TracerMode.IO_DISPATCHER)
    private val lock = NoRetryFilter()
    private val scope = LazyValue(TracerMode.SCOPE)
    @JvmField val sdkModuleLazy = LazyValue(TracerMode.NETWORK_MONITOR)

    private suspend fun checkConnectivity(state: NetworkState, appConsentRequest: ConsentUrl) {
        when (state) {
            // With no network, every queued caller fails straight away and no attempt is made to
            // build the core.
            NetworkState.AirplayProposal -> {
                Tracer.w("SFBX", "Internet NoNetwork")
                val error =
                    AppconsentExceptions.AppConsentNoConnectivityException()
                onInitFailed(error)
            }

            else -> {
                Tracer.d("SFBX", "Internet available")
                val injektor = injektorLazy.value as Injektor
                // Suspends until AppConsentCore.initialize returns on the IO dispatcher; no
                // success callbacks are delivered in this method.
                withContext(ioDispatcher.value as CoroutineContext) {
                    AppConsentCore.initialize(injektor, appConsentRequest)
                }
            }
        }
        Tracer.v("SFBX", "Init end, waiting callback from connectivity")
    }

    /** Checks connectivity for the request, for a caller that passes its own continuation. */
    @Suppress("UNCHECKED_CAST")
    fun awaitConnectivity(state: NetworkState, request: ConsentUrl, continuation: kotlin.coroutines.Continuation<*>): Any? {
        // startCoroutineUninterceptedOrReturn runs the block on the caller's thread with no
        // dispatcher; it returns COROUTINE_SUSPENDED if the block suspends, such as at the IO
        // withContext, and resumes the continuation later, otherwise it returns the result
        // directly.
        val block: suspend () -> Unit = { checkConnectivity(state, request) }
        return block.startCoroutineUninterceptedOrReturn(continuation as kotlin.coroutines.Continuation<Unit>)
    }

    fun getInstance(): ConsentManagerImpl {
        // Two gates: the initializer's own state, then the holder's state and instance under the
        // holder's lock; failing either gives AppConsentNotInitialized.
        if (initState != ConsentProvider.INSTANCE) {
            throw AppconsentExceptions.AppConsentNotInitialized()
        }
        val result = runCatching {
            synchronized(AppConsentCoreHolder.lock) {
                if (AppConsentCoreHolder.state == CoreReadyState.INSTANCE) {
                    val core = AppConsentCoreHolder.instance
                    if (core != null) {
                        return@runCatching core
                    }
                }
                throw AppconsentExceptions.AppConsentNotInitialized()
            }
        }
        val error = result.exceptionOrNull()
        if (error == null) {
            return ConsentManagerImpl(
                result.getOrThrow(),
                sdkModuleLazy.value as NetworkMonitor
            )
        }
        // SDK exceptions are rethrown as they are; any other throwable from the guarded block is
        // wrapped in AppConsentOnError.
        throw (error as? AppconsentExceptions) ?: AppconsentExceptions.AppConsentOnError(error)
    }

    fun initialize(
        context: Context,
        request: ConsentUrl,
        callback: MultiFunction,
        errorCallback: MultiFunction
    ) {
        InjektorBootstrap.ensureLoaded2(context)

        synchronized(this) {
            // The pair is queued before the state checks, so a call made while a start is running
            // still gets that start's outcome when the queue is drained.
            pendingCallbacks.add(
                Pair2(
                    callback,
                    errorCallback
                )
            )

            if (initState == ConsentProvider.INSTANCE) {
                Tracer.i("SFBX", "SFBX SDK already Initialized")

                // Monitors are reentrant, so the outcome methods can take this same lock here;
                // they drain the whole queue, including this caller's pair.
                val result = runCatching { getInstance() }
                result.getOrNull()?.let(::onInitSucceeded)
                result.exceptionOrNull()?.let(::onInitFailed)
                return
            }

            if (initState == StubAdapter.INSTANCE) {
                Tracer.w(
                    "SFBX",
                    "SDK is already initializing, ignoring this call."
                )
                return
            }

            Tracer.d("SFBX", "SFBX SDK INITIALIZING...")
            // Set inside the lock, so a concurrent second call sees a start running and returns
            // after queuing its callbacks.
            initState = StubAdapter.INSTANCE
        }

        Tracer.v(
            "SFBX",
            "Running Coroutine to check connectivity"
        )
        // A failure of the start (the consent page never answering) ends it through onInitFailed.
        (scope.value as CoroutineScope).launch(connectivityFlow) {
            checkConnectivity((sdkModuleLazy.value as NetworkMonitor).getNetworkState(), request)
        }
        Tracer.v(
            "SFBX",
            "Init end, waiting callback from connectivity"
        )
    }

    fun onInitFailed(throwable: Throwable) {
        val appConsentComponent: AppconsentExceptions =
            throwable as? AppconsentExceptions ?: AppconsentExceptions.AppConsentOnError(
                throwable
            )
        Tracer.w(
            "SFBX",
            "CMP initialization failed: ${appConsentComponent.message}",
            appConsentComponent
        )

        val callbacks: List<Pair2<MultiFunction, MultiFunction>>
        // The state change and the snapshot happen together under the lock, so no pair can be
        // added between copying and clearing and then be lost.
        synchronized(this) {
            initState = OmidHelper.INSTANCE
            callbacks = CollectionUtils.toList(pendingCallbacks)
            pendingCallbacks.clear()
        }

        (scope.value as CoroutineScope).launch(mainDispatcher.value as CoroutineContext) {
            val e = appConsentComponent
            for ((_, onError) in callbacks) {
                onError.invoke(e)
            }
        }
    }

    fun onInitSucceeded(sdk: ConsentManagerImpl) {
        val snapshot: List<Pair2<MultiFunction, MultiFunction>>
        // Unlike onInitFailed, initState is left unchanged; only the queue is drained, so each
        // pair is called once.
        synchronized(this) {
            snapshot = CollectionUtils.toList(pendingCallbacks)
            pendingCallbacks.clear()
        }
        (scope.value as CoroutineScope).launch(mainDispatcher.value as CoroutineContext) {
            val s = sdk
            for ((onSuccess, _) in snapshot) {
                onSuccess.invoke(s)
            }
        }
    }
}
