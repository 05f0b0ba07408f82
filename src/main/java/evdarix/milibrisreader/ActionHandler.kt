/*
 * Handles emitted actions with one collector whose `kind` picks both the behaviour and the type
 * `state` is cast to. Kind 0 turns web view and consent-platform actions into subscriber
 * notifications on the foundation's lazy callback registry. Kind 1 starts a refresh, kind 2 feeds
 * a target event to a processor, and kind 3 navigates a view model to a string. Any other kind
 * injects SDK state into the consent web view by launching a script task. `kind` and `state` must
 * match: a mismatched pair fails with a ClassCastException on the first emit.
 */
package evdarix.milibrisreader

import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import io.fenmelio.appconsent.core.web.state.WebViewEngineState
import io.fenmelio.appconsent.exceptions.AppconsentExceptions
import io.fenmelio.appconsent.tracer.Tracer

/**
 * The pairs are: 0 with AppconsentFoundation, 1 with RefreshController, 2 with TargetProcessor, 3
 * with AppconsentWebViewModel, and anything else with CmpWebViewEngine.
 */
class ActionHandler(val state: Any, val kind: Int) : ActionCollector<Any?> {
    /**
     * The expected type of `value` also depends on `kind`, and kind 1 ignores it entirely.
     */
    override suspend fun emit(value: Any?) {
        val item = value
        when (kind) {
            0 -> {
                val foundation = state as AppconsentFoundation
                // The registry is lazy, so it is built on the first `.value` read in a branch that
                // notifies; branches that only log never touch it.
                val callbacks = foundation.lazyCallbackRegistry
                // The callback bridge carries the page's events: its close is the foundation's close action.
                val action = if (item is CmpClosed) ConsentClosedAction else item
                run {
                    // Every action is logged before dispatch, including those whose branch is
                    // empty and those that match no branch.
                    Tracer.d(
                        "FoundationAppconsentImpl",
                        "Action received: $action"
                    )
                    // The checks run in order with `is`, and the first match wins. Loaded, shown
                    // and ready actions do nothing beyond the log above, and an unmatched action
                    // is dropped silently.
                    if (action is WebViewLoadedAction) {
                    } else if (action is WebViewShownAction) {
                    } else if (action is CmpReadyAction) {
                    } else if (action is CmpShownAction) {
                        // Not handled here
                    } else if (action is ConsentReadyAction) {
                        callbacks.value.notifySubscribers(ConsentReady)
                    } else if (action is DeleteStateAction) {
                        // Delete-state only logs here; this branch clears no consent data.
                        Tracer.d(
                            "FoundationAppconsentImpl",
                            "OnDeleteState: local consent data already cleared by the JS gateway"
                        )
                    } else if (action is SdkErrorAction) {
                        // Unlike the other failures, an SDK error does not go to subscribers. It
                        // cancels the foundation through `cancelOnError`, wrapping a fixed message
                        // in a web view error.
                        AppconsentFoundation.cancelOnError(
                            foundation,
                            AppconsentExceptions.AppConsentWebviewError(Throwable("SDK JS ON ERROR"))
                        )
                    } else if (action is ConsentClosedAction) {
                        // Because `CmpClosed` was mapped to `ConsentClosedAction` above, both
                        // kinds of close end up here.
                        callbacks.value.notifySubscribers(ConsentClosed)
                    } else if (action is InitErrorAction) {
                        callbacks.value.notifySubscribers(
                            InitFailed((action as InitErrorAction).exception)
                        )
                    } else if (action is SaveErrorAction) {
                        callbacks.value.notifySubscribers(
                            SaveFailed((action as SaveErrorAction).exception)
                        )
                    } else if (action is ExternalIdsRequestAction) {
                        // This local `state` shadows the constructor property for the rest of this
                        // branch.
                        val state = foundation.lazyExternalIds.value.loadExternalIds()
                        if (state.isNotEmpty()) {
                            // The closed-callbacks are subscribed before `setExternalIds` runs, so
                            // they are already in place when the ids are set.
                            foundation.subscribeClosed(
                                FoundationSuccessCallback(foundation, 0),
                                FoundationErrorCallback(foundation, 0)
                            )
                            foundation.setExternalIds(state)
                        } else {
                            // With an empty list, `setExternalIds` is never called and subscribers
                            // get `NoExternalIds` instead.
                            callbacks.value.notifySubscribers(NoExternalIds)
                        }
                    } else if (action is ExternalIdsFailedAction) {
                        callbacks.value.notifySubscribers(
                            ExternalIdsFailed((action as ExternalIdsFailedAction).error)
                        )
                    } else if (action is RefuseAllDoneAction) {
                        // Each success maps to a `CallbackSucceeded` constant named for its
                        // operation. Each failure builds a `CallbackFailed` from the error alone,
                        // so the failure event itself does not name the operation.
                        callbacks.value.notifySubscribers(CallbackSucceeded.REFUSE_ALL)
                    } else if (action is RefuseAllFailedAction) {
                        callbacks.value.notifySubscribers(
                            CallbackFailed((action as RefuseAllFailedAction).error)
                        )
                    } else if (action is AcceptAllDoneAction) {
                        callbacks.value.notifySubscribers(CallbackSucceeded.ACCEPT_ALL)
                    } else if (action is AcceptAllFailedAction) {
                        callbacks.value.notifySubscribers(
                            CallbackFailed((action as AcceptAllFailedAction).error)
                        )
                    } else if (action is ConsentablesUpdatedAction) {
                        callbacks.value.notifySubscribers(CallbackSucceeded.UPDATE_CONSENTABLES)
                    } else if (action is ConsentablesUpdateFailedAction) {
                        callbacks.value.notifySubscribers(
                            CallbackFailed((action as ConsentablesUpdateFailedAction).error)
                        )
                    } else if (action is StacksUpdatedAction) {
                        callbacks.value.notifySubscribers(CallbackSucceeded.UPDATE_STACKS)
                    } else if (action is StacksUpdateFailedAction) {
                        callbacks.value.notifySubscribers(
                            CallbackFailed((action as StacksUpdateFailedAction).error)
                        )
                    } else if (action is ExtraUpdatedAction) {
                        // Extra updates use the no-argument `CallbackSucceeded` rather than a
                        // named constant.
                        callbacks.value.notifySubscribers(CallbackSucceeded())
                    } else if (action is ExtraUpdateFailedAction) {
                        callbacks.value.notifySubscribers(
                            CallbackFailed((action as ExtraUpdateFailedAction).error)
                        )
                    } else if (action is ConsentCheckDoneAction) {
                        callbacks.value.notifySubscribers(ConsentCheckSucceeded)
                    } else if (action is ConsentCheckFailedAction) {
                        callbacks.value.notifySubscribers(
                            ConsentCheckFailed((action as ConsentCheckFailedAction).error)
                        )
                    } else if (action is ConsentDataAction) {
                        callbacks.value.notifySubscribers(
                            ConsentDataReceived((action as ConsentDataAction).data)
                        )
                    } else if (action is ConsentDataFailedAction) {
                        callbacks.value.notifySubscribers(
                            ConsentDataFailed((action as ConsentDataFailedAction).error)
                        )
                    } else if (action is VendorsUpdatedAction) {
                        callbacks.value.notifySubscribers(CallbackSucceeded.UPDATE_VENDORS)
                    } else if (action is VendorsUpdateFailedAction) {
                        callbacks.value.notifySubscribers(
                            CallbackFailed((action as VendorsUpdateFailedAction).error)
                        )
                    } else if (action is SavePendingAction) {
                        // do nothing
                    } else if (action is SaveRejectedAction) {
                        // The rejection reason is wrapped in a save-failed exception and reported
                        // as `SaveFailed`, the same event type that `SaveErrorAction` produces.
                        val exception = AppconsentExceptions.AppConsentSaveFailedException(
                            (action as SaveRejectedAction).reason
                        )
                        callbacks.value.notifySubscribers(
                            SaveFailed(exception)
                        )
                    }
                }
            }
            1 -> {
                run {
                    val controller = state as RefreshController
                    // Refresh starts only when the current status is not `RefreshingStatus`, so
                    // emissions during a running refresh are ignored.
                    if (((controller.status.current()
                                ) is RefreshingStatus).not()
                    ) {
                        controller.refresh(true)
                    }
                }
            }
            2 -> run {
                val eventTarget = item as TargetEvent
                val processor = state as TargetProcessor
                // The event is stored before any pending reset runs. The flag is cleared first, so
                // later emissions do not reset again unless the flag is set anew.
                processor.currentEvent = eventTarget
                if (processor.resetPending) {
                    processor.resetPending = false
                    processor.reset()
                }
                // The target is processed by its id in the GENERAL scope after any reset has
                // finished.
                processor.process(eventTarget.target.id, ProcessScope.GENERAL)
                
            }
            3 -> run {
                // The value must be a non-null String, or the cast throws.
                val target = item as String
                (state as AppconsentWebViewModel).navigate(target)
                
            }
            else -> {
                // A null payload is only logged.
                val sdkData = item as SdkStatePayload?
                run {
                    Tracer.d("WebViewEngineImpl", "Action received: $sdkData")
                    if (sdkData != null) {
                        val engine = state as CmpWebViewEngine
                        val connectionUrl = sdkData.script
                        val sdkState = sdkData.data
                        // The engine state is read once; only `Init` carries the WebView to load
                        // into.
                        val engineState = engine.engineState.value
                        if (engineState is WebViewEngineState.Init) {
                            val webView: WebView = engineState.webView
                            Tracer.d("WebViewEngineImpl", "loadStateToCmp")
                            // The box holds the script as `Any`, so each read casts it back to
                            // String.
                            val code = SerializableBox()
                            code.value = StringConcat.build(';', "javascript:", connectionUrl)
                            // The placeholder token is swapped for the state data; for example, a
                            // script containing load('$$SFBX_DATA$$') with data abc becomes
                            // load('abc').
                            code.value = StringReplace.replace(code.value as String, "\$\$SFBX_DATA\$\$", sdkState)
                            // The script is loaded in a task on the engine's scope and IO
                            // dispatcher, so emit returns without waiting for it to run.
                            engine.coroutineScope.launch(
                                CoroutineContexts.plus(
                                    CoroutineLabel("loadStateToCmpCoroutineName"),
                                    engine.ioDispatcher
                                ),
                                block = EngineTask(webView, code.value as String, null, 6)
                            )
                        } else {
                            // When the engine is not in `Init`, the payload is dropped after this
                            // log and is not kept for a later attempt.
                            Tracer.d("WebViewEngineImpl", "WebView not initialized")
                        }
                        
                    }
                }
            }
        }
    }


    }
