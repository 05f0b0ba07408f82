package evdarix.milibrisreader

/**
 * The consent page finished loading in its WebView.
 */
object WebViewLoadedAction : ConsentAction() {
    override fun toString(): String = "WebViewLoadedAction"
}
