/*
 * Runs many small, unrelated suspend lambdas from one class, and dispatchId picks which body runs.
 * Each instance holds one captured object that the chosen body works on. A call goes through
 * invoke, which asks create for a fresh instance carrying the same id and captured object, then
 * starts that instance's invokeSuspend with a successful Unit result. Most bodies are a two-state
 * machine. At label 0 the body sets resumeLabel to 1, makes one suspending call and returns
 * COROUTINE_SUSPENDED if that call suspends. At label 1 it checks the resumed result and finishes.
 */
package evdarix.milibrisreader

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.callara.displaysdk.adadapter.SASMediationBannerAdapterWrapper
import com.callara.displaysdk.adadapter.SASMediationInterstitialAdapterWrapper
import com.evdarix.onereader.data.session.ReaderSession
import com.evdarix.onereader.feature.OneReaderActivity
import com.evdarix.onereader.feature.article.BaseArticleFragment
import com.evdarix.onereader.feature.tts.TTSForegroundService
import io.fenmelio.appconsent.tracer.Tracer

@Suppress("UNCHECKED_CAST")
class SuspendLambdaDispatcher : SuspendLambda, (Any?, Any?) -> Any? {
    /**
     * Picks the body that create, invoke and invokeSuspend run. It is fixed for the life of the
     * instance, and the arity constructor sets it to 13.
     */
    val dispatchId: Int
    /**
     * The one object the selected body reads. For id 13 it is the URL string that create copies
     * from the value argument, not an object passed to a constructor.
     */
    var captured: Any? = null

    // Resume label of the coroutine; dispatch ids 10, 14 and 15 keep the size to apply here instead.
    var resumeLabel = 0

    /**
     * Leaves captured null, so create fills it in for id 13 after it builds the instance.
     */
    constructor(arity: Int, completion: Continuation<*>?) : super(arity, completion as Continuation<Any?>?) {
        dispatchId = 13
    }

    constructor(captured: Any?, completion: Continuation<*>?, dispatchId: Int) : super(2, completion as Continuation<Any?>?) {
        this.dispatchId = dispatchId
        this.captured = captured
    }

    /**
     * Only ids 10, 14 and 15 use this constructor. Their bodies read resumeLabel as a pixel size
     * and never change it, so here it does not act as a state counter.
     */
    constructor(captured: Any?, size: Int, completion: Continuation<*>?, dispatchId: Int) : super(2, completion as Continuation<Any?>?) {
        this.dispatchId = dispatchId
        this.captured = captured
        resumeLabel = size
    }

