package com.obverel.mobile.android.external.utils.appcheck

import com.obverel.mobile.android.external.exception.OpeException

/**
 * Outcome of a data-subject request.
 */
sealed class GdprResult {
    object Success : GdprResult()
    class Error(val error: OpeException) : GdprResult()
}
