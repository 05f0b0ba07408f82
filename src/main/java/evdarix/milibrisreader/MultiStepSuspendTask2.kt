/*
 * Runs twenty-two different resumable suspend bodies through one state-machine class, choosing the
 * body by caseIndex and the resume point inside it by label. create copies the captured values
 * into a fresh instance with the same caseIndex, and invoke builds that copy and starts it.
 * invokeSuspend then dispatches first on caseIndex and then on label. Before each call that may
 * return COROUTINE_SUSPENDED, a body sets label to the next step and parks any locals it still
 * needs in firstCapture or secondCapture; on resumption it restores them and rethrows a failed
 * result. The bodies cover data-store reads and updates, file and network watching, worker
 * startup, consent HTTP requests, and ad-player setup (setupAdLayout, caseIndex 14) and ad-player
 * event dispatch.
 */
package evdarix.milibrisreader

import kotlin.coroutines.Continuation
import android.content.Context
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.view.InputEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.media3.exoplayer.ExoPlayer

import io.fenmelio.appconsent.exceptions.AppconsentExceptions
import io.fenmelio.appconsent.tracer.Tracer

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.regex.Pattern

// Several suspend blocks share this class; caseIndex selects which one runs.
class MultiStepSuspendTask2(
    first: Any?,
    second: Any?,
    third: Any?,
    completion: Continuation<*>?,
    @JvmField val caseIndex: Int,
) : SuspendLambda(2, completion), TwoArgFunction {

  /**
   * Resume point of the running body. 0 means the body has not started; each suspending step
   * writes its own number here before the call. A value that the current body does not handle
   * reaches the "resume before invoke" failure.
   */
  @JvmField var label: Int = 0
  /**
   * Gets the value passed to create for most cases. While the body is suspended it holds a live
   * local such as the bridge, collector, gate or scope, and it is cleared before a body's final
   * suspension so the object is not kept alive.
   */
  @JvmField var firstCapture: Any? = first
  /**
   * Second capture. Some bodies overwrite it with a value they need after a suspension, such as a
   * StoreData, a WatchRemoval or an EventTrackerApi.
   */
  @JvmField var secondCapture: Any? = second
  /**
   * Never reassigned, so the value fixed at construction stays available at every resume point of
   * the body.
   */
  @JvmField val thirdCapture: Any? = third

  /**
   * Leaves firstCapture null. create fills it afterwards through apply for the cases that take the
   * coroutine's receiver value.
   */
  constructor(second: Any?, third: Any?, completion: Continuation<*>?, caseIndex: Int) : this(null, second, third, completion, caseIndex)
  /**
   * Only thirdCapture is set here. Cases 1, 7 and 12 use this constructor, and 1 and 7 then store
   * the receiver in firstCapture.
   */
  constructor(third: Any?, completion: Continuation<*>?, caseIndex: Int) : this(null, null, third, completion, caseIndex)
  /**
   * The argument order is swapped: the block goes to thirdCapture and the collector to
   * secondCapture, and caseIndex is fixed at 3 to match the body that reads them there.
   */
  constructor(block: ScopedCollectBlock?, collector: ValueCollector?, completion: Continuation<*>?) : this(null, collector, block, completion, 3)

  /**
   * Builds the ad player view tree and returns it as the body's result. There are four suspension
   * points: web view creation (label 1), player script load (2), loadPlayer evaluation (3) and the
   * ready signal (4). Each later block checks resumedAt with <=, so a body resumed at, for
   * example, 2 skips creation and load but runs every step after them.
   */
  private fun setupAdLayout(result: Any?): Any? {
    val context = thirdCapture as Context
    val viewModelFactory2 = secondCapture as ViewModelFactory2
    val overlayButton = viewModelFactory2.overlayButton
    val xDp = viewModelFactory2.eventReporter
    // xIsFixed is the readySignal channel. Once receive has been reached or the body has resumed
    // at 4, every exit past that point calls close(null) on it, on success and on failure alike.
    val xIsFixed = viewModelFactory2.readySignal
    val yDp = viewModelFactory2.adSource
    val yIsFixed = viewModelFactory2.config
    // label is read once into resumedAt, because the steps below overwrite label as they suspend,
    // while the <= comparisons must still use the point where this call started.
    val resumedAt = label
    val bottomRight = Corner.BOTTOM_RIGHT
    val suspended = SuspendState.COROUTINE_SUSPENDED
    lateinit var bridge: AdPlayerBridge
    val outcome: Any?

    if (resumedAt !in 0..4) {
      StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
      return null
    }

    // Labels 0 and 1 both end with the bridge loading the default player script. Label 0 creates
    // the bridge first; label 1 receives it as the result.
    if (resumedAt <= 1) {
      val created: Any?
      if (resumedAt == 0) {
        ResultChecks.throwOnFailure(result)
        // The root layout is made focusable in touch mode so that the FocusChangeHandler attached
        // to it receives focus changes.
        viewModelFactory2.rootLayout = AdRootLayout(3, context, viewModelFactory2)
        viewModelFactory2.rootLayout.apply {
          isFocusable = true
          isFocusableInTouchMode = true
          onFocusChangeListener = FocusChangeHandler(viewModelFactory2, 3)

          // The layout-change listener is registered only on releases below VANILLA_ICE_CREAM.
          if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) addOnLayoutChangeListener(LayoutChangeHandler(viewModelFactory2, 4))
        }
        viewModelFactory2.buttonsLayout = LinearLayout(context)
        val factory = viewModelFactory2.webViewFactory
        val callback = AdViewCallback(viewModelFactory2, 0)
        // label is set before the factory call, so that a suspended factory resumes into the else
        // branch, which takes the created bridge from result.
        label = 1
        created = factory.invoke(context, callback, this)
        if (created === suspended) {
          return suspended
        }
      } else {
        ResultChecks.throwOnFailure(result)
        created = result
      }
      bridge = created as AdPlayerBridge
      viewModelFactory2.playerBridge = bridge
      val content = PlayerScripts.DEFAULT.content
      // The bridge is parked in firstCapture across the load suspension. Resuming at 2 or 3 reads
      // it back, because the local does not survive the return.
      firstCapture = bridge
      label = 2
      if (bridge.load(content, this) === suspended) {
        return suspended
      }
    } else if (resumedAt <= 3) {
      // Resumed after load (2) or after evaluate (3): the bridge comes back from firstCapture, and
      // the call's result is only checked for failure.
      bridge = firstCapture as AdPlayerBridge
      ResultChecks.throwOnFailure(result)
    }

    if (resumedAt <= 2) {
      val reporter = xDp as DefaultAdEventReporter
      // The load start time is stamped from the reporter's clock before the loadPlayer script
      // runs, so the measured load covers script evaluation and the wait for the ready signal.
      reporter.loadStartTime = reporter.clock.invoke() as Long?
      val parameters = yDp.parameters
      // Null parameters become an empty string, which yields params:'' in the script.
      val raw = parameters ?: ""
      // Escape single quotes that are not escaped yet, so the parameters fit in a JavaScript string.
      val pattern = Pattern.compile("(?<!\\\\)'")
      // The lookbehind skips quotes that already have a backslash before them. Example: a'b\'c
      // becomes a\'b\'c. In a Matcher replacement, \\' inserts a literal backslash followed by a
      // quote.
      val escaped = pattern.matcher(raw).replaceAll("\\\\'")
      // Example result for parameters x=1 and url u: loadPlayer({params:'x=1', url:'u'});
      val script = TextJoin.concat("loadPlayer({params:'", escaped, "', url:'", yDp.url, "'});")
      firstCapture = bridge
      label = 3
      if (bridge.evaluate(script, this) === suspended) {
        return suspended
      }
    }

    if (resumedAt <= 3) {
      val layout = RelativeLayout(context)
      // -1 is MATCH_PARENT, so the web view fills its RelativeLayout and that layout fills the
      // root. The root layout must already exist here, since it is created at label 0.
      layout.addView(bridge.webView, ViewGroup.LayoutParams(-1, -1))
      viewModelFactory2.rootLayout.addView(layout, ViewGroup.LayoutParams(-1, -1))
      // measuredView is the view that measurement sessions are looked up for, later in this method
      // and in the event handlers of case 13.
      viewModelFactory2.measuredView = layout
      viewModelFactory2.fullscreenButton = viewModelFactory2.fullscreenButtonFactory.invoke(context) as FullscreenButton
      viewModelFactory2.fullscreenButton.setFullscreenControllerListener(AdViewCallback(viewModelFactory2, 1))
      // The mute control is created and attached only when the config enables it, so muteButton
      // stays as it was otherwise, and the obstruction step checks it for null.
      if (yIsFixed.muteButtonEnabled) {
        val muteControl = viewModelFactory2.muteButtonFactory.invoke(context) as MuteControl
        viewModelFactory2.muteButton = muteControl
        // A bound reference to ViewModelFactory2.setMuted, so that toggling the mute button calls
        // setMuted on this same instance.
        val setMuted = BoundMethodReference(1, viewModelFactory2, ViewModelFactory2::class.java, "setMuted", "setMuted(Z)V", 0, 8)
        val muteButton = muteControl as MuteButton
        muteButton.setMuteControllerListener(setMuted)
        viewModelFactory2.rootLayout.addView(muteButton.view)
        LayoutRules.align(muteButton.view, bottomRight, LayoutAdjust(27))
      }
      val params = RelativeLayout.LayoutParams(-2, -2)
      // 10 and 11 are RelativeLayout.ALIGN_PARENT_TOP and ALIGN_PARENT_RIGHT, which pin the
      // wrap-content buttons row to the top-right corner.
      params.addRule(10)
      params.addRule(11)
      viewModelFactory2.rootLayout.addView(viewModelFactory2.buttonsLayout, params)
      LayoutRules.align(viewModelFactory2.buttonsLayout, Corner.TOP_RIGHT, AdViewAction(viewModelFactory2, 4))
      val received: Any?
      try {
        // The bridge is not needed after this point, so firstCapture is cleared before the last
        // suspension.
        firstCapture = null
        label = 4
        // Waits for the player to signal readiness. If receive throws, the channel is closed
        // before the exception is rethrown, so it is not left open.
        received = xIsFixed.receive(this)
      } catch (e: Throwable) {
        xIsFixed.close(null)
        throw e
      }
      if (received === suspended) {
        return suspended
      }
      // The received value is either null for success or an Exception describing a failed load.
      outcome = received
    } else {
      try {
        // When resumed at label 4, a failed resumption also closes the signal before rethrowing.
        ResultChecks.throwOnFailure(result)
      } catch (e: Throwable) {
        xIsFixed.close(null)
        throw e
      }
      outcome = result
    }

    try {
      // A non-null outcome is thrown from inside the try, so the catch closes the signal and
      // rethrows it. Only a null outcome reaches the close on the success path.
      val error = outcome as Exception?
      if (error != null) {
        throw error
      }
    } catch (e: Throwable) {
      xIsFixed.close(null)
      throw e
    }
    xIsFixed.close(null)

    // The overlay button is optional. When it is present, ViewModelFactory2 becomes its listener
    // and its view joins the top-right buttons row.
    if (overlayButton != null) {
      (overlayButton as OverlayButtonView).listener = viewModelFactory2
    }
    if (overlayButton != null) {
      viewModelFactory2.buttonsLayout.addView((overlayButton as OverlayButtonView).view)
    }
    val closeFactory = viewModelFactory2.closeControllerFactory
    // Seconds are converted to milliseconds and truncated. Example: 15.5 f gives 15500. The next
    // line raises anything below -1 to -1, so -5000 becomes -1.
    val durationMs = (viewModelFactory2.durationSeconds * 1000.0f).toLong()
    val fallback = -1L
    val boundedDuration = if (durationMs < -1L) -1L else durationMs
    // When closeButtonMode is NEVER, -100 is passed in place of the configured close delay.
    val closeDelay = if (yIsFixed.closeButtonMode != CloseMode.NEVER) yIsFixed.closeDelayMs else -100L
    viewModelFactory2.videoCloseController =
        closeFactory.create(context, boundedDuration, closeDelay, yIsFixed.closeSettings) as VideoCloseController
    val closeController = viewModelFactory2.videoCloseController
    closeController.listener = viewModelFactory2
    // With fullscreen enabled, the fullscreen button goes to the bottom-right of the root.
    // Otherwise the close controller's button is placed in the top-right buttons row.
    if (yIsFixed.fullscreenEnabled) {
      viewModelFactory2.rootLayout.addView(viewModelFactory2.fullscreenButton.fullscreenButtonView)
      LayoutRules.align(viewModelFactory2.fullscreenButton.fullscreenButtonView, bottomRight, AdViewAction(viewModelFactory2, 5))
    } else {
      viewModelFactory2.buttonsLayout.addView(closeController.closeButton)
    }
    val measurement = viewModelFactory2.measurement
    // Obstructions are registered only when a measurement session exists for measuredView. Each
    // overlaid control that is actually attached (fullscreen or close, overlay, mute) is reported
    // with its own numeric code.
    val session = measurement.sessionFor(viewModelFactory2.measuredView)
    if (session != null) {
      if (yIsFixed.fullscreenEnabled) {
        session.addObstruction(viewModelFactory2.fullscreenButton.fullscreenButtonView, 1)
      } else {
        session.addObstruction(viewModelFactory2.videoCloseController.closeButton, 2)
      }
      if (overlayButton != null) {
        session.addObstruction((overlayButton as OverlayButtonView).view, 4)
      }
      val muteButton = viewModelFactory2.muteButton
      if (muteButton != null) {
        session.addObstruction((muteButton as MuteButton).view, 1)
      }
    }
    val url = yDp.url
    val loadMs = (viewModelFactory2.durationSeconds * 1000.0f).toLong()
    // The same seconds-to-milliseconds value as above, with values below -1 replaced by the -1
    // fallback, is reported as the load duration for the VAST format.
    val loadDuration = if (loadMs >= -1L) loadMs else fallback
    (xDp as DefaultAdEventReporter).reportLoaded(AdFormat.VAST, url, loadDuration)
    // The player is marked loaded and READY only after the ready signal succeeded and every
    // control was attached. The root layout is the body's return value.
    viewModelFactory2.setLoaded(true)
    viewModelFactory2.setState(PlayerState.READY)
    return viewModelFactory2.rootLayout
  }

  /**
   * Builds a new instance with the same caseIndex, routing each capture to the constructor slot
   * its body reads. Cases that run with a receiver get value in firstCapture. Cases 4, 6, 9, 12 to
   * 21 ignore value: they copy the captures they use and drop the rest.
   */
  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    val captured = thirdCapture
    return when (caseIndex) {
      // Uses the four-argument constructor, so the collector stays in secondCapture, the flow in
      // thirdCapture and the receiver scope in firstCapture.
      0 -> MultiStepSuspendTask2(secondCapture as ValueCollector?, captured as ChannelBackedFlow?, completion, 0).apply {
        this.firstCapture = value
      }

      1 -> MultiStepSuspendTask2(captured as StoreEngine?, completion, 1).apply {
        this.firstCapture = value
      }

      2 -> MultiStepSuspendTask2(secondCapture as StoreEngine?, captured as TwoArgFunction?, completion, 2).apply {
        this.firstCapture = value
      }

      // The ScopedCollectBlock constructor swaps the order itself, so thirdCapture and
      // secondCapture are passed back in the order it expects.
      3 -> MultiStepSuspendTask2(captured as ScopedCollectBlock?, secondCapture as ValueCollector?, completion).apply {
        this.firstCapture = value
      }

      4 -> MultiStepSuspendTask2(firstCapture as TransactionHost?, secondCapture as TargetEntry?, captured as Long?, completion, 4)

      5 -> MultiStepSuspendTask2(secondCapture as TwoArgFunction?, captured as ResultListener?, completion, 5).apply {
        this.firstCapture = value
      }

      // Case 6 copies all three captures and ignores value, because its body reads no receiver.
      6 -> MultiStepSuspendTask2(firstCapture as MeasurementApi?, secondCapture as Uri?, captured as InputEvent?, completion, 6)

      7 -> MultiStepSuspendTask2(captured as File?, completion, 7).apply {
        this.firstCapture = value
      }

      8 -> MultiStepSuspendTask2(secondCapture as ConstraintSpec?, captured as NetworkConstraintController?, completion, 8).apply {
        this.firstCapture = value
      }

      9 -> MultiStepSuspendTask2(firstCapture as ErrorHolder?, secondCapture as IOException?, captured as BufferedQueue?, completion, 9)

      10 -> MultiStepSuspendTask2(secondCapture as LifecycleSource?, captured as SuspendBlock?, completion, 10).apply {
        this.firstCapture = value
      }

      11 -> MultiStepSuspendTask2(secondCapture as LifecycleSource?, captured as TwoArgFunction?, completion, 11).apply {
        this.firstCapture = value
      }

      12 -> MultiStepSuspendTask2(captured as VideoPlayerView?, completion, 12)

      13 -> MultiStepSuspendTask2(firstCapture as String?, secondCapture as ViewModelFactory2?, captured as String?, completion, 13)

      // firstCapture starts out null for case 14, because setupAdLayout uses it only to park the
      // bridge.
      14 -> MultiStepSuspendTask2(secondCapture as ViewModelFactory2?, captured as Context?, completion, 14)

      15 -> MultiStepSuspendTask2(firstCapture as ConstraintsTracker?, secondCapture as WorkEntry?, captured as ConstraintListener?, completion, 15)

      16 -> MultiStepSuspendTask2(firstCapture as WorkRunner?, secondCapture as BackgroundWorker?, captured as ForegroundNotifier?, completion, 16)

      17 -> MultiStepSuspendTask2(firstCapture as ConsentApiClient?, secondCapture as AtomicBoolean?, captured as HttpURLConnection?, completion, 17)

      18 -> MultiStepSuspendTask2(firstCapture as ConsentApiClient?, secondCapture as String?, captured as ByteArray?, completion, 18)

      19 -> MultiStepSuspendTask2(firstCapture as ConsentFoundation?, secondCapture as ConsentRequest?, captured as ConsentHandler?, completion, 19)

      20 -> MultiStepSuspendTask2(firstCapture as NoArgFunction?, secondCapture as CompletableSignal?, captured as String?, completion, 20)

      else -> MultiStepSuspendTask2(firstCapture as ConsentFoundation?, secondCapture as Context?, captured as String?, completion, 21)
    }
  }

  override fun invoke(value: Any?, continuation: Any?): Any? {
    // The fresh copy, not this instance, runs the body, so this instance keeps its label at 0 and
    // can be invoked again. The return value is either the body's result or COROUTINE_SUSPENDED.
    return (create(value, continuation as Continuation<*>) as MultiStepSuspendTask2).invokeSuspend(kotlin.Result.success(UnitResult.VALUE))
  }

  override fun invokeSuspend(resumedWith: kotlin.Result<Any?>): Any? {
    // A failed resumption becomes a failure value, so that each step's throwOnFailure call
    // rethrows it at the point where the body had suspended.
    val result = resumedWith.getOrElse { ResultKt.createFailure(it) }
    when (caseIndex) {
      0 -> {
        val unit = UnitResult.VALUE
        val suspended = SuspendState.COROUTINE_SUSPENDED
        when (label) {
          0 -> {
            ResultChecks.throwOnFailure(result)
            val scope = firstCapture as JobScope
            val collector = secondCapture as ValueCollector
            // The flow is turned into a channel that is produced within the receiver scope, and
            // every element of that channel is then emitted to the collector.
            val channel = (thirdCapture as ChannelBackedFlow).produceIn(scope)
            label = 1
            if (FlowEmission.emitAll(collector, channel, true, this) === suspended) {
              return suspended
            }
          }

          1 -> ResultChecks.throwOnFailure(result)

          else -> {
            StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        return unit
      }

      1 -> {
        val unit = UnitResult.VALUE
        // Case 1 reads the store's current state and emits it if it holds data, then keeps
        // forwarding later states through a flow built on the store's updates.
        val store = thirdCapture as StoreEngine
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val collector: ValueCollector
        val state: StoreState
        when (label) {
          0, 1 -> {
            val read: Any?
            if (label == 0) {
              ResultChecks.throwOnFailure(result)
              collector = firstCapture as ValueCollector
              firstCapture = collector
              label = 1
              // The first read runs StoreTask on the store scope's context. The collector is
              // parked in firstCapture beforehand, so it survives the suspension.
              read = CoroutineBuilders.withContext(store.scope.context(), StoreTask(store, null, 2), this)
              if (read === suspended) {
                return suspended
              }
            } else {
              collector = firstCapture as ValueCollector
              ResultChecks.throwOnFailure(result)
              read = result
            }
            state = read as StoreState
            // A data state is emitted first; the collector and the state are parked, because the
            // update flow below is filtered against that same state.
            if (state is StoreData) {
              firstCapture = collector
              secondCapture = state
              label = 2
              if (collector.emit(state.value, this) === suspended) {
                return suspended
              }
            } else {
              // After the read, an uninitialized state fails, a ReadFailure rethrows its stored
              // error, and a final state ends the body without collecting updates.
              if (state is UninitializedState) {
                StateErrors.fail("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                return null
              }
              if (state is ReadFailure) {
                throw state.error
              }
              if (state is FinalState) {
                return unit
              }
            }
          }

          2 -> {
            // Resumed after the emit, so both the emitted state and the collector come back from
            // the captures.
            state = secondCapture as StoreData
            collector = firstCapture as ValueCollector
            ResultChecks.throwOnFailure(result)
          }

          3 -> {
            ResultChecks.throwOnFailure(result)
            return unit
          }

          else -> {
            StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        val updates = store.stateHolder.updates as StateStream
        val initial = StoreTask(store, null, 0)
        // The pipeline starts from a StoreTask and the store's update stream. It is then passed
        // through further operators, a filter that takes the last emitted state, and a wrapper.
        // Finally CompletionLambda runs when collection ends.
        val started = FlowOperator(0, initial, updates)
        val mapped = FlowOperator(4, started, StateLambda(2, null, 0))
        val filtered = FlowOperator(3, mapped, StateCheck(state, null, 2))
        val wrapped = FlowWrapper(filtered, 1)
        val guarded = FinallyFlow(wrapped, CompletionLambda(store, null))
        // Both captures are cleared before the long-running collection, so the body does not keep
        // the old state or the collector reachable through this object.
        firstCapture = null
        secondCapture = null
        label = 3
        // A ThrowingCollector has its stored error thrown in place of a collection.
        if (collector is ThrowingCollector) {
          throw collector.error
        }
        if (guarded.collect(collector, this) === suspended) {
          return suspended
        }
        return unit
      }

      2 -> {
        val store = secondCapture as StoreEngine
        when (label) {
          0 -> {
            ResultChecks.throwOnFailure(result)
            val scope = firstCapture as JobScope
            val response = Deferreds.create()
            val currentState = store.stateHolder.currentState()
            // An update goes to the store's actor as a message. The message carries the transform,
            // a deferred response, the current state and the caller's coroutine context.
            val message = UpdateMessage(thirdCapture as TwoArgFunction, response, currentState, scope.context())
            val actor = store.actor
            val offered = (actor.queue as BufferedQueue).trySend(message)
            // A closed queue throws its close cause. When the channel was closed without a cause,
            // a ClosedSendException is thrown instead.
            if (offered is ClosedResult) {
              val cause = offered.cause
              throw cause ?: ClosedSendException("Channel was closed normally")
            }
            if (offered !is FailedResult) {
              // Only the first pending message starts the consumer.
              if (((actor.pendingCount as ValueBox).value as AtomicInteger).getAndIncrement() == 0) {
                CoroutineBuilders.launch(actor.scope as JobScope, null, null, ScopedTask(actor, null, 28), 3)
              }
              label = 1
              // The await result is returned directly. If it suspends, the awaited value arrives
              // later at label 1 and is returned there.
              return response.await(this)
            }
            // Any failed offer that is not closed ends at this check.
            StateErrors.fail("Check failed.")
          }

          1 -> {
            ResultChecks.throwOnFailure(result)
            return result
          }

          else -> StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
        }
        return null
      }

      3 -> {
        val suspended = SuspendState.COROUTINE_SUSPENDED
        when (label) {
          0 -> {
            ResultChecks.throwOnFailure(result)
            val scope = firstCapture as JobScope
            val block = thirdCapture as ScopedCollectBlock
            val collector = secondCapture as ValueCollector
            label = 1
            // Runs the stored block with the receiver scope and the collector. Only a failure in
            // its result matters afterwards.
            if (block.invoke(scope, collector, this) === suspended) {
              return suspended
            }
          }

          1 -> ResultChecks.throwOnFailure(result)

          else -> {
            StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        return UnitResult.VALUE
      }

      4 -> {
        when (label) {
          0 -> {
            ResultChecks.throwOnFailure(result)
            val executor = (firstCapture as TransactionHost).executor
            // The entry and the Long capture go into a CapturedTask. The host executor runs it
            // inside a WrappedTask, and its result is passed back unchanged at label 1.
            val task = CapturedTask(secondCapture as TargetEntry, thirdCapture as Long?, null, 1)
            label = 1
            return executor.execute(WrappedTask(task, null, 1), this)
          }

          1 -> {
            ResultChecks.throwOnFailure(result)
            return result
          }

          else -> {
            StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
      }

      5 -> {
        val listener = thirdCapture as ResultListener
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val started = label == 0
        if (started) {
          ResultChecks.throwOnFailure(result)
        } else if (label != 1) {
          StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
          return null
        }
        // The receiver scope is read only on the first run; a resumed run only needs the listener
        // and the result.
        val scope = if (started) firstCapture as JobScope? else null
        try {
          val value: Any?
          if (started) {
            val block = secondCapture as TwoArgFunction
            label = 1
            value = block.invoke(scope, this)
            if (value === suspended) {
              return suspended
            }
          } else {
            ResultChecks.throwOnFailure(result)
            value = result
          }
          // Exactly one of the three listener methods is called. Cancellation is matched before
          // the general Throwable, so cancellations reach onCancelled. The body returns Unit in
          // every case, so no exception escapes.
          listener.onSuccess(value)
        } catch (e: CancellationException) {
          listener.onCancelled()
        } catch (e: Throwable) {
          listener.onFailure(e)
        }
        return UnitResult.VALUE
      }

      6 -> {
        val suspended = SuspendState.COROUTINE_SUSPENDED
        when (label) {
          0 -> {
            ResultChecks.throwOnFailure(result)
            val client = (firstCapture as MeasurementApi).manager
            val uri = secondCapture as Uri
            val event = thirdCapture as InputEvent
            label = 1
            // Registers a source through the measurement manager for the URI and the triggering
            // input event. The body ends after that call completes.
            if (client.registerSource(uri, event, this) === suspended) {
              return suspended
            }
          }

          1 -> ResultChecks.throwOnFailure(result)

          else -> {
            StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        return UnitResult.VALUE
      }

      7 -> {
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val scope: ProducerScope
        val removal: WatchRemoval
        when (label) {
          0 -> {
            ResultChecks.throwOnFailure(result)
            scope = firstCapture as ProducerScope
            val file = thirdCapture as File
            val forwarder = FileEventForwarder(3, file, scope)
            // The path is canonicalized, so different File objects that point at the same
            // directory share one DirectoryWatcher entry.
            val path = file.parentFile.canonicalFile.path
            // The watcher map and listener list are changed under one shared lock, so two bodies
            // that watch the same directory cannot both create a watcher or both start it.
            synchronized(DirectoryWatcher.LOCK) {
              val watchers = DirectoryWatcher.WATCHERS
              var existing = watchers.get(path)
              if (existing == null) {
                existing = DirectoryWatcher(path)
                watchers.put(path, existing)
              }
              val watcher = existing as DirectoryWatcher
              watcher.listeners.add(forwarder)
              // The first listener of a directory starts the observer.
              if (watcher.listeners.size == 1) {
                watcher.startWatching()
              }
            }
            // The removal action is built before suspending, so that the same forwarder can later
            // be taken out of the same directory entry.
            removal = WatchRemoval(1, path, forwarder)
            firstCapture = scope
            secondCapture = removal
            label = 1
            // One Unit is sent as soon as the watch is registered, so the collector gets an
            // emission before any file change.
            if (scope.channel.send(UnitResult.VALUE, this) === suspended) {
              return suspended
            }
          }

          1 -> {
            removal = secondCapture as WatchRemoval
            scope = firstCapture as ProducerScope
            ResultChecks.throwOnFailure(result)
          }

          2 -> {
            ResultChecks.throwOnFailure(result)
            return UnitResult.VALUE
          }

          else -> {
            StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        // awaitClose keeps the producer open until it is cancelled or closed, and then runs
        // ClosingAction with the removal.
        val onClose = ClosingAction(removal, 8)
        firstCapture = null
        secondCapture = null
        label = 2
        if (ProducerAwait.awaitClose(scope, onClose, this) === suspended) {
          return suspended
        }
        return UnitResult.VALUE
      }

      8 -> {
        val unit = UnitResult.VALUE
        val tracker = thirdCapture as NetworkConstraintController
        val suspended = SuspendState.COROUTINE_SUSPENDED
        when (label) {
          0 -> {
            ResultChecks.throwOnFailure(result)
            val scope = firstCapture as ProducerScope
            // A spec without a network request closes the producer at once, with no callback
            // registered.
            val request: NetworkRequest? = (secondCapture as ConstraintSpec).networkRequest()
            if (request == null) {
              scope.close(null)
            } else {
              // The launched job and the producer scope are handed to the callback, which is then
              // registered with the connectivity manager.
              val timeoutJob = CoroutineBuilders.launch(scope, null, null, ScopedTask(tracker, scope, null, 14), 3)
              val callback = NetworkStateCallback(timeoutJob, scope)
              WorkLog.get().debug(NetworkConstraintTags.TAG, "NetworkRequestConstraintController register callback")
              tracker.connectivityManager.registerNetworkCallback(request, callback)
              val unregister = CallbackRemoval(4, tracker, callback)
              label = 1
              // The producer stays open until it closes, and CallbackRemoval then unregisters the
              // callback from the same tracker.
              if (ProducerAwait.awaitClose(scope, unregister, this) === suspended) {
                return suspended
              }
            }
          }

          1 -> ResultChecks.throwOnFailure(result)

          else -> {
            StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        return unit
      }

      9 -> {
        val unit = UnitResult.VALUE
        val suspended = SuspendState.COROUTINE_SUSPENDED
        when (label) {
          0 -> {
            ResultChecks.throwOnFailure(result)
            (firstCapture as ErrorHolder).error = secondCapture as IOException?
            val channel: SendQueue = thirdCapture as BufferedQueue
            label = 1
            if (channel.send(unit, this) === suspended) {
              return suspended
            }
          }

          1 -> ResultChecks.throwOnFailure(result)

          else -> {
            StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        return unit
      }

      10 -> {
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val gate: LifecycleGate
        when (label) {
          0 -> {
            ResultChecks.throwOnFailure(result)
            // The body requires a parent Job in its context and fails without one, because the
            // gate is tied to that job.
            val parentJob = (firstCapture as JobScope).context().get(JobKeys.JOB) as ParentJob?
            if (parentJob == null) {
              StateErrors.fail("when[State] methods should have a parent job")
              return null
            }
            val dispatcher = PausableDispatcher()
            gate = LifecycleGate(secondCapture as LifecycleSource, dispatcher.queue, parentJob)
            val value: Any?
            try {
              val block = thirdCapture as SuspendBlock
              // The gate is parked before the block runs, so that a resumed run can finish it.
              firstCapture = gate
              label = 1
              value = CoroutineBuilders.withContext(dispatcher, block, this)
            } catch (e: Throwable) {
              // The gate is finished on every path: when the block throws, after an immediate
              // result, and after a resumed result or failure.
              gate.finish()
              throw e
            }
            if (value === suspended) {
              return suspended
            }
            gate.finish()
            return value
          }

          1 -> {
            gate = firstCapture as LifecycleGate
            try {
              ResultChecks.throwOnFailure(result)
            } catch (e: Throwable) {
              gate.finish()
              throw e
            }
            gate.finish()
            return result
          }

          else -> {
            StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
      }

      11 -> {
        val suspended = SuspendState.COROUTINE_SUSPENDED
        when (label) {
          0 -> {
            ResultChecks.throwOnFailure(result)
            val scope = firstCapture as JobScope
            val defaultDispatcher = Dispatch.DEFAULT
            val mainImmediate = MainDispatchers.MAIN.immediate
            // LifecycleLaunchTask runs on the immediate main dispatcher with the lifecycle source,
            // the receiver scope and the block.
            val task = LifecycleLaunchTask(secondCapture as LifecycleSource, scope, thirdCapture as TwoArgFunction, null)
            label = 1
            if (CoroutineBuilders.withContext(mainImmediate, task, this) === suspended) {
              return suspended
            }
          }

          1 -> ResultChecks.throwOnFailure(result)

          else -> {
            StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        return UnitResult.VALUE
      }

      12 -> {
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val view: VideoPlayerView
        val tracker: EventTrackerApi
        val clicked: Any?
        when (label) {
          0 -> {
            ResultChecks.throwOnFailure(result)
            view = thirdCapture as VideoPlayerView
            val current = view.tracker
            // Without a tracker the click is ignored, and the body ends without suspending.
            if (current == null) {
              return UnitResult.VALUE
            }
            tracker = current
            firstCapture = view
            secondCapture = tracker
            label = 1
            // The view and the tracker are parked first, because checkClick may suspend and both
            // are used after it returns true.
            val checked = (tracker as EventTracker).checkClick(null, this)
            if (checked === suspended) {
              return suspended
            }
            clicked = checked
          }

          1 -> {
            tracker = secondCapture as EventTrackerApi
            view = firstCapture as VideoPlayerView
            ResultChecks.throwOnFailure(result)
            clicked = result
          }

          else -> {
            StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        // A confirmed click records CLICK and TIME_TO_CLICK at the player's current position. It
        // then posts a session event on the main thread, but only when a session with events
        // exists for the layers view.
        if (clicked as Boolean) {
          val player: ExoPlayer = view.exoPlayer
          val currentPosition = (player as PlayerEngine).currentPosition
          val eventTracker = tracker as EventTracker
          eventTracker.trackEvent(TrackingEvent.CLICK, currentPosition)
          val player1: ExoPlayer = view.exoPlayer
          eventTracker.trackEvent(TrackingEvent.TIME_TO_CLICK, (player1 as PlayerEngine).currentPosition)
          val measurement = view.measurement
          val layers = view.videoLayersController
          val session = measurement.sessionFor(layers.layersView)
          if (session != null && session.events != null) {
            MainThread.handler().post(SessionEventAction(session, 5))
          }
        }
        return UnitResult.VALUE
      }

      13 -> {
        // Dispatches one player event, whose name is in firstCapture and whose payload is the data
        // string. A null or unknown name does nothing. The four suspending handlers each set their
        // own label (1 to 4); on resume they only check for failure.
        val data = thirdCapture as String?
        val adView = secondCapture as ViewModelFactory2
        val actionQueue = adView.actionQueue
        val measurement = adView.measurement
        val suspended = SuspendState.COROUTINE_SUSPENDED
        when (label) {
          0 -> {
            ResultChecks.throwOnFailure(result)
            val event = firstCapture as String?
            if (event != null) {
              when (event) {
                "AdLoaded" -> {
                  // Label 3 is used for AdLoaded. Like labels 1, 2 and 4, it resumes into the
                  // shared failure check.
                  label = 3
                  if (adView.onAdLoaded(this) === suspended) {
                    return suspended
                  }
                }

                "AdPaused" -> {
                  adView.setState(PlayerState.PAUSED)
                  adView.setPlaying(false)
                  val tracker = adView.tracker
                  if (tracker != null) {
                    (tracker as EventTracker).trackEvent(TrackingEvent.PAUSE, adView.currentPositionMs)
                  }
                  val defaultDispatcher = Dispatch.DEFAULT
                  // Pause, time updates and completion each launch their own AdViewTask on the
                  // main dispatcher, so that part of the handling runs off this body.
                  CoroutineBuilders.launch(Scopes.scopeOf(MainDispatchers.MAIN), null, null, AdViewTask(adView, null, 3), 3)
                  val session = measurement.sessionFor(adView.measuredView)
                  if (session != null) {
                    MainThread.handler().post(SessionEventAction(session, 2))
                  }
                  adView.refreshState()
                }

                "AdImpression" -> {
                  // impressionSent lets only the first impression through; it queues the action
                  // and flushes the queue right away.
                  if (!adView.impressionSent) {
                    adView.impressionSent = true
                    actionQueue.pending.add(QueuedAction(AdViewAction(adView, 3)))
                    actionQueue.flush()
                  }
                }

                "AdVideoThirdQuartile" -> {
                  val tracker = adView.tracker
                  if (tracker != null) {
                    (tracker as EventTracker).trackEvent(TrackingEvent.THIRD_QUARTILE, adView.currentPositionMs)
                  }
                  val session = measurement.sessionFor(adView.measuredView)
                  if (session != null) {
                    MainThread.handler().post(SessionEventAction(session, 0))
                  }
                }

                "AdVideoMidpoint" -> {
                  val tracker = adView.tracker
                  if (tracker != null) {
                    (tracker as EventTracker).trackEvent(TrackingEvent.MIDPOINT, adView.currentPositionMs)
                  }
                  val session = measurement.sessionFor(adView.measuredView)
                  if (session != null) {
                    MainThread.handler().post(SessionEventAction(session, 10))
                  }
                }

                "sasCurrentTime" -> {
                  // The payload is taken as seconds. Example: "12.5" gives 12500 ms. An
                  // unparseable or null payload stores -1.
                  val seconds = NumberParsing.toFloatOrNull(data)
                  adView.currentPositionMs = if (seconds != null) (seconds * 1000.0f).toLong() else -1L
                  val defaultDispatcher = Dispatch.DEFAULT
                  CoroutineBuilders.launch(Scopes.scopeOf(MainDispatchers.MAIN), null, null, AdViewTask(adView, null, 2), 3)
                }

                "AdDurationChange" -> {
                  label = 1
                  if (adView.onDurationChange(data, this) === suspended) {
                    return suspended
                  }
                }

                "AdVideoComplete" -> {
                  val tracker = adView.tracker
                  if (tracker != null) {
                    (tracker as EventTracker).trackEvent(TrackingEvent.COMPLETE, adView.currentPositionMs)
                  }
                  adView.setState(PlayerState.COMPLETED)
                  adView.setPlaying(false)
                  val session = measurement.sessionFor(adView.measuredView)
                  if (session != null) {
                    MainThread.handler().post(SessionEventAction(session, 1))
                  }
                  val defaultDispatcher = Dispatch.DEFAULT
                  CoroutineBuilders.launch(Scopes.scopeOf(MainDispatchers.MAIN), null, null, AdViewTask(adView, null, 1), 3)
                  adView.refreshState()
                }

                "AdVolumeChange" -> {
                  // parseBoolean is true only for "true", in any letter case; null and any other
                  // text give false. The mute button, the queued action and the session volume (0
                  // for muted, 1 otherwise) all follow this value.
                  val muted = java.lang.Boolean.parseBoolean(data)
                  adView.muted = muted
                  val muteButton = adView.muteButton
                  if (muteButton != null) {
                    (muteButton as MuteButton).setMuted(muted)
                  }
                  actionQueue.pending.add(QueuedAction(AdViewAction(adView, 2)))
                  actionQueue.flush()
                  val session = measurement.sessionFor(adView.measuredView)
                  if (session != null) {
                    val volume = if (adView.muted) 0.0f else 1.0f
                    MainThread.handler().post(VolumeChangeAction(session, volume, 0))
                  }
                  adView.refreshState()
                }

                "AdVideoFirstQuartile" -> {
                  val tracker = adView.tracker
                  if (tracker != null) {
                    (tracker as EventTracker).trackEvent(TrackingEvent.FIRST_QUARTILE, adView.currentPositionMs)
                  }
                  val session = measurement.sessionFor(adView.measuredView)
                  if (session != null) {
                    MainThread.handler().post(SessionEventAction(session, 9))
                  }
                }

                "AdSkipped" -> {
                  // The skipped flag makes the close happen only once, and only through a tracker
                  // when one is present.
                  if (!adView.skipped) {
                    adView.skipped = true
                    val tracker = adView.tracker
                    if (tracker != null) {
                      (tracker as EventTracker).adViewController.closeAdView(true)
                    }
                  }
                }

                "AdError" -> {
                  label = 2
                  if (adView.onAdError(data, this) === suspended) {
                    return suspended
                  }
                }

                // Nothing to do when the ad starts.
                "AdStarted" -> {}

                "AdVideoStart" -> {
                  label = 4
                  if (adView.onVideoStart(this) === suspended) {
                    return suspended
                  }
                }

                "AdClickThru" -> {
                  // A blank payload is passed on as a null URL to the launched task.
                  val url = if (TextChecks.isBlank(data)) null else data
                  val defaultDispatcher = Dispatch.DEFAULT
                  CoroutineBuilders.launch(Scopes.scopeOf(MainDispatchers.MAIN), null, null, MultiTask(adView, url, null, 7), 3)
                }

                "AdPlaying" -> {
                  adView.setState(PlayerState.PLAYING)
                  adView.setPlaying(true)
                  val tracker = adView.tracker
                  if (tracker != null) {
                    (tracker as EventTracker).trackEvent(TrackingEvent.RESUME, adView.currentPositionMs)
                  }
                  val session = measurement.sessionFor(adView.measuredView)
                  if (session != null) {
                    MainThread.handler().post(SessionEventAction(session, 3))
                  }
                  adView.refreshState()
                }

                else -> {}
              }
            }
          }

          1, 2, 3, 4 -> ResultChecks.throwOnFailure(result)

          else -> {
            StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        return UnitResult.VALUE
      }

      14 -> return setupAdLayout(result)

      15 -> {
        val entry = secondCapture as WorkEntry
        val suspended = SuspendState.COROUTINE_SUSPENDED
        when (label) {
          0 -> {
            ResultChecks.throwOnFailure(result)
            // Collects the tracker's flow for this entry into a collector that reports to the
            // listener; the body ends when the flow completes.
            val flow = (firstCapture as ConstraintsTracker).track(entry)
            val collector = ConstraintCollector(2, thirdCapture as ConstraintListener, entry)
            label = 1
            if (flow.collect(collector, this) === suspended) {
              return suspended
            }
          }

          1 -> ResultChecks.throwOnFailure(result)

          else -> {
            StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        return UnitResult.VALUE
      }

      16 -> {
        val worker = secondCapture as BackgroundWorker
        val runner = firstCapture as WorkRunner
        val entry = runner.workEntry
        val suspended = SuspendState.COROUTINE_SUSPENDED
        when (label) {
          0 -> {
            ResultChecks.throwOnFailure(result)
            val appContext = runner.appContext
            val notifier = thirdCapture as ForegroundNotifier
            val executors = runner.taskExecutor
            // label is set to 1 before the optional foreground step. Without that step the body
            // falls straight through to starting the work.
            label = 1
            val foregroundTag = ForegroundTags.TAG
            var outcome: Any? = UnitResult.VALUE
            // Expedited work on older releases runs its foreground setup first.
            if (entry.expedited && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
              val executor = executors.serialExecutor as OrderedExecutor
              val done = CoroutineBuilders.withContext(
                  DispatcherAdapters.asDispatcher(executor),
                  MultiTask(worker, entry, notifier, appContext, null, 9),
                  this,
              )
              if (done === suspended) {
                outcome = done
              }
            }
            if (outcome === suspended) {
              return suspended
            }
          }

          1 -> ResultChecks.throwOnFailure(result)

          2 -> {
            ResultChecks.throwOnFailure(result)
            return result
          }

          else -> {
            StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        WorkLog.get().debug(WorkerRunning.TAG, "Starting work for " + entry.workerClassName)
        // The work is started and its result awaited at label 2. The awaited value, or the value
        // resumed with, is returned as the body's result.
        val future = worker.startWork()
        label = 2
        val value = WorkerRunning.awaitResult(future, worker, this)
        if (value !== suspended) {
          return value
        }
        return suspended
      }

      17 -> {
        val connection = thirdCapture as HttpURLConnection
        val suspended = SuspendState.COROUTINE_SUSPENDED
        when (label) {
          0 -> {
            ResultChecks.throwOnFailure(result)
            try {
              label = 1
              // Waits 12 seconds, which equals the 12000 ms read timeout set in case 18. Any
              // failure of the delay, including cancellation, disconnects the connection before it
              // is rethrown.
              if (Delays.delay(12000L, this) === suspended) {
                return suspended
              }
            } catch (e: Throwable) {
              connection.disconnect()
              throw e
            }
          }

          1 -> {
            try {
              ResultChecks.throwOnFailure(result)
            } catch (e: Throwable) {
              connection.disconnect()
              throw e
            }
          }

          else -> {
            StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        try {
          (secondCapture as AtomicBoolean).set(true)
        } catch (e: Throwable) {
          connection.disconnect()
          throw e
        }
        connection.disconnect()
        return UnitResult.VALUE
      }

      18 -> {
        val client = firstCapture as ConsentApiClient
        when (label) {
          0 -> {
            ResultChecks.throwOnFailure(result)
            val url = secondCapture as String
            // The request is a POST that sends and accepts protobuf and carries the client origin.
            // Connecting is limited to 4 seconds and reading to 12 seconds.
            val connection: URLConnection = URL(url).openConnection()
            val connection1 = connection as HttpURLConnection
            connection1.requestMethod = "POST"
            connection1.addRequestProperty("Content-Type", "application/x-protobuf")
            connection1.setRequestProperty("Accept", "application/x-protobuf")
            connection1.setRequestProperty("client-origin", client.clientOrigin)
            connection1.doOutput = true
            connection1.doInput = true
            connection1.connectTimeout = 4000
            connection1.readTimeout = 12000
            val timeoutFlag = AtomicBoolean(false)
            // A new timeout flag starts false for each request and goes to RequestTask with the
            // connection, body bytes and URL. Its result is returned directly or at label 1.
            val task = RequestTask(client, connection1, thirdCapture as ByteArray, secondCapture as String, timeoutFlag, null)
            label = 1
            return Scopes.withScope(task, this)
          }

          1 -> {
            ResultChecks.throwOnFailure(result)
            return result
          }

          else -> {
            StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
      }

      19 -> {
        val foundation = firstCapture as ConsentFoundation
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val loaded: Any?
        when (label) {
          0 -> {
            ResultChecks.throwOnFailure(result)
            val dispatcher = foundation.loadContext.value
            label = 1
            // The state is loaded on the foundation's load dispatcher, and the callback task later
            // runs on its separate callback dispatcher.
            val state = CoroutineBuilders.withContext(dispatcher, ConsentTask(foundation, null, 1), this)
            if (state === suspended) {
              return suspended
            }
            loaded = state
          }

          1 -> {
            ResultChecks.throwOnFailure(result)
            loaded = result
          }

          2 -> {
            ResultChecks.throwOnFailure(result)
            return UnitResult.VALUE
          }

          else -> {
            StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        val state = loaded as ConsentState
        val dispatcher = foundation.callbackContext.value
        // The loaded state, the request and the handler go together into one task. When it
        // completes, the body returns Unit at label 2.
        val task = CapturedTask(state, secondCapture as ConsentRequest, thirdCapture as ConsentHandler, null, 10)
        label = 2
        if (CoroutineBuilders.withContext(dispatcher, task, this) === suspended) {
          return suspended
        }
        return UnitResult.VALUE
      }

      20 -> {
        val suspended = SuspendState.COROUTINE_SUSPENDED
        when (label) {
          0 -> {
            ResultChecks.throwOnFailure(result)
            (firstCapture as NoArgFunction).invoke()
            val signal: AwaitableSignal = secondCapture as CompletableSignal
            label = 1
            if (signal.await(this) === suspended) {
              return suspended
            }
          }

          1 -> ResultChecks.throwOnFailure(result)

          else -> {
            StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        Tracer.d(
            "SecureTimeoutCallback",
            StringBuilderText.appendAndBuild(StringBuilder("Timer for `"), thirdCapture as String?, "` unlocked"),
        )
        return UnitResult.VALUE
      }

      else -> {
        val foundation = firstCapture as ConsentFoundation
        val suspended = SuspendState.COROUTINE_SUSPENDED
        // Initializes the CMP loader with the context and key. Loader exceptions of the
        // AppconsentExceptions type are reported unchanged; any other throwable is wrapped in
        // AppConsentOnError before it is reported.
        val started = label == 0
        if (started) {
          ResultChecks.throwOnFailure(result)
        } else if (label != 1) {
          StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
          return null
        }
        try {
          val initialized: Any?
          if (started) {
            val loader = foundation.cmpLoader.value
            val appContext = secondCapture as Context
            val appKey = thirdCapture as String
            label = 1
            initialized = loader.initialize(appContext, appKey, "6.4.3", this)
            if (initialized === suspended) {
              return suspended
            }
          } else {
            ResultChecks.throwOnFailure(result)
            initialized = result
          }
          // A true result registers both callbacks before start is called. A false result reports
          // a "not initialized" error, and start is not called.
          if (initialized as Boolean) {
            foundation.registerCallbacks(ConsentCallback(foundation, 1), ConsentCallback(foundation, 2))
            foundation.start()
          } else {
            val error = Throwable("CMP Loader not initialized")
            ConsentFoundation.notifyError(foundation, AppconsentExceptions.AppConsentOnError(error))
          }
        } catch (exceptions: AppconsentExceptions) {
          Tracer.d("FoundationAppconsentImpl", exceptions.message, exceptions)
          ConsentFoundation.notifyError(foundation, exceptions)
        } catch (e: Throwable) {
          val message = e.message
          // A throwable without a message is logged with the fallback text.
          Tracer.d("FoundationAppconsentImpl", message ?: "Error when trying to initialize loader", e)
          ConsentFoundation.notifyError(foundation, AppconsentExceptions.AppConsentOnError(e))
        }
        return UnitResult.VALUE
      }
    }
  }
}
