package fr.fentefen.lefigarov3.data.model.agora.helper

import com.google.gson.annotations.SerializedName

/**
 * Tokens returned by the account server at login or refresh.
 */
class TokenResponse(
    @SerializedName("access_token") val token: String?,
    @SerializedName("refresh_token") val refreshToken: String?,
    @SerializedName("expires_in") private val expiresIn: Long
) {
    /** When the access token expires, counted from when it is read (ms). */
    val expirationTimestamp: Long
        get() = System.currentTimeMillis() + expiresIn * 1000L
}
