/*
 * Provides one shared helper for a prebuilt SQLite city database that ships in the assets and is
 * copied into the app's database directory. `getInstance` compares the version stored in the
 * "database" preferences with `DB_VERSION`. When they differ, it deletes the old file, copies the
 * asset, records the version and sends a local broadcast with action "database". Each lookup calls
 * `getInstance` first, so the first query in a process can trigger the copy. The three lookups
 * read the `cities` table by name prefix, postal substring or exact insee.
 */
package fr.fentefen.lefigarov3.data

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import fr.fentefen.lefigarov3.data.model.City

import java.io.File
import java.io.FileOutputStream

class ElectionDatabaseHelper private constructor(context: Context) :
    SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
    /**
     * Left empty because the schema and data come from the asset copy, not from SQL. Version
     * changes are handled in `getInstance` through preferences.
     */
    override fun onCreate(sqLiteDatabase: SQLiteDatabase) {}
    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        private const val DB_NAME = "municipale_2026_database.db"
        /**
         * Raising this makes the next `getInstance` replace the file. For example, a stored 2
         * against 3 triggers a delete and a new copy.
         */
        private const val DB_VERSION = 3
        private var sInstance: ElectionDatabaseHelper? = null
        /**
         * Set in `init` from the first context; it stays empty until an instance is constructed.
         */
        private var DB_PATH: String = ""
        /**
         * Streams the asset in 1024-byte chunks until `read` returns -1. On any exception it
         * prints the error and returns false, so the version is not recorded and a later fresh
         * instance tries again.
         */
        private fun copyDataBase(context: Context): Boolean {

            try {
                context.getAssets().open(DB_NAME).use { myInput ->
                    FileOutputStream(DB_PATH).use { myOutput ->
                        val buffer = ByteArray(1024)
                        var length: Int
                        while ((myInput.read(buffer).also { length = it }) > 0) {
                            myOutput.write(buffer, 0, length)
                        }
                        myOutput.flush()
                    }
                }
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }

        /**
         * Synchronized so concurrent first calls don't both construct the helper and copy the
         * file.
         */
        @Synchronized
        fun getInstance(context: Context): ElectionDatabaseHelper? {
            if (sInstance == null) {
                sInstance = ElectionDatabaseHelper(context)
                val prefs = context.applicationContext.getSharedPreferences("database", Context.MODE_PRIVATE)
                // The default of 0 means no copy has been recorded yet, so the first run always
                // copies.
                val count: Int = prefs.getInt(DB_NAME, 0)
                if (count != DB_VERSION) {
                    // if database version is changed, copy database from assets
                    val f = File(DB_PATH)
                    if (f.exists())
                        f.delete()
                    // Opening the database makes `SQLiteOpenHelper` create the databases
                    // directory, so `FileOutputStream` has a folder to write into. Closing it
                    // releases the file before it is overwritten.
                    sInstance!!.readableDatabase
                    sInstance!!.close()
                    // copy database
                    if (copyDataBase(context)) {
                        // The version is saved, synchronously, only after a successful copy.
                        prefs.edit().putInt(DB_NAME, DB_VERSION).commit() // save new database version
                        // notify that the database was updated
                        val localBroadcastManager = LocalBroadcastManager.getInstance(context)
                        val intent = Intent()
                        intent.setAction("database")
                        localBroadcastManager.sendBroadcast(intent)
                    }
                }
            }
            return sInstance
        }

        /**
         * Matches names by prefix. For example, "Par" becomes "Par%". A limit of 10 is passed as
         * the string "10". The result is an empty list when nothing matches or an `SQLException`
         * occurs.
         */
        fun getCityByName(context: Context, name: String, limit: Int): List<City> {
            val list = ArrayList<City>()
            var cursor: Cursor? = null
            val fricalDatabaseHelper = getInstance(context)
            val db = fricalDatabaseHelper!!.readableDatabase
            try {
                cursor = db.query(
                    "cities",
                    null,
                    "name LIKE ? ",
                    arrayOf("$name%"),
                    null,
                    null,
                    null,
                    "" + limit
                )
                if (cursor != null && !cursor.isClosed) {
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast) {
                            list.add(City.newInstance(cursor))
                            cursor.moveToNext()
                        }
                    }
                }
            } catch (e: SQLException) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
            return list
        }

        /**
         * Matches anywhere in the postal field. For example, "75" becomes "%75%" and matches any
         * postal value containing 75 at any position.
         */
        fun getCityByPostalCode(context: Context, postalCode: String, limit: Int): List<City> {
            val list = ArrayList<City>()
            var cursor: Cursor? = null
            val fricalDatabaseHelper = getInstance(context)
            val db = fricalDatabaseHelper!!.readableDatabase
            try {
                cursor = db.query(
                    "cities",
                    null,
                    "postal LIKE ? ",
                    arrayOf("%$postalCode%"),
                    null,
                    null,
                    null,
                    "" + limit
                )
                if (cursor != null && !cursor.isClosed) {
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast) {
                            list.add(City.newInstance(cursor))
                            cursor.moveToNext()
                        }
                    }
                }
            } catch (e: SQLException) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
            return list
        }

        /**
         * Exact insee match that returns only the first row, or null when there is no match or an
         * `SQLException` occurs.
         */
        fun getCityByInsee(context: Context, insee: String): City? {
            var cursor: Cursor? = null
            var city: City? = null
            val fricalDatabaseHelper = getInstance(context)
            val db = fricalDatabaseHelper!!.readableDatabase
            try {
                cursor = db.query(
                    "cities", null, "insee = ?",
                    arrayOf(insee), null, null, null, null
                )
                if (cursor != null && !cursor.isClosed) {
                    if (cursor.moveToFirst()) {
                        city = City.newInstance(cursor)
                    }
                }
            } catch (e: SQLException) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
            return city
        }
    }

    init {
        // Runs during construction inside `getInstance`, before `DB_PATH` is used there.
        DB_PATH = context.applicationInfo.dataDir + "/databases/" + DB_NAME
    }
}
