package evdarix.milibrisreader

/**
 * The engine that runs the consent page in a WebView and pushes the SDK state to it.
 */
typealias CmpWebViewEngine = WebViewEngineImpl
