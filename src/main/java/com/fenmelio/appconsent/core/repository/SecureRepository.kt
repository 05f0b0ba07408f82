package com.fenmelio.appconsent.core.repository

import android.content.SharedPreferences
import android.util.Base64
import io.fenmelio.appconsent.logger.ACLogger

/**
 * Class that ofuscate and deofuscate data in order to save user data in Shared Preferences
 *
 * @property sharedPreferences preferences where the obfuscated data is stored
 */
internal class SecureRepository(private val sharedPreferences: SharedPreferences) {

    private val obfuscatedDataKey = "appconsent_anonymous_data"

    /**
     * Deofuscate data with a key
     *
     * @param data
     * @return recovered data string
     */
    private fun deobfuscate(data: String): String? {
        // Malformed Base64 throws here and becomes null instead of reaching the caller.
        return runCatching {
            val bData = Base64.decode(data, Base64.NO_WRAP)
            val value = String(bData, Charsets.UTF_8)
            value.mapIndexed { index, c ->
                val mKey = "SFBX_CLEAR_SDK"
                val key = mKey[index % mKey.length].code
                val caracter = c.code
                caracter.xor(key).toChar()
            }.joinToString("")
        }.getOrElse {
            null
        }
    }

    /**
     * Ofuscate data with a key
     *
     * @param data
     * @return ofuscated data string
     */
    private fun obfuscate(data: String): String {
        val value = data.mapIndexed { index, c ->
            val mKey = "SFBX_CLEAR_SDK"
            val key = mKey[index % mKey.length].code
            val caracter = c.code
            caracter.xor(key).toChar()
        }.joinToString("")
        val bData = value.toByteArray(Charsets.UTF_8)
        return Base64.encodeToString(bData, Base64.NO_WRAP)
    }

    /**
     * Get secured data
     *
     * @return string value of stored data
     */
    fun getSecuredData(): String? {
        ACLogger.d(TAG, ">> getSecuredData")
        return try {
            val obfuscateData = sharedPreferences.getString(obfuscatedDataKey, "") ?: ""
            ACLogger.d(TAG, "data obfuscated $obfuscateData")
            // A missing key and an empty stored string both end here and return null.
            if (obfuscateData.isEmpty()) throw Throwable("The data obtained is not usable")
            val data = deobfuscate(obfuscateData)
            ACLogger.d(TAG, "data deobfuscated $data")
            data
        } catch (e: Throwable) {
            null
        } finally {
            ACLogger.d(TAG, "<< getSecuredData")
        }
    }

    /**
     * Save secured data
     *
     * @param data
     */
    fun saveData(data: String) {
        ACLogger.d(TAG, ">> saveData")
        val ofuscateData = obfuscate(data)
        ACLogger.d(TAG, "data obfuscated $ofuscateData")
        with(sharedPreferences.edit()) {
            putString(obfuscatedDataKey, ofuscateData)
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            apply()
        }
        ACLogger.d(TAG, "<< saveData")
    }

    companion object {
        private const val TAG = "SecureRepository"
    }

}
