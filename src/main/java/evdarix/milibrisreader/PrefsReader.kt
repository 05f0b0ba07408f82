package evdarix.milibrisreader

import android.content.SharedPreferences

/** Reads stored settings, falling back on the default when the key is missing. */
object PrefsReader {
    @JvmStatic
    fun readString(preferences: SharedPreferences, key: String, defaultValue: String?): String? =
        preferences.getString(key, defaultValue)

    @JvmStatic
    fun readBoolean(preferences: SharedPreferences, key: String, defaultValue: Boolean): Boolean =
        preferences.getBoolean(key, defaultValue)
}
