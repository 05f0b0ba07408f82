package io.fenmelio.appconsent.core.web.state

import android.webkit.WebView

/**
 * Sealed, so an exhaustive when must cover Uninitialized, Error and the three Init subtypes; only
 * the Init states hold a WebView.
 */
sealed class WebViewEngineState {

    /**
     * Engine is not initialized.
     */
    object Uninitialized : WebViewEngineState()

    /**
     * Embedded CMP is in error mode.
     */
    data class Error(val error: Throwable) : WebViewEngineState()

    /**
     * Engine holds the host's WebView.
     */
    sealed class Init(open val webView: WebView) : WebViewEngineState() {

        /**
         * CMP javascript guest is initialized.
         */
        data class Initialized(override val webView: WebView) : Init(webView)

        /**
         * CMP javascript guest is partially initialized.
         */
        data class PartiallyInitialized(override val webView: WebView) : Init(webView)

        /**
         * Legacy migration is pending.
         */
        data class LegacyMigrationPending(override val webView: WebView) : Init(webView)
    }
}
