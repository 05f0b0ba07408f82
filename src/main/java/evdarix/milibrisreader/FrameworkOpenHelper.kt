package evdarix.milibrisreader

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Open helper of the platform SQLite database.
 */
interface FrameworkOpenHelper {
    fun getWritableDb(): SupportSQLiteDatabase
}
