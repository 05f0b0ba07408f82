/*
 * Hosts a consent web UI inside a modal sheet. onCreate sets up edge-to-edge drawing, inflates the
 * layout, attaches the dismiss, insets and back-press callbacks, and uses the intent extras to
 * pick the layer the presenter shows. On a fresh creation it also starts view model coroutines and
 * acts on the engine state read at that moment: it reports an error, starts engine init, or
 * subscribes view model callbacks on the notifier and publishes the ready web view. Touch dispatch
 * decides per gesture whether the sheet can be dragged, applySystemBarsPadding spreads the stored
 * insets over the content and the sheet, and four suspend extensions collect the view model flows.
 */
package io.fenmelio.appconsent.ui.web

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import fr.fentefen.lefigarov3.R
import io.fenmelio.appconsent.core.web.state.WebViewEngineState
import io.fenmelio.appconsent.tracer.Tracer
import kotlinx.coroutines.launch
import io.fenmelio.appconsent.ui.web.internal.view.AppconsentModalSheetView
import evdarix.milibrisreader.ActionEvent
import evdarix.milibrisreader.ConsentSheetListener
import evdarix.milibrisreader.ActivityStateHolder
import evdarix.milibrisreader.AppconsentBackPressCallback
import evdarix.milibrisreader.AppconsentNotifier
import evdarix.milibrisreader.AppconsentWebActivityCoroutine
import evdarix.milibrisreader.AppconsentWebActivityHandler
import evdarix.milibrisreader.AppconsentWebViewModel
import evdarix.milibrisreader.CloseEvent
import evdarix.milibrisreader.DispatchCallable
import evdarix.milibrisreader.DisplayedEvent
import evdarix.milibrisreader.WebUiStateError
import evdarix.milibrisreader.ForwardingLambda
import evdarix.milibrisreader.InsetsControllerApi30
import evdarix.milibrisreader.InsetsControllerApi35
import evdarix.milibrisreader.InsetsControllerImpl
import evdarix.milibrisreader.InsetsControllerLegacy
import evdarix.milibrisreader.WindowInsetsCompat
import evdarix.milibrisreader.KeyboardController
import evdarix.milibrisreader.LifecycleScopes
import evdarix.milibrisreader.WebUiStatePending
import evdarix.milibrisreader.MapFactory
import evdarix.milibrisreader.WebUiStateSuccess
import evdarix.milibrisreader.StateEvent
import evdarix.milibrisreader.SwitchLambda
import evdarix.milibrisreader.SystemBackDispatcher
import evdarix.milibrisreader.SystemBarLambda
import evdarix.milibrisreader.ViewInsets
import evdarix.milibrisreader.ViewModelCoroutine
import evdarix.milibrisreader.ViewModelInitializer
import evdarix.milibrisreader.ViewModelScopes
import evdarix.milibrisreader.WebViewEngineCoroutine

/**
 * Activity hosting the AppConsent CMP web UI inside a modal sheet.
 */
public class AppconsentWebActivity : androidx.activity.ComponentActivity() {

    // -------------------------------------------------------------------------
    // Companion
    // -------------------------------------------------------------------------

    public companion object {
        @JvmField public val DEFAULT_VALUE: Int = 0
    }

    // -------------------------------------------------------------------------
    // View references
    // -------------------------------------------------------------------------

    /** Root layout; receives the window insets listener. */
    public lateinit var rootView: View

    /** Container of the CMP web content; padded by the system bar insets. */
    public lateinit var webContent: FrameLayout

    /** Container of the loading indicator. */
    public lateinit var loadingIndicatorContainer: View

    /** Overlay view shown over the content while the CMP is hidden. */
    public lateinit var cmpHiddenOverlay: View

    /**
     * Modal sheet hosting the CMP.
     *
     * Null until setContentView() inflates the layout. Non-null afterwards.
     */
    @JvmField internal var modalSheetView: AppconsentModalSheetView? = null

    /** Set when the activity was started without an explicit layer extra. */
    @JvmField public var layer1Default: Boolean = false

    // -------------------------------------------------------------------------
    // ViewModel
    // -------------------------------------------------------------------------

    /** Created lazily on first access. */
    internal val viewModel: AppconsentWebViewModel by lazy(ViewModelInitializer(this, 0))

