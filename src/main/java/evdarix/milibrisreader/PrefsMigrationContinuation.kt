/*
 * Removes the migrated keys from a migration's shared preferences, or all keys when no list is
 * given. It then deletes the preferences file once the file is empty. runBlock hands the raw
 * continuation to a block.
 */
package evdarix.milibrisreader

class PrefsMigrationContinuation {

    suspend fun migratePrefs(migration: PrefsMigration) {
        val editor = migration.sharedPrefs.value.edit()
        val keys = migration.keysToMigrate
        if (keys == null) {
            editor.clear()
        } else {
            keys.forEach { key ->
                editor.remove(key)
            }
        }

        // commit writes synchronously; on failure the error is raised, and the file and the key
        // list are left as they are.
        if (!editor.commit()) {
            Failures.raise("Unable to delete migrated keys from SharedPreferences.")
            return
        }

        if (migration.sharedPrefs.value.all.isEmpty()) {
            PrefsFiles.delete(migration.context, migration.name)
        }
        keys?.clear()
    }

    suspend inline fun runBlock(noinline block: (kotlin.coroutines.Continuation<Any?>) -> Any?): Any? {
        // The block must return a result or COROUTINE_SUSPENDED, and in the second case it must
        // resume the continuation itself.
        return kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn { block.invoke(it) }
    }
}
