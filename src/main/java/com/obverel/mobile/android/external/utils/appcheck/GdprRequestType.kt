package com.obverel.mobile.android.external.utils.appcheck

/**
 * The data-subject requests a user can send about the data held on them.
 */
sealed class GdprRequestType {
    object OptIn : GdprRequestType()
    object OptOut : GdprRequestType()
    object Delete : GdprRequestType()

    /** Asks for a copy of the data, sent to the given address in the given language. */
    class Access(val email: String, val language: String) : GdprRequestType()
}
