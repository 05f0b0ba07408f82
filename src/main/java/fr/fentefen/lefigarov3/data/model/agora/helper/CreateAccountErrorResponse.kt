package fr.fentefen.lefigarov3.data.model.agora.helper

import androidx.annotation.Keep

/**
 * Why the account service refused to create an account: an error id and its message.
 */
@Keep
class CreateAccountErrorResponse(
        val error_id: String?,
        val message: String?
)
