package evdarix.milibrisreader

import io.fenmelio.appconsent.exceptions.AppconsentExceptions

/**
 * The consent script reported an error it cannot recover from.
 */
data class CriticalErrorAction(val error: AppconsentExceptions.AppConsentCallbackJSOnError) : WebViewAction
