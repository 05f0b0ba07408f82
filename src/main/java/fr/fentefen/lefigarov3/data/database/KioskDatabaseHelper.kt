/*
 * Opens the kiosk.db SQLite database at version 6 and keeps its single issue table in step with
 * the column list in IssueEntry.CREATE_UPDATE_TABLE. A fresh database builds the table from that
 * list. An upgrade tries to add every listed column and skips those already present. A downgrade
 * drops and rebuilds the table, losing its rows. One helper is shared through getInstance.
 */
package fr.fentefen.lefigarov3.data.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import fr.fentefen.lefigarov3.data.database.KioskDatabaseContract.IssueEntry

/**
 * Helper for the database containing all kiosk related information.
 */
class KioskDatabaseHelper private constructor(context: Context) : SQLiteOpenHelper(context,
        DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * Drops and recreates the issue database table.
     */
    private fun createIssue(sqLiteDatabase: SQLiteDatabase) {
        // Any SQL error is swallowed, so a failed create leaves the caller with no table and no
        // exception.
        try {
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS issue")
            // _id is always the text primary key and comes first. Each listed column follows as
            // its name and then its type, e.g. an entry with name status and type INTEGER appends
            // ", status INTEGER".
            val sb = StringBuilder("CREATE TABLE issue (_id TEXT PRIMARY KEY")
            for (col in IssueEntry.CREATE_UPDATE_TABLE) {
                sb.append(", ").append(col[0]).append(" ").append(col[1])
            }
            sb.append(" );")
            sqLiteDatabase.execSQL(sb.toString())
        } catch (e: Exception) {
        }
    }

    /**
     * Upgrade the issue database table according to the new columns.
     */
    private fun upgradeIssue(sqLiteDatabase: SQLiteDatabase) {
        // Each listed column is tried on its own, so an ALTER that fails because the column exists
        // does not stop the ones after it.
        for (col in IssueEntry.CREATE_UPDATE_TABLE) {
            try {
                val sb = StringBuilder("ALTER TABLE issue ADD COLUMN ")
                        .append(col[0]).append(" ").append(col[1]).append(";")
                sqLiteDatabase.execSQL(sb.toString())
            } catch (e: Exception) {
                // column already exists
            }
        }
    }

    override fun onCreate(sqLiteDatabase: SQLiteDatabase) {
        createIssue(sqLiteDatabase)
    }

    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        onCreate(db)
    }

    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        upgradeIssue(sqLiteDatabase)
    }

    companion object {
        val LOCK = Any()
        private var instance: KioskDatabaseHelper? = null
        private val DATABASE_NAME = "kiosk.db"
        private val DATABASE_VERSION = 6

        fun getInstance(context: Context): KioskDatabaseHelper {
            if (instance == null) {
                // The lock is taken only while no instance exists, and the second null check stops
                // two threads that both passed the first check from building two helpers.
                synchronized(LOCK) {
                    if (instance == null) {
                        instance = KioskDatabaseHelper(context)
                    }
                }
            }
            return instance!!
        }
    }
}
