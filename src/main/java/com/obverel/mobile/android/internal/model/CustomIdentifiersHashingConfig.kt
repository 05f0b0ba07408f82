package com.obverel.mobile.android.internal.model

/**
 * Tells which custom identifiers are sent hashed (SHA-256) rather than in clear.
 */
data class CustomIdentifiersHashingConfig(
    val shouldHashAll: Boolean? = null,
    val identifiersToHash: List<String>? = null
) {
    fun shouldHash(identifierType: String): Boolean =
        shouldHashAll == true || identifiersToHash?.contains(identifierType) == true
}
