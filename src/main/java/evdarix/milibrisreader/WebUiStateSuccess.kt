package evdarix.milibrisreader

import android.webkit.WebView

/**
 * The consent page is ready; the activity shows [webViewComponent].
 */
class WebUiStateSuccess(val webViewComponent: WebView) : WebUiState()