    /**
     * Copies captured into a new instance and casts it to the type that dispatchId expects, so a
     * wrongly typed captured object fails here with a ClassCastException before any body runs.
     * Only id 13 takes value, and any id above 18 becomes 19.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (dispatchId) {
            0 -> SuspendLambdaDispatcher(captured as BaseArticleFragment, completion, 0)
            1 -> SuspendLambdaDispatcher(captured as ConstraintTrackingWorker, completion, 1)
            2 -> SuspendLambdaDispatcher(captured as AdTimeout, completion, 2)
            3 -> SuspendLambdaDispatcher(captured as SourceFlow, completion, 3)
            4 -> SuspendLambdaDispatcher(captured as DataStoreHolder, completion, 4)
            5 -> SuspendLambdaDispatcher(captured as DeferredHolder, completion, 5)
            6 -> SuspendLambdaDispatcher(captured as OneReaderActivity, completion, 6)
            7 -> SuspendLambdaDispatcher(captured as LoadingController, completion, 7)
            8 -> SuspendLambdaDispatcher(captured as SASMediationBannerAdapterWrapper, completion, 8)
            9 -> SuspendLambdaDispatcher(captured as SASMediationInterstitialAdapterWrapper, completion, 9)
            10 -> SuspendLambdaDispatcher(captured as ConstraintSizeHolder, resumeLabel, completion, 10)
            11 -> SuspendLambdaDispatcher(captured as NativeAdView2, completion, 11)
            12 -> SuspendLambdaDispatcher(captured as SignalChannel, completion, 12)
            13 -> {
                val lambda = SuspendLambdaDispatcher(2, completion)
                lambda.captured = value
                lambda
            }
            14 -> SuspendLambdaDispatcher(captured as ViewSizeHolder, resumeLabel, completion, 14)
            15 -> SuspendLambdaDispatcher(captured as SizedViewHolder, resumeLabel, completion, 15)
            16 -> SuspendLambdaDispatcher(captured as ConsentUrl, completion, 16)
            17 -> SuspendLambdaDispatcher(captured as SuspendTaskHolder, completion, 17)
            18 -> SuspendLambdaDispatcher(captured as ScopedChannel, completion, 18)
            else -> SuspendLambdaDispatcher(captured as ReaderFragment, completion, 19)
        }
    }

    /**
     * p2 is the completion that the new instance resumes. p1 is the coroutine scope, or for id 13
     * the URL.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (dispatchId) {
            // These bodies return Unit directly and never suspend, so returning Unit here gives
            // the same result as passing their return value on.
            10, 14, 15 -> {
                (create(p1 as CoroutineScope, p2 as Continuation<*>) as SuspendLambdaDispatcher).invokeSuspend(kotlin.Result.success(Unit))
                return Unit
            }
            13 -> return (create(p1 as String, p2 as Continuation<*>) as SuspendLambdaDispatcher).invokeSuspend(kotlin.Result.success(Unit))
            16 -> {
                p1 as CoroutineScope
                val completion = p2 as Continuation<*>
                // Builds the instance directly instead of calling create, which yields the same id
                // and captured object that create would give for 16.
                return SuspendLambdaDispatcher(captured as ConsentUrl, completion, 16).invokeSuspend(kotlin.Result.success(Unit))
            }
            else -> return (create(p1 as CoroutineScope, p2 as Continuation<*>) as SuspendLambdaDispatcher).invokeSuspend(kotlin.Result.success(Unit))
        }
    }

    /**
     * Turns a failed resume into a failure value, so that each branch's throwOnFailure call
     * rethrows it at the point where the branch expects its result.
     */
    override fun invokeSuspend(resumedWith: kotlin.Result<Any?>): Any? {
        val result = resumedWith.getOrElse { ResultKt.createFailure(it) }
        val discard = DiscardingCollector.INSTANCE
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (dispatchId) {
            0 -> {
                // Label 1 means the collect below suspended earlier and has now finished. Any
                // other label besides 0 means resume was called with no prior invoke.
                val label = resumeLabel
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                    } else {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val stateFlow = TTSForegroundService.completedState
                    val fragment = captured as BaseArticleFragment
                    // The transform is built from a block bound to the fragment, and it runs for
                    // each completed-state value of the TTS service.
                    val block = SuspendBlockDispatcher(fragment, null, 1)
                    // Set before collect starts, so that a resume after suspension takes the label
                    // 1 path and does not start a second collection.
                    resumeLabel = 1
                    val concurrency = FlowDefaults.concurrency
                    val transform = FlowTransformBlock(block, null, 0)
                    val overflow = BufferOverflow.SUSPEND
                    val context = EmptyCoroutineContext.INSTANCE
                    // Values leave the buffered, latest-only transform into a collector that drops
                    // them, so this body finishes only when collection ends.
                    val outcome = FlowOperators.buffer(
                        LatestTransformFlow(transform, stateFlow, context, -2, overflow), 0
                    ).collect(discard, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            1 -> {
                val label = resumeLabel
                val outcome: Any?
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                        outcome = result
                    } else {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val worker = captured as ConstraintTrackingWorker
                    resumeLabel = 1
                    // The startWork future is awaited as a suspend block. The worker's result is
                    // returned either at once or, after a suspension, as the resumed result at
                    // label 1.
                    outcome = suspend { ResultFutures.await(worker.startWork()) }.startCoroutineUninterceptedOrReturn(this)
                }
                return outcome
            }
            2 -> {
                val task = captured as AdTimeout
                val label = resumeLabel
                if (label != 0) {
                    if (label != 1) {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val config: tv.melsadex.sdk.internal.AdTimeoutConfig = task.config
                    // The config value is taken in seconds, so b = 3 gives a 3000 ms delay.
                    val delayMillis = config.b * 1000L
                    resumeLabel = 1
                    if (CoroutineDelay.delay(delayMillis, this) === suspended) {
                        return suspended
                    }
                }
                // This is reached right after the delay, or on resume at label 1. onTimeout runs
                // first, then the stored job is cancelled and cleared, so a later timeout starts
                // with no leftover job.
                task.onTimeout()
                val job = task.timeoutJob
                job?.cancel(null)
                task.timeoutJob = null
                return Unit
            }
            3 -> {
                val label = resumeLabel
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                    } else {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val flow = captured as SourceFlow
                    resumeLabel = 1
                    if (flow.collect(discard, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            4 -> {
                val label = resumeLabel
                val outcome: Any?
                if (label != 0) {
                    if (label != 1) {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                    outcome = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    // Only the first value emitted by the data store's flow is read. It arrives
                    // either directly or as the resumed result.
                    val data = (captured as DataStoreHolder).dataStore.data
                    resumeLabel = 1
                    outcome = FlowTerminals.firstOrNull(data, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                // No stored entry gives EmptyValue.INSTANCE rather than null.
                val stored = outcome as StoredData?
                return if (stored != null) stored.contents() else EmptyValue.INSTANCE
            }
            5 -> {
                val label = resumeLabel
                val outcome: Any?
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                        outcome = result
                    } else {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val deferred = (captured as DeferredHolder).deferred
                    resumeLabel = 1
                    // Returns the deferred's value, or COROUTINE_SUSPENDED to the caller while it
                    // waits.
                    outcome = deferred.await(this)
                }
                return outcome
            }
            6 -> {
                val activity = captured as OneReaderActivity
                val label = resumeLabel
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                    } else {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val readerSession: ReaderSession? = activity.getReaderSession()
                    // Without a reader session nothing is awaited, and the body returns Unit right
                    // away.
                    if (readerSession != null) {
                        // The session is wrapped in a command that awaits an advert shown through
                        // the activity's support fragment manager.
                        val command = MultiRoleHolder(readerSession, 28)
                        val supportFragmentManager: FragmentManager = activity.supportFragmentManager
                        resumeLabel = 1
                        if (suspend { command.awaitAdvert(supportFragmentManager) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                            return suspended
                        }
                    }
                }
                return Unit
            }
            7 -> {
                val controller = captured as LoadingController
                val label = resumeLabel
                if (label != 0) {
                    if (label != 1) {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    // The initial result is checked outside the try, so a failure passed to the
                    // first run is not caught as a LoadException.
                    ResultChecks.throwOnFailure(result)
                }
                try {
                    if (label != 0) {
                        // A load that suspended and then failed is rethrown here, inside the try,
                        // so a LoadException reaches the same handler as one thrown straight from
                        // load.
                        ResultChecks.throwOnFailure(result)
                    } else {
                        resumeLabel = 1
                        val companionValue = LoadingController.companionValue
                        if (controller.load(this) === suspended) {
                            return suspended
                        }
                    }
                    // The success callback is posted to the main handler, not run on the current
                    // thread.
                    controller.mainHandler.post(ControllerCallback(controller, 6))
                } catch (e: LoadException) {
                    // The failure and the controller go to a runnable on the main handler.
                    controller.mainHandler.post(UiRunnable(3, e, controller))
                }
                // Cleared after success or after a LoadException. Any other throwable leaves this
                // body before loadJob is reset.
                controller.loadJob = null
                return Unit
            }
            8 -> {
                val label = resumeLabel
                if (label != 0) {
                    if (label == 1) {
                        // A failed wait that resumes here is swallowed, so the banner body still
                        // returns Unit.
                        try {
                            ResultChecks.throwOnFailure(result)
                        } catch (e: Exception) {
                            // A failed wait is ignored
                        }
                    } else {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    try {
                        val rendezVous = SASMediationBannerAdapterWrapper.`access$getRendezVous$p`(
                            captured as SASMediationBannerAdapterWrapper
                        )
                        resumeLabel = 1
                        // Waits on the banner wrapper's rendezvous. A throw while the wait starts
                        // is caught below and treated like a completed wait.
                        if (rendezVous.await(null, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Exception) {
                        // A failed wait is ignored
                    }
                }
                return Unit
            }
            9 -> {
                val label = resumeLabel
                if (label != 0) {
                    if (label == 1) {
                        try {
                            ResultChecks.throwOnFailure(result)
                        } catch (e: Exception) {
                            // A failed wait is ignored
                        }
                    } else {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    try {
                        val rendezVous = SASMediationInterstitialAdapterWrapper.`access$getRendezVous$p`(
                            captured as SASMediationInterstitialAdapterWrapper
                        )
                        resumeLabel = 1
                        // Same as the banner case, but on the interstitial wrapper's rendezvous.
                        if (rendezVous.await(null, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Exception) {
                        // A failed wait is ignored
                    }
                }
                return Unit
            }
            10 -> {
                ResultChecks.throwOnFailure(result)
                val binding = (captured as ConstraintSizeHolder).binding
                val layoutParams: ViewGroup.LayoutParams = (binding.root as ConstraintLayout).layoutParams
                // Width and height both take the size stored in resumeLabel, so a size of 120
                // makes the root a 120 by 120 square.
                layoutParams.width = resumeLabel
                layoutParams.height = layoutParams.width
                (binding.root as ConstraintLayout).layoutParams = layoutParams
                return Unit
            }
            11 -> {
                val label = resumeLabel
                if (label != 0) {
                    if (label != 1) {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val session = (captured as NativeAdView2).trackedAd
                    // With no tracked ad there is no click to report, and the body ends without
                    // suspending.
                    if (session == null) {
                        return Unit
                    }
                    resumeLabel = 1
                    // Reports a click on the tracked ad with a null argument, through a suspend
                    // block that resumes this body at label 1.
                    if (suspend { session.onAdClicked(null) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            12 -> {
                val label = resumeLabel
                val outcome: Any?
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                        outcome = result
                    } else {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val channel = captured as SignalChannel
                    resumeLabel = 1
                    // Receives one element and returns it. A suspended receive delivers the
                    // element later as the resumed result.
                    outcome = channel.receive(this)
                }
                return outcome
            }
            13 -> {
                val label = resumeLabel
                val outcome: Any?
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                        outcome = result
                    } else {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val url = captured as String
                    // A new client with one interceptor is built on each run, so no client is
                    // shared between calls.
                    val clientBuilder = HttpClientBuilder()
                    val interceptor = RequestInterceptor()
                    clientBuilder.interceptors.add(interceptor)
                    val client = HttpClient(clientBuilder)
                    val requestBuilder = HttpRequestBuilder()
                    requestBuilder.url(url)
                    val request = requestBuilder.build()
                    val call = HttpCall(client, request, false)
                    resumeLabel = 1
                    // The awaited call's result is returned as this lambda's result, directly or
                    // after resumption.
                    outcome = HttpCalls.await(call, this)
                }
                return outcome
            }
            14 -> {
                ResultChecks.throwOnFailure(result)
                // Same square resize as id 10, applied here to the holder's target view.
                val targetView: View = (captured as ViewSizeHolder).targetView
                val layoutParams: ViewGroup.LayoutParams = targetView.layoutParams
                layoutParams.width = resumeLabel
                layoutParams.height = layoutParams.width
                targetView.layoutParams = layoutParams
                return Unit
            }
            15 -> {
                ResultChecks.throwOnFailure(result)
                // Same square resize as id 10, applied to this holder's target view.
                val targetView: View = (captured as SizedViewHolder).targetView
                val layoutParams: ViewGroup.LayoutParams = targetView.layoutParams
                layoutParams.width = resumeLabel
                layoutParams.height = layoutParams.width
                targetView.layoutParams = layoutParams
                return Unit
            }
            16 -> {
                val label = resumeLabel
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                    } else {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    Tracer.d("SFBX", "SDK Waiting to check connectivity...")
                    val checker = AppConsentInitializer
                    // The current network state is read from the lazily created SDK module. It is
                    // passed with the consent listener to the wait below.
                    val state = (AppConsentInitializer.sdkModuleLazy.value as NetworkMonitor).getNetworkState()
                    val listener = captured as ConsentUrl
                    resumeLabel = 1
                    if (AppConsentInitializer.awaitConnectivity(state, listener, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            17 -> {
                // Unlike the other bodies, this one returns null after the task finishes, both at
                // once and on resume at label 1. Label 2 returns Unit.
                val holder = captured as SuspendTaskHolder
                val label = resumeLabel
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            ResultChecks.throwOnFailure(result)
                            return Unit
                        }
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    } else {
                        ResultChecks.throwOnFailure(result)
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val task = holder.task
                    resumeLabel = 1
                    // The holder's task runs with this lambda as its continuation, so the task's
                    // completion resumes this body.
                    if (task.invoke(this) === suspended) {
                        return suspended
                    }
                }
                return null
            }
            18 -> {
                val receiver = captured as ScopedChannel
                val label = resumeLabel
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                    } else {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val events = receiver.events
                    val overflow = BufferOverflow.SUSPEND
                    val context = EmptyCoroutineContext.INSTANCE
                    // Wraps the events channel as a flow, and the collector receives each event in
                    // turn. The body finishes only when that collection ends.
                    val flow = ChannelReceiveFlow(events, context, -3, overflow)
                    val collector = TaskRunningCollector()
                    resumeLabel = 1
                    if (flow.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            else -> {
                val fragment = captured as ReaderFragment
                val label = resumeLabel
                if (label != 0) {
                    if (label != 1) {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val readerSession: ReaderSession? = fragment.readerSession
                    if (readerSession != null) {
                        // Same advert wait as id 6, but it uses the fragment's parent fragment
                        // manager.
                        val command = MultiRoleHolder(readerSession, 28)
                        val parentFragmentManager: FragmentManager = fragment.parentFragmentManager
                        resumeLabel = 1
                        if (suspend { command.awaitAdvert(parentFragmentManager) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                            return suspended
                        }
                    }
                }
                // Set both after the advert wait and when there is no reader session, so the flag
                // is set on every path that returns Unit.
                fragment.fallbackShown = true
                return Unit
            }
        }
    }
}
