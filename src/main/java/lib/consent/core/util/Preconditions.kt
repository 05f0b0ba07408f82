package lib.consent.core.util

import java.security.MessageDigest

/**
 * Hashes for the device data the consent SDK may send only in hashed form.
 */
object Preconditions {
    /** Lower-case hex MD5 of [value]. */
    @JvmStatic
    fun md5(value: String): String = hash("MD5", value)

    /** Lower-case hex SHA-256 of [value]. */
    @JvmStatic
    fun sha(value: String): String = hash("SHA-256", value)

    private fun hash(algorithm: String, value: String): String =
        MessageDigest.getInstance(algorithm).digest(value.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
