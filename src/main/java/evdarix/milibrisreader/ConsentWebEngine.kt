package evdarix.milibrisreader

/**
 * The consent screen's web view engine.
 */
typealias ConsentWebEngine = WebViewEngineImpl
