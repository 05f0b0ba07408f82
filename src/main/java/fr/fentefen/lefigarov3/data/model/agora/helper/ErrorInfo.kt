/*
 * Holds an API error's id and message, and reports whether the id is one of the two values that
 * call for a token refresh.
 */
package fr.fentefen.lefigarov3.data.model.agora.helper

import androidx.annotation.Keep

@Keep
class ErrorInfo(
        val error_id: String?,
        val message: String?
) {

    fun needRefreshToken(): Boolean {
        return error_id == INVALID_GRANT || error_id == INVALID_TOKEN
    }

    companion object {
        const val INVALID_GRANT: String = "invalid_grant"
        const val INVALID_TOKEN: String = "invalid_token"
    }
}
