package evdarix.milibrisreader

/**
 * The use case that passes consent preferences to the web view engine, registered by the
 * business module: [WebViewConsentBridge].
 */
typealias ServiceUseCase2 = WebViewConsentBridge
