/*
 * Maps each GdprRequestType variant to a request action string and to optional extra parameters,
 * using shared key constants. Only Access carries its email and language; every other variant
 * yields an empty map.
 */
package com.obverel.mobile.android.internal.extensions

import com.obverel.mobile.android.external.utils.appcheck.GdprRequestType

const val GDPR_REQUEST_ACTION_KEY = "action"
const val GDPR_REQUEST_ACTION_OPT_IN = "optin"
const val GDPR_REQUEST_ACTION_OPT_OUT = "optout"
const val GDPR_REQUEST_ACTION_DELETE = "delete"
const val GDPR_REQUEST_ACTION_ACCESS = "access"
const val GDPR_REQUEST_EMAIL_KEY = "email"
const val GDPR_REQUEST_EMAIL_LANGUAGE = "language"

/**
 * The when has no else branch, so it must cover every variant, and a new subtype will not compile
 * until it gets an action here.
 */
internal val GdprRequestType.action get() = when (this) {
    is GdprRequestType.OptIn -> GDPR_REQUEST_ACTION_OPT_IN
    is GdprRequestType.OptOut -> GDPR_REQUEST_ACTION_OPT_OUT
    is GdprRequestType.Delete -> GDPR_REQUEST_ACTION_DELETE
    is GdprRequestType.Access -> GDPR_REQUEST_ACTION_ACCESS
}

internal val GdprRequestType.additionalParams: Map<String, Any> get() {
    return when (this) {
        is GdprRequestType.Access -> {
            // Keyed by GDPR_REQUEST_EMAIL_KEY and GDPR_REQUEST_EMAIL_LANGUAGE, holding the
            // request's own email and language.
            mapOf(
                GDPR_REQUEST_EMAIL_KEY to this.email,
                GDPR_REQUEST_EMAIL_LANGUAGE to this.language
            )
        }
        else -> emptyMap()
    }
}
