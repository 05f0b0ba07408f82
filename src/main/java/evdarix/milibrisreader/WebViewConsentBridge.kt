package evdarix.milibrisreader

/**
 * Bridges the consent page's engine and the stored consent preferences.
 */
class WebViewConsentBridge(private val engine: io.fenmelio.appconsent.core.web.WebViewEngine, private val preferences: ConsentPreferences)
