/*
 * Wraps the Encryption library. Both encrypt and decrypt build a default Encryption from a
 * password built around the key, a fixed salt and a fixed IV. The read-only properties run decrypt
 * again on every access.
 */
package fr.fentefen.lefigarov3.utils

import se.simbio.encryption.Encryption

object EncryptionUtils {

    private const val salt = ""

    private val iv = ByteArray(16)

    private fun buildPassword(key: String): String {
        return "" + key + ""
    }

    private fun decrypt(encryptedText: String, key: String): String? {
        val encryption = Encryption.getDefault(
                buildPassword(key),
                salt,
                iv
        )
        return encryption.decryptOrNull(encryptedText)
    }

    fun encrypt(data: String, key: String): String? {
        val encryption = Encryption.getDefault(
                buildPassword(key),
                salt,
                iv
        )
        return encryption.encryptOrNull(data)
    }

    /**
     * This property gives null when decryption fails, while the four properties below fall back to
     * an empty string.
     */
    val somethingImportant get() = decrypt("", "")

    val anotherImportantThing get() = decrypt("", "") ?: ""

    val anotherGalaImportantThing get() = decrypt("", "") ?: ""

    val evenOneMoreImportantThing get() = decrypt("", "") ?: ""

    val wowImportantThing get() = decrypt("", "") ?: ""
}
