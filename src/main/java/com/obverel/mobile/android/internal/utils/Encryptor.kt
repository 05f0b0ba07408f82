/*
 * Produces a lowercase hex SHA-256 digest of the input wrapped between two fixed affixes, each
 * built at call time by shifting every character down by one; any failure is logged and yields an
 * empty string.
 */
package com.obverel.mobile.android.internal.utils

import java.security.MessageDigest

internal object Encryptor {

    fun encrypt(value: String): String {
        return runCatching {
            sha256("${"96bwEi".shift(-1)}$value${"JO4wQ*".shift(-1)}")
        }.onFailure {
            Logger.e(it, "Fail encrypt string")
        }.getOrNull().orEmpty()
    }

    // Moves every character of the string by the given offset
    private fun String.shift(shift: Int): String {
        return buildString {
            this@shift.forEach {
                append(it + shift)
            }
        }
    }

    private fun hashString(input: String, algorithm: String): String {
        return MessageDigest
            .getInstance(algorithm)
            .digest(input.toByteArray())
            .fold("", { str, it -> str + "%02x".format(it) })
    }

    private fun sha256(source: String): String {
        return hashString(source, "SHA-256")
    }
}
