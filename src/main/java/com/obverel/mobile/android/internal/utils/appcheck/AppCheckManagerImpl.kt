/*
 * Builds the function name and arguments for a remote GDPR action call, and maps that call's
 * outcome to a GdprResult.
 */
package com.obverel.mobile.android.internal.utils.appcheck

import com.obverel.mobile.android.Ope
import com.obverel.mobile.android.external.exception.OpeException
import com.obverel.mobile.android.external.utils.appcheck.GdprRequestType
import com.obverel.mobile.android.external.utils.appcheck.GdprResult
import com.obverel.mobile.android.internal.extensions.action
import com.obverel.mobile.android.internal.extensions.additionalParams
import com.obverel.mobile.android.internal.utils.userid.UserIdProvider

class AppCheckManagerImpl(
    private val userIdProvider: UserIdProvider
) : AppCheckManager {

    private val gdprRequestFirebaseFuncName = "gdprAction"

    override fun gdprRequestFirebaseFunc(type: GdprRequestType): Pair<String, Map<String, Any>?> {
        val action = type.action
        val additionalParams = type.additionalParams

        val baseParams = mapOf<String, Any>(
            "action" to action,
            "identifier" to Ope.clientId,
            "userID" to userIdProvider.getUserId()
        )

        // With Map plus Map the right side wins on duplicate keys, so action, identifier and
        // userID always override same-named additional parameters.
        return gdprRequestFirebaseFuncName to additionalParams + baseParams
    }

    /**
     * Only an Exception counts as failure; any other value, including null, is reported as Success
     * and the data is dropped.
     */
    override fun gdprRequestHandleResponse(data: Any?): GdprResult {
        return when {
            data is Exception -> {
                GdprResult.Error(error = OpeException(cause = data))
            }
            else -> GdprResult.Success
        }
    }

}
