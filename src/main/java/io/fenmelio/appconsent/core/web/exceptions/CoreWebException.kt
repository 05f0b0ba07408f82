package io.fenmelio.appconsent.core.web.exceptions

import evdarix.milibrisreader.CoreWebMessages

/**
 * message and cause are overriding properties, so Throwable's getters return them although the
 * superclass constructor receives neither.
 */
sealed class CoreWebException(
    override val message: String,
    override val cause: Throwable?,
) : RuntimeException() {
    /**
     * The text comes from CoreWebMessages.NO_WEB_VIEW; the wrapped cause is required.
     */
    class NoWebViewException(cause: Throwable) : CoreWebException(CoreWebMessages.NO_WEB_VIEW, cause)

    /**
     * The WebView renderer process is gone and the CMP engine was stopped;
     * `initialize()` must be called again.
     */
    class RendererGoneException(cause: Throwable) : CoreWebException(
        message = "WebView renderer process gone, CMP engine stopped: call initialize again",
        cause = cause,
    )

    /**
     * The engine's data is not initialized yet.
     */
    class DataNotInitializedException(cause: Throwable) : CoreWebException(
        message = "Data not initialized yet",
        cause = cause,
    )

    class WebViewEngineException(cause: Exception) : CoreWebException(
        message = "Unable to initialize WebViewEngine",
        cause = cause,
    )

    /**
     * Carries only the caller's message; cause is always null.
     */
    class AppkeyNotFoundException(message: String) : CoreWebException(
        message = message,
        cause = null,
    )
}
