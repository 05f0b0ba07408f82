/*
 * Decides what a back press does on the consent web screen. While the modal sheet is open, back
 * walks the sheet's web view history, and when there is no history it runs an EmissionTimeout step
 * on the view model's scope. Otherwise it closes the consent UI, unless layer1Default is set. The
 * callback starts enabled and disables itself only on that close path.
 */
package evdarix.milibrisreader

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.fenmelio.appconsent.tracer.Tracer
import io.fenmelio.appconsent.ui.web.AppconsentWebActivity
import kotlinx.coroutines.launch

class AppconsentBackPressCallback(
    private val activity: AppconsentWebActivity,
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        Tracer.v("AppconsentWebActivity", ">> handleOnBackPressed")

        val sheetView = activity.modalSheetView
        // The sheet counts as open only when it is visible and its behavior is not STATE_HIDDEN. A
        // null modalSheetView or sheet makes the safe call yield null, which goes to the close
        // branch.
        if (sheetView?.sheet?.visibility == View.VISIBLE && sheetView.sheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
            val webView = sheetView.webView
            if (webView?.canGoBack() == true) {
                webView.goBack()
            } else {
                val viewModel = activity.viewModel
                // EmissionTimeout is built for this view model and invoked inside viewModelScope,
                // so the coroutine is tied to the view model's lifetime rather than the
                // activity's.
                viewModel.viewModelScope.launch { WebViewEngineCoroutine.EmissionTimeout(viewModel)() }
            }
        } else {
            // When layer1Default is set, back is consumed without closing and the callback stays enabled.
            if (!activity.layer1Default) {
                // Once disabled, the dispatcher skips this callback, so later back presses go to
                // other callbacks or the default handling.
                isEnabled = false
                val viewModel = activity.viewModel
                Tracer.d("AppconsentWebViewModel", ">> force CLose received from compose")
                viewModel.onCmpClose(null)
                Tracer.v("AppconsentWebActivity", ":: handleOnBackPressed :: onBackPressed CALLED")
            }
            Tracer.v("AppconsentWebActivity", ":: handleOnBackPressed :: isMandatory => ${activity.layer1Default}")
        }
    }
}