    /**
     * Created together with the activity, so each activity instance gets its own holder.
     */
    @JvmField public val stateHolder: ActivityStateHolder = ActivityStateHolder()

    /** Takes over back presses once the CMP's web renderer is gone. */
    @JvmField public val systemBackDispatcher: SystemBackDispatcher = SystemBackDispatcher()

    /** Window insets read by [applySystemBarsPadding]; null until known. */
    @JvmField public var windowInsetsHolder: WindowInsetsCompat? = null

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        // Draw edge to edge with transparent, automatically styled system bars.
        val detectDarkMode = SystemBarLambda.DETECT_DARK_MODE
        // The first style applies to the status bar and the second to the navigation bar. Both use
        // scrim colours of 0 for light and dark mode, so the two bars are styled the same way.
        enableEdgeToEdge(
            SystemBarStyle.auto(0, 0, detectDarkMode),
            SystemBarStyle.auto(0, 0, detectDarkMode),
        )
        // Edge-to-edge is set up before this call, so the window is configured before the
        // superclass creation runs.
        super.onCreate(savedInstanceState)

        // Disable the activity open and close transitions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // overrideActivityTransition exists only from API 34, which is why the version check
            // is needed. Enter and exit animation ids of 0 mean no animation for both open and
            // close.
            overrideActivityTransition(android.app.Activity.OVERRIDE_TRANSITION_OPEN, 0, 0)
            overrideActivityTransition(android.app.Activity.OVERRIDE_TRANSITION_CLOSE, 0, 0)
        }
        // The layout must be inflated before the findViewById calls below. Until then the lateinit
        // view fields are unassigned, and reading one would throw.
        setContentView(R.layout.activity_appconsent_ui_web)
        rootView = findViewById(R.id.appconsent_ui_web_root)
        webContent = findViewById(R.id.appconsent_ui_web_content)
        loadingIndicatorContainer = findViewById(R.id.appconsent_ui_web_loading_indicator_container)
        cmpHiddenOverlay = findViewById(R.id.appconsent_ui_web_cmp_hidden_overlay)
        val sheetView: AppconsentModalSheetView = findViewById(R.id.appconsent_ui_web_modal_sheet_view)
        // This field stays null until this assignment, so dispatchTouchEvent and
        // applySystemBarsPadding guard against null before using it.
        modalSheetView = sheetView
        sheetView.setOnDismissListener(ConsentSheetListener(this))

        // Only the night bits of uiMode are compared. Undefined or "no" night mode both count as
        // not dark.
        val isDarkMode = (resources.configuration.uiMode and
            android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
            android.content.res.Configuration.UI_MODE_NIGHT_YES

        // Light system bar icons unless night mode is on.
        val keyboardController = KeyboardController(window.decorView)
        val sdkInt = Build.VERSION.SDK_INT
        // Picks one controller by API level: 35 and up, 30 to 34, or below 30. All three wrap the
        // same window and the same keyboard controller built on the decor view.
        val insetsController: InsetsControllerImpl = if (sdkInt >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            InsetsControllerApi35(window, keyboardController)
        } else if (sdkInt >= Build.VERSION_CODES.R) {
            InsetsControllerApi30(window, keyboardController)
        } else {
            InsetsControllerLegacy(window, keyboardController)
        }
        // Both calls pass !isDarkMode. In day mode both bars get the light appearance; in night
        // mode neither does.
        insetsController.setLightStatusBars(!isDarkMode)
        insetsController.setLightNavigationBars(!isDarkMode)

        // A null bundle means a first creation, not a recreation after a configuration change or
        // process restore. The presenter calls and the view model setup below run only in that
        // case, so a rotation does not trigger the display again.
        val isFreshCreation = savedInstanceState == null
        ViewInsets.setOnApplyInsetsListener(rootView, ConsentSheetListener(this))
        // Unlike the presenter and view model work below, this coroutine is launched on every
        // creation, including recreations.
        LifecycleScopes.of(this).launch { AppconsentWebActivityCoroutine(this@AppconsentWebActivity, 6).run() }

        // A missing intent or a missing extra both give false, because of the comparison with
        // true.
        val isNeedToCallHello = intent?.getBooleanExtra("isNeedToCallHello", false) == true

        // Only the presence of an extra is checked, not its value, and layer1 is tested first. For
        // example, an intent carrying both layer1 and layer2 leads to presentIntroForced.
        when {
            intent?.hasExtra("layer1") == true -> {
                if (isFreshCreation) {
                    val deliverUseCase = viewModel.settings
                    Tracer.d("DeliverUseCaseImpl", "presentIntroForced")
                    Tracer.d("DeliverUseCaseImpl", "CFU response : $isNeedToCallHello")
                    // Forwards the isNeedToCallHello extra. The other two branches never read it.
                    deliverUseCase.presenter.presentIntroForced(isNeedToCallHello)
                }
            }
            intent?.hasExtra("layer2") == true -> {
                if (isFreshCreation) {
                    val deliverUseCase = viewModel.settings
                    Tracer.d("DeliverUseCaseImpl", "presentSettings")
                    deliverUseCase.presenter.displayLayer2()
                }
            }
            else -> {
                // Set on every creation that reaches this branch, including recreations, while the
                // presenter call runs only on a fresh creation.
                layer1Default = true
                if (isFreshCreation) {
                    val deliverUseCase = viewModel.settings
                    Tracer.d("DeliverUseCaseImpl", "presentIntro")
                    Tracer.d("DeliverUseCaseImpl", "CFU response : false")
                    // The default path always passes false here, matching the logged response.
                    deliverUseCase.presenter.displayLayer1(false)
                }
            }
        }

        // Handle back presses in the CMP.
        onBackPressedDispatcher.addCallback(this, AppconsentBackPressCallback(this))

        Tracer.v("AppconsentWebActivity", "AppconsentWebActivity = $this, isFirstCreation = $isFreshCreation")
        // View model wiring happens only once per fresh creation, so a recreated activity keeps
        // the view model's existing subscriptions and state.
        if (isFreshCreation) {
            val model = viewModel
            val notifier = model.notifier
            val uiState = model.loadingState
            // The engine state is read once. Any change after this point is not handled by the
            // when block below.
            val engineState = model.engine.webViewEngineState.value
            // Both coroutines run on the view model's scope and are launched before the engine
            // state is acted on, whatever that state is.
            ViewModelScopes.of(model).launch(block = ViewModelCoroutine(model, null, 2))
            ViewModelScopes.of(model).launch { WebViewEngineCoroutine.EngineException(model)() }
            when (engineState) {
                is WebViewEngineState.Error -> {
                    Tracer.d("AppconsentWebViewModel", ">> StopTTFCINACP")
                    // The ttfc job is cancelled and cleared in the Error and Initialized branches,
                    // but not in the branches that start engine init.
                    model.ttfcJob?.cancel(null)
                    model.ttfcJob = null
                    // The error carried by the engine state becomes the loading state value.
                    uiState.value = WebUiStateError(engineState.error)
                }
                is WebViewEngineState.Init.PartiallyInitialized,
                is WebViewEngineState.Init.LegacyMigrationPending -> {
                    // Both pending-init states call initEngine again and switch the UI to the
                    // loading pending state.
                    model.initEngine()
                    uiState.value = WebUiStatePending.loading
                }
                is WebViewEngineState.Init.Initialized -> {
                    Tracer.d("AppconsentWebViewModel", ">> StopTTFCINACP")
                    model.ttfcJob?.cancel(null)
                    model.ttfcJob = null

                    // Callbacks are registered per event type under the view model's tag.
                    if (model.isCloseFired) {
                        // Once close has fired, isCloseFired stops a new onCmpClose callback from
                        // being registered on later fresh creations.
                        Tracer.d(
                            "AppconsentWebViewModel",
                            "registerOnCmpClose :: skip resubscribe, close already fired once"
                        )
                    } else {
                        Tracer.d("AppconsentWebViewModel", "registerOnCmpClose :: subscribe to onCmpClosed")
                        // Subscribers are kept in a map per event class, and each inner map is
                        // created on first use. The inner map is keyed by the view model's tag, so
                        // putting with the same tag replaces any earlier callback. That leaves at
                        // most one callback per event type for this tag.
                        notifier.subscribers
                            .getOrPut(CloseEvent::class.java) { MapFactory.create() }
                            .put("AppconsentWebViewModel") { model.onCmpClose(null) }
                        AppconsentNotifier.log("## subscribe : registered callback")
                        AppconsentNotifier.log("<< subscribe")
                    }
                    if (model.isDisplayedFired) {
                        Tracer.d(
                            "AppconsentWebViewModel",
                            "registerOnCmpDisplayed :: skip resubscribe, onDisplayed already fired once"
                        )
                    } else {
                        Tracer.d("AppconsentWebViewModel", "registerOnCmpDisplayed :: subscribe to onCmpDisplayed")
                        // The displayed callback reaches the view model through DispatchCallable,
                        // wrapped twice by ForwardingLambda before it is stored.
                        val onCmpDisplayed = ForwardingLambda(DispatchCallable(model, 0), 7)
                        notifier.subscribers
                            .getOrPut(DisplayedEvent::class.java) { MapFactory.create() }
                            .put("AppconsentWebViewModel", ForwardingLambda(onCmpDisplayed, 6))
                        AppconsentNotifier.log("## subscribe : registered callback")
                        AppconsentNotifier.log("<< subscribe")
                    }
                    // The State and Action subscriptions have no fired-once guard. They are put
                    // again on every fresh creation that reaches this branch, each replacing the
                    // previous callback under the same tag.
                    val stateCallback = SwitchLambda(model, 18)
                    val subscribers = notifier.subscribers
                    val stateListener = SwitchLambda(stateCallback, 7)
                    subscribers
                        .getOrPut(StateEvent::class.java) { MapFactory.create() }
                        .put("AppconsentWebViewModel", SwitchLambda(stateListener, 3) as (Any) -> Unit)
                    AppconsentNotifier.log("## subscribe : registered callback")
                    AppconsentNotifier.log("<< subscribe")
                    val actionListener = SwitchLambda(DispatchCallable(model, 1), 2)
                    subscribers
                        .getOrPut(ActionEvent::class.java) { MapFactory.create() }
                        .put("AppconsentWebViewModel", SwitchLambda(actionListener, 1) as (Any) -> Unit)
                    AppconsentNotifier.log("## subscribe : registered callback")
                    AppconsentNotifier.log("<< subscribe")
                    // The success state carries the engine's web view and is set only after all
                    // subscriptions are in place.
                    uiState.value = WebUiStateSuccess(engineState.webView)
                }
                // An engine that is not initialized yet gets initEngine called, and the UI shows
                // the uninitialized pending state instead of the loading one.
                WebViewEngineState.Uninitialized -> {
                    model.initEngine()
                    uiState.value = WebUiStatePending.uninitialized
                }
                else -> {}
            }
        }
    }

    /**
     * On touch down, lets the sheet be dragged only when the touch starts on the sheet
     * outside the web view container.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Before the layout is inflated the sheet view is null, and the event passes straight to
        // the superclass.
        val view = modalSheetView
        if (view != null) {
            val webViewContainerBounds = view.webViewContainerBounds
            val sheetCardBounds = view.sheetCardBounds
            // Draggability is decided only on ACTION_DOWN, so the decision holds for the whole
            // gesture until the next down.
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                val behavior = view.sheetBehavior
                // Starts as false, so every down that misses the sheet card, or lands while the
                // sheet is hidden, turns dragging off.
                var draggable = false
                // getGlobalVisibleRect fills sheetCardBounds with screen coordinates and returns
                // false when no part of the sheet is visible.
                if (view.visibility == View.VISIBLE && view.sheet.getGlobalVisibleRect(sheetCardBounds)) {
                    // Raw coordinates are screen coordinates, the same space as the global
                    // rectangles they are compared with.
                    val x = event.rawX.toInt()
                    val y = event.rawY.toInt()
                    val insideWebViewContainer = view.webViewContainer.getGlobalVisibleRect(webViewContainerBounds) &&
                        webViewContainerBounds.contains(x, y)
                    // Example: sheet card at y 800 to 2200 and web view container at y 950 to
                    // 2200. A down at y 850 makes the sheet draggable; a down at y 1000 does not.
                    if (sheetCardBounds.contains(x, y) && !insideWebViewContainer) {
                        draggable = true
                    }
                }
                behavior.isDraggable = draggable
            }
        }
        // The event is always passed on and is never consumed here, so the web view still gets its
        // touches.
        return super.dispatchTouchEvent(event)
    }

    /**
     * Pads the web content with the system bar insets; with an illustration the top inset is left out.
     * Also applies the side insets as margins and the bottom inset as padding inside the modal sheet.
     */
    public fun applySystemBarsPadding(hasIllustrationEnabled: Boolean) {
        // Does nothing until insets have been stored.
        val insetsSnapshot = windowInsetsHolder ?: return
        // System bar insets
        val insets = insetsSnapshot.impl.getInsets(519)
        val top = insets.top
        val bottom = insets.bottom
        val right = insets.right
        val left = insets.left
        val sheetView = modalSheetView
        if (sheetView != null) {
            val sheetFrame = sheetView.sheet
            // The cast assumes the sheet's parent uses margin layout params and throws otherwise.
            val params = sheetFrame.layoutParams as ViewGroup.MarginLayoutParams
            // Only the side insets become margins on the sheet. Its top is left alone, and the
            // bottom inset goes in as padding of the web view container, which keeps that
            // container's other padding.
            params.leftMargin = left
            params.rightMargin = right
            sheetFrame.layoutParams = params
            val contentContainer = sheetView.webViewContainer
            contentContainer.setPadding(
                contentContainer.paddingLeft,
                contentContainer.paddingTop,
                contentContainer.paddingRight,
                bottom
            )
        }
        // Example: insets left 0, top 63, right 0, bottom 48. With an illustration the content
        // padding is (0, 0, 0, 48); without one it is (0, 63, 0, 48).
        if (hasIllustrationEnabled) {
            Tracer.d(
                "AppconsentWebActivity",
                "hasIllustrationEnabled true => nav + side bars padding " +
                    "left: `$left`, " + "right: `$right`, " + "bottom: `$bottom`"
            )
            webContent.setPadding(left, 0, right, bottom)
            return
        }
        Tracer.d(
            "AppconsentWebActivity",
            "hasIllustrationEnabled false => all system bars padding " +
                "left: `$left`, " + "top: `$top`, " + "right: `$right`, " + "bottom: `$bottom`"
        )
        webContent.setPadding(left, top, right, bottom)
    }

    /**
     * Called when an intent is delivered while the activity is already alive.
     *
     * The CMP display is not triggered again; the running instance is reused.
     */
    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        // The extras are only logged. setIntent is not called, so the intent property still
        // returns the one the activity was created with.
        val hasLayer1 = newIntent.hasExtra("layer1")
        val hasLayer2 = newIntent.hasExtra("layer2")
        Tracer.d(
            "AppconsentWebActivity",
            "onNewIntent received while CMP instance already alive — " +
                "existing instance reused (no new display trigger), " +
                "extras: layer1=$hasLayer1, layer2=$hasLayer2"
        )
    }

    override fun onDestroy() {
        Tracer.d("AppconsentWebActivity", ">> onDestroy")

        // The sheet's web view is destroyed before super.onDestroy runs.
        modalSheetView?.destroyWebView()

        super.onDestroy()

        Tracer.d("AppconsentWebActivity", "<< onDestroy")
    }

    /**
     * Only logs around the superclass call; no state changes on stop.
     */
    override fun onStop() {
        Tracer.d("AppconsentWebActivity", ">> onStop")

        super.onStop()

        Tracer.d("AppconsentWebActivity", "<< onStop")
    }
}

/**
 * Suspends while collecting, until the flow completes or the calling coroutine is cancelled. Every
 * close emission goes to the handler. Reading viewModel here creates it lazily if nothing has done
 * so yet.
 */
suspend fun AppconsentWebActivity.collectCloseFlow() {
    viewModel.closeFlow.flow.collect(AppconsentWebActivityHandler(this, 2))
}

/**
 * Collects error emissions the same way as the close flow, through its own handler.
 */
suspend fun AppconsentWebActivity.collectErrorFlow() {
    viewModel.errorFlow.flow.collect(AppconsentWebActivityHandler(this, 3))
}

/**
 * Collects loading emissions, each passed to a handler built for this activity.
 */
suspend fun AppconsentWebActivity.collectLoadingFlow() {
    viewModel.loadingFlow.flow.collect(AppconsentWebActivityHandler(this, 1))
}

/**
 * Collects the state view flow, with every emission going to this activity's handler.
 */
suspend fun AppconsentWebActivity.collectStateView() {
    viewModel.stateView.flow.collect(AppconsentWebActivityHandler(this, 5))
}
