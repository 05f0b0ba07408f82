/*
 * Defines the sealed set of runtime exceptions the SDK reports. Each one hands a fixed or
 * caller-supplied message and an optional cause to RuntimeException. Because the hierarchy is
 * sealed, a when over AppconsentExceptions can be exhaustive. Some subclasses wrap an underlying
 * cause; the cause-less ones cover app key, initialization, connectivity, save and JS callback
 * failures.
 */
package io.fenmelio.appconsent.exceptions

import evdarix.milibrisreader.StringExtensions

/**
 * Message and cause are both overridden and passed to RuntimeException, so the overrides and
 * Throwable's own fields hold the same values.
 */
sealed class AppconsentExceptions(
    override val message: String,
    override val cause: Throwable?,
) : RuntimeException(message, cause) {

    /**
     * A null message falls back to the default text, so
     * AppConsentSaveFailedException(null).message is "Unable to save user's consent on remote".
     */
    class AppConsentSaveFailedException(message: String?) : AppconsentExceptions(
        message = message ?: "Unable to save user's consent on remote",
        cause = null,
    )

    class AppConsentWebviewError(cause: Throwable) : AppconsentExceptions(
        message = "Something goes wrong with the Webview component",
        cause = cause,
    )

    /**
     * The WebView renderer process was reclaimed by the system and the SDK stopped
     * its WebView engine; the SDK initialization must be called again.
     */
    class AppConsentWebviewRendererGoneException(cause: Throwable) : AppconsentExceptions(
        message = "The WebView renderer process was reclaimed by the system (memory pressure " +
            "or renderer crash): the SDK stopped its WebView engine and must be " +
            "initialized again. This is a system event, not an integration error",
        cause = cause,
    )

    class AppConsentOnError(cause: Throwable) : AppconsentExceptions(
        message = "Appconsent on error, please read cause message",
        cause = cause,
    )

    class AppConsentUnhandledError(cause: Throwable) : AppconsentExceptions(
        message = "Appconsent unhandled exception detected. SDK on error, please read cause message",
        cause = cause,
    )

    /**
     * Unlike AppConsentAppKeyNotDefined, this takes its whole message from the caller.
     */
    class AppConsentAppKeyErrorDefined(message: String) : AppconsentExceptions(
        message = message,
        cause = null,
    )

    /**
     * The message comes from StringExtensions.replace, called with the template, the "{0}" marker
     * and the key.
     */
    class AppConsentAppKeyMalFormatted(key: String) : AppconsentExceptions(
        message = StringExtensions.replace("The AppKey is not conformed: {0}",
            "{0}", key),
        cause = null,
    )

    class AppConsentAppKeyNotDefined : AppconsentExceptions(
        message = "The AppKey was not been defined",
        cause = null,
    )

    class AppConsentNotInitialized : AppconsentExceptions(
        message = "Appconsent not initialized",
        cause = null,
    )

    /**
     * This class and the two after it are separate types, so callers can tell apart no
     * connectivity, an unreachable host and an unknown failure of the check.
     */
    class AppConsentNoConnectivityException : AppconsentExceptions(
        message = "It looks like you're not connected to the internet",
        cause = null,
    )

    class AppConsentConnectivityHostUnreachableException : AppconsentExceptions(
        message = "Unable to access the internet (check if you are behind a proxy or firewall)",
        cause = null,
    )

    class AppConsentConnectivityException : AppconsentExceptions(
        message = "An unknown error occurred during the internet connectivity check",
        cause = null,
    )

    /**
     * As with the save failure, a null message from the JS side is replaced by a generic text, so
     * message is never null.
     */
    class AppConsentCallbackJSOnError(message: String?) : AppconsentExceptions(
        message = message ?: "An unknown error occurred while executing JS SDK",
        cause = null,
    )
}
