package fr.fentefen.lefigarov3.data.model.agora.helper

import androidx.annotation.Keep

/**
 * The account to create, sent as JSON to the account service: e-mail, user name, password and the
 * optional gender and names.
 */
@Keep
class CreateUser(
        val email: String,
        val username: String,
        val password: String,
        val gender: String?,
        val firstName: String?,
        val lastName: String?
)
