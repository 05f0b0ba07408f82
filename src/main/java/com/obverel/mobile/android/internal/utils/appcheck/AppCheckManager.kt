package com.obverel.mobile.android.internal.utils.appcheck

import com.obverel.mobile.android.external.utils.appcheck.GdprRequestType
import com.obverel.mobile.android.external.utils.appcheck.GdprResult

/**
 * Builds the data-subject requests sent to the app-check backend and reads its answers.
 */
interface AppCheckManager {
    /** The backend function to call for [type], with its parameters. */
    fun gdprRequestFirebaseFunc(type: GdprRequestType): Pair<String, Map<String, Any>?>

    fun gdprRequestHandleResponse(data: Any?): GdprResult
}
