package evdarix.milibrisreader

import android.content.SharedPreferences

/** Reads of the consent SDK's stored settings. */
object SharedPreferencesUtils {
    @JvmStatic
    fun getString(preferences: SharedPreferences, key: String, defaultValue: String?): String? =
        preferences.getString(key, defaultValue)
}
