package evdarix.milibrisreader

/**
 * The consent page's WebView was shown.
 */
object WebViewShownAction : ConsentAction() {
    override fun toString(): String = "WebViewShownAction"
}
