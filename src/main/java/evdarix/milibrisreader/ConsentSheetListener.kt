package evdarix.milibrisreader

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import io.fenmelio.appconsent.ui.web.AppconsentWebActivity
import kotlinx.coroutines.launch

/**
 * Listener of the consent screen: a dismissed sheet clears its vendor page, as Back does, so the
 * same link opens it again; new window insets are kept for the system bar padding.
 */
class ConsentSheetListener(private val activity: AppconsentWebActivity) :
    OnDismissListener, OnApplyWindowInsetsListener {

    override fun onDismiss() {
        ViewModelScopes.of(activity.viewModel).launch { WebViewEngineCoroutine.EmissionTimeout(activity.viewModel)() }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        activity.windowInsetsHolder = evdarix.milibrisreader.WindowInsetsCompat.forView(insets.toWindowInsets(), view)
        return insets
    }
}

/** The consent screen's sheet and insets listener, under the name the screen imports. */
fun ActivityListener(activity: AppconsentWebActivity): ConsentSheetListener = ConsentSheetListener(activity)
