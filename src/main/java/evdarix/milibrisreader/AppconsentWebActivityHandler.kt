/*
 * A FlowCollector whose behaviour is fixed by the mode given at construction, so each instance
 * serves one kind of flow value. Mode 0 takes consent events, 1 takes web UI states, 2 and 3 take
 * Boolean flags, 4 takes message strings, and any other mode takes modal-sheet URLs. Each value
 * acts on the held AppconsentWebActivity: finishing it, moving the WebView into its container,
 * toggling views, or passing work to its view model. A value of the wrong type for the mode fails
 * its cast with ClassCastException.
 */
package evdarix.milibrisreader

import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import io.fenmelio.appconsent.core.web.exceptions.CoreWebException
import io.fenmelio.appconsent.exceptions.AppconsentExceptions
import io.fenmelio.appconsent.tracer.Tracer
import io.fenmelio.appconsent.ui.web.AppconsentWebActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class AppconsentWebActivityHandler(
    private val activity: AppconsentWebActivity,
    private val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // Events are compared by equality, so any event other than the three matched below
                // passes through with no effect.
                val event = value as CmpEvent
                when {
                    event == CmpDisplayedEvent -> {
                        Tracer.d("AppconsentWebActivity", "collectCmpEvents :: Displayed (log only, no side effect)")
                    }
                    event == CmpNotDisplayedEvent -> {
                        Tracer.v("AppconsentWebActivity", "Callback received to inform WEBVIEW Not displayed activity")
                        // finish runs first because overridePendingTransition only affects the
                        // closing transition when it follows finish.
                        activity.finish()
                        // On API 34 and above the call is skipped, so (0, 0), which turns off the
                        // exit animation, only applies on older releases.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            activity.overridePendingTransition(0, 0)
                        }
                    }
                    event == CmpCloseEvent -> {
                        Tracer.v("AppconsentWebActivity", "Callback received to inform Close activity")
                        activity.finish()
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            activity.overridePendingTransition(0, 0)
                        }
                    }
                }
            }
            1 -> {
                val state = value as WebUiState
                when (state) {
                    is WebUiStateSuccess -> {
                        Tracer.v("AppconsentWebActivity", "uiState = Success")
                        // Move the WebView from its previous parent into the activity's container
                        val webView = state.webViewComponent
                        (webView.parent as? ViewGroup)?.removeView(webView)
                        webView.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                        )
                        webView.visibility = View.VISIBLE
                        // Clearing the container first keeps exactly one child, even when Success
                        // is emitted more than once.
                        activity.webContent.removeAllViews()
                        activity.webContent.addView(webView)
                        webView.requestLayout()
                        webView.requestFocus()
                        // The loader is hidden only after the WebView is attached, so the screen
                        // is never left blank between states.
                        activity.loadingIndicatorContainer.visibility = View.GONE
                    }
                    // Both pending values are matched by equality and only show the loader.
                    WebUiStatePending.loading, WebUiStatePending.uninitialized -> {
                        Tracer.v("AppconsentWebActivity", "uiState = Loading / Uninitialized")
                        activity.loadingIndicatorContainer.visibility = View.VISIBLE
                    }
                    is WebUiStateError -> {
                        val msg = state.msg
                        Tracer.e("AppconsentWebActivity", "uiState = Error — force close: $msg")
                        // The loader stays visible while the close request is handled.
                        activity.loadingIndicatorContainer.visibility = View.VISIBLE
                        // A renderer crash is wrapped as AppConsentWebviewError and activates the
                        // back dispatcher first. Any other error is wrapped as AppConsentOnError.
                        // Both paths end in onCmpClose.
                        if (msg is CoreWebException.RendererGoneException) {
                            activity.systemBackDispatcher.activate(activity)
                            val viewModel = activity.viewModel
                            val exception = AppconsentExceptions.AppConsentWebviewError(msg)
                            Tracer.d("AppconsentWebViewModel", ">> force CLose received from compose")
                            viewModel.onCmpClose(exception)
                        } else {
                            val viewModel = activity.viewModel
                            val exception = AppconsentExceptions.AppConsentOnError(msg)
                            Tracer.d("AppconsentWebViewModel", ">> force CLose received from compose")
                            viewModel.onCmpClose(exception)
                        }
                    }
                    else -> {}
                }
            }
            2 -> {
                val payload = value as Boolean
                activity.applySystemBarsPadding(payload)
            }
            3 -> {
                val payload = value as Boolean
                // true shows the overlay; false removes it from layout with GONE rather than
                // INVISIBLE.
                activity.cmpHiddenOverlay.visibility = if (payload) View.VISIBLE else View.GONE
            }
            4 -> {
                val payload = value as String
                // Empty messages are dropped. handleMessage runs in a new coroutine in
                // viewModelScope, so emit returns without waiting for it and the work is tied to
                // the view model's lifetime.
                if (payload.isNotEmpty()) {
                    val viewModel = activity.viewModel
                    viewModel.viewModelScope.launch {
                        viewModel.handleMessage(payload)
                    }
                }
            }
            else -> {
                val url = value as String
                // Whitespace-only input such as "  " trims to empty and hides the sheet. A null
                // modalSheetView makes either call do nothing.
                if (url.trim().isNotEmpty()) activity.modalSheetView?.show(url) else activity.modalSheetView?.hide()
            }
        }
    }
}
