package evdarix.milibrisreader

import io.fenmelio.appconsent.core.web.WebViewEngine

/** The consent web view's bridge, holding the engine its pages run in. */
class WebBridge(val webViewEngine: WebViewEngine)
