package evdarix.milibrisreader

import android.content.Context
import android.content.SharedPreferences

/**
 * Moves keys of one shared preferences file into a data store. With a null key set every key
 * migrates. The file is opened lazily; migrated keys are removed from it afterwards.
 */
class PrefsMigration(
    @JvmField val context: Context,
    @JvmField val name: String,
    keys: Set<String>?,
    private val shouldRun: (Any?) -> Boolean,
    private val migrateBlock: (PrefsView, Any?) -> Any?
) {
    val sharedPrefs: Lazy<SharedPreferences> = lazy { context.getSharedPreferences(name, Context.MODE_PRIVATE) }
    val lazyPreferences: Lazy<SharedPreferences> get() = sharedPrefs
    val keysToMigrate: MutableSet<String>? = keys?.toMutableSet()
    val keys: Set<String>? get() = keysToMigrate

    /** Whether the current data wants migrating and the file still holds something to migrate. */
    fun shouldMigrate(current: Any?): Boolean {
        if (!shouldRun(current)) {
            return false
        }
        val prefs = sharedPrefs.value
        val wanted = keysToMigrate ?: return prefs.all.isNotEmpty()
        return wanted.any { prefs.contains(it) }
    }

    fun migrate(view: PrefsView, current: Any?): Any? = migrateBlock(view, current)
}
