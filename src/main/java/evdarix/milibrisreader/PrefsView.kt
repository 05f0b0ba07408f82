package evdarix.milibrisreader

import android.content.SharedPreferences

/**
 * Read-only view of the preferences a migration moves: all of them, or only [keys] when given.
 */
class PrefsView(private val prefs: SharedPreferences, private val keys: Set<String>?) {
    fun getAll(): Map<String, Any?> = prefs.all.filterKeys { keys == null || it in keys }
}
