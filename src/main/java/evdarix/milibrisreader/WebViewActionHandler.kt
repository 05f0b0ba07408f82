/*
 * Collects WebViewAction values and applies each one to the wrapped WebViewEngineImpl. InitDone
 * moves the engine to an initialized state or to a held legacy-migration state. Migration results
 * and close or dismiss actions reset the migration. A critical error stops the engine, sets an
 * error state and cancels the children of sdkJob. All other actions are only logged. Actions are
 * handled one at a time in the collecting coroutine.
 */
package evdarix.milibrisreader

import android.webkit.WebView
import io.fenmelio.appconsent.core.web.exceptions.CoreWebException
import io.fenmelio.appconsent.core.web.state.WebViewEngineState
import io.fenmelio.appconsent.tracer.Tracer
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.FlowCollector

internal class WebViewActionHandler(val engine: WebViewEngineImpl) : FlowCollector<WebViewAction> {
    override suspend fun emit(value: WebViewAction) {
        handleAction(value)
    }

    suspend fun handleAction(it: WebViewAction) {
        Tracer.d("WebViewEngineImpl", "Action received: $it")
        when (it) {
            is InitDone -> {
                // An engine that is already in error stays in error, so a late InitDone cannot
                // replace the error with an init state.
                if (engine.engineState.value is WebViewEngineState.Error) return

                // Init has finished, so secureInitJob is cancelled and cleared before the state
                // changes.
                engine.secureInitJob?.cancel()
                engine.secureInitJob = null
                Tracer.d("WebViewEngineImpl", "Cancelling secureInitJob from INIT DONE")
                val currentWebview: WebView? = engine.webView
                Tracer.d(
                    "WebViewEngineImpl",
                    "Current WebView instance when JS CMP_DONE: $currentWebview"
                )
                Tracer.d(
                    "WebViewEngineImpl",
                    "Legacy migration publish pending: ${engine.legacyMigrationPending}"
                )

                if (currentWebview != null) {
                    // A pending legacy migration is consumed only once. The flag is cleared, the
                    // state holds the WebView, and saveSharedPrefs is called with a block that
                    // publishes the migration for that same WebView.
                    if (engine.legacyMigrationPending) {
                        engine.engineState.value = WebViewEngineState.Init.LegacyMigrationPending(currentWebview)
                        Tracer.d("WebViewEngineImpl", "WebViewEngine held for legacy migration rebuild")
                        engine.legacyMigrationPending = false
                        engine.callJsFunction("saveSharedPrefs", webView = currentWebview) {
                            engine.publishLegacyMigration(currentWebview)
                        }
                    } else {
                        val initialized = WebViewEngineState.Init.Initialized(currentWebview)
                        Tracer.d("WebViewEngineImpl", "WebViewEngine INITIALIZED")
                        engine.engineState.value = initialized
                    }
                } else {
                    Tracer.e(
                        "WebViewEngineImpl",
                        "OnCmpInitDone received but currentWebview is NULL! => ${engine.webView}"
                    )
                    // Without a WebView the engine cannot continue. It is stopped and put in an
                    // error state, and the children of sdkJob are cancelled while sdkJob itself
                    // stays active.
                    engine.forceStopWebviewEngine()
                    engine.engineState.value = WebViewEngineState.Error(
                        CoreWebException.WebViewEngineException(RuntimeException("WebView instance lost during init"))
                    )
                    Tracer.d(
                        "WebViewEngineImpl",
                        "sdkJob.cancelChildren() from CmpCallback.OnCmpInitDone, due to currentWebview == null"
                    )
                    engine.sdkJob.cancelChildren()
                }
            }
            is LegacyMigrationSuccess -> {
                // Success and failure of the rebuild end the same way: the migration is reset and
                // the CMP is closed with null. Only the log message differs.
                engine.migration.reset()
                Tracer.d(
                    "WebViewEngineImpl",
                    "Legacy migration rebuild finished: `${it.message}`"
                )
                engine.onCmpClose(null)
            }
            is LegacyMigrationFailure -> {
                engine.migration.reset()
                Tracer.d(
                    "WebViewEngineImpl",
                    "Legacy migration rebuild failed: `${it.message}`"
                )
                engine.onCmpClose(null)
            }
            is CmpCloseAction, is CmpDismissAction -> {
                engine.migration.reset()
            }
            is CmpHideAction -> {
                Tracer.d("WebViewEngineImpl", "========== cmpHide (WebView stays VISIBLE; UI overlays a loader)")
            }
            is CriticalErrorAction -> {
                Tracer.e("WebViewEngineImpl", "A critical error has been raised from JS : ${it.error}")
                engine.forceStopWebviewEngine()
                val message = it.error.message
                engine.engineState.value = WebViewEngineState.Error(
                    if (message.contains("appkey", ignoreCase = true)) {
                        CoreWebException.AppkeyNotFoundException(message)
                    } else {
                        CoreWebException.WebViewEngineException(RuntimeException(message))
                    }
                )
                Tracer.d("WebViewEngineImpl", ">> sdkJob.cancelChildren()")
                engine.sdkJob.cancelChildren()
            }
            else -> Unit
        }
    }
}
