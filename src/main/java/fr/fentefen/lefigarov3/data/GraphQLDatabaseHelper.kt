/*
 * Seeds and migrates a fixed set of rows in the category table of the database handled by the
 * abstract base helper. On creation, postOnCreate inserts one row per entry of the parallel
 * Commons.HARDCODED_CATEGORIES_* arrays. On upgrade, postOnUpgrade applies version-gated steps
 * that refer to those arrays by index. Each step runs in its own transaction and passes exceptions
 * to UtilsBase.handleException instead of rethrowing, so a failed step rolls back only itself. One
 * shared instance is handed out through getInstance.
 */
package fr.fentefen.lefigarov3.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import fr.fentefen.lefigarov3.Commons
import fr.fentefen.lefigarov3.data.graphql.GraphQLAbstractDatabaseHelper
import fr.fentefen.lefigarov3.utils.UtilsBase

class GraphQLDatabaseHelper private constructor(context: Context) :
    GraphQLAbstractDatabaseHelper(context, DATABASE) {

    /**
     * Left empty, so no work runs at this hook.
     */
    override fun preOnUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }

    // Hardcoded categories added or changed across schema versions
    override fun postOnUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // Arguments are indexes into the Commons arrays, not category ids. An upgrade from 10
        // inserts index 8 and runs both index-5 name updates plus the ranking update. From 14 only
        // the last two steps run, and from 16 nothing runs.
        if (oldVersion < 10) insertCategory(db, 7)
        if (oldVersion < 11) {
            insertCategory(db, 8)
            updateNameOfCategory(db, 5)
        }
        if (oldVersion < 15) updateNameOfCategory(db, 5)
        if (oldVersion < 16) updateRankingTypeOfCategory(db, 5)
    }

    override fun postOnCreate(db: SQLiteDatabase?) {
        // Throws if the base class passes a null database, unlike the other helpers, which accept
        // null.
        insertCategories(db!!)
    }

    private fun insertCategories(db: SQLiteDatabase) {
        db.beginTransaction()
        try {
            // All Commons category arrays are read at the same index, so each must be at least as
            // long as the ids array. A shorter one throws, which lands in the catch below and
            // rolls back every row.
            for (i in Commons.HARDCODED_CATEGORIES_IDS.indices) {
                val categoryId = Commons.HARDCODED_CATEGORIES_IDS[i]
                // The id is reused as position. Text columns are wrapped in single quotes, while
                // the id and is_topic go in unquoted.
                db.execSQL(
                    "INSERT INTO category (_id, position, name, ranking_type, server_id, url, domain, is_topic) values(" +
                            categoryId + ", " + categoryId + ", '" + Commons.HARDCODED_CATEGORIES_NAMES[i] + "', '" +
                            Commons.HARDCODED_CATEGORIES_RANKING[i] + "', '" +
                            Commons.HARDCODED_CATEGORIES_SERVER_IDS[i] + "', '" +
                            Commons.HARDCODED_CATEGORIES_URLS[i] + "', '" +
                            Commons.HARDCODED_CATEGORIES_DOMAINS[i] + "', " +
                            Commons.HARDCODED_CATEGORIES_IS_TOPIC[i] + ");"
                )
            }
            // Reached only when every insert succeeded. Otherwise endTransaction rolls back the
            // whole batch.
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            // The error is swallowed, so onCreate finishes with an empty category table.
            UtilsBase.handleException(e)
        } finally {
            db.endTransaction()
        }
    }

    /**
     * With a null database every db?. call is skipped and nothing happens.
     */
    private fun insertCategory(db: SQLiteDatabase?, index: Int) {
        db?.beginTransaction()
        try {
            db?.run {
                val categoryId = Commons.HARDCODED_CATEGORIES_IDS[index]
                execSQL(
                    "INSERT INTO category (_id, position, name, ranking_type, server_id, url, domain, is_topic) values(" +
                            categoryId + ", " + categoryId + ", '" + Commons.HARDCODED_CATEGORIES_NAMES[index] + "', '" +
                            Commons.HARDCODED_CATEGORIES_RANKING[index] + "', '" +
                            Commons.HARDCODED_CATEGORIES_SERVER_IDS[index] + "', '" +
                            Commons.HARDCODED_CATEGORIES_URLS[index] + "', '" +
                            Commons.HARDCODED_CATEGORIES_DOMAINS[index] + "', " +
                            Commons.HARDCODED_CATEGORIES_IS_TOPIC[index] + ");"
                )
            }
            db?.setTransactionSuccessful()
        } catch (e: Exception) {
            UtilsBase.handleException(e)
        } finally {
            db?.endTransaction()
        }
    }

    /**
     * Matches the row by its hardcoded _id. If that row is absent, the update affects zero rows
     * without error.
     */
    private fun updateNameOfCategory(db: SQLiteDatabase?, index: Int) {
        db?.beginTransaction()
        try {
            db?.run {
                execSQL(
                    "UPDATE category SET name =  '" +
                            Commons.HARDCODED_CATEGORIES_NAMES[index] + "' WHERE _id =  " +
                            Commons.HARDCODED_CATEGORIES_IDS[index] + ";"
                )
            }
            db?.setTransactionSuccessful()
        } catch (e: Exception) {
            UtilsBase.handleException(e)
        } finally {
            db?.endTransaction()
        }
    }

    /**
     * Rewrites only ranking_type, matching by _id the same way as the name update.
     */
    private fun updateRankingTypeOfCategory(db: SQLiteDatabase?, index: Int) {
        db?.beginTransaction()
        try {
            db?.run {
                execSQL(
                    "UPDATE category SET ranking_type =  '" +
                            Commons.HARDCODED_CATEGORIES_RANKING[index] + "' WHERE _id =  " +
                            Commons.HARDCODED_CATEGORIES_IDS[index] + ";"
                )
            }
            db?.setTransactionSuccessful()
        } catch (e: Exception) {
            UtilsBase.handleException(e)
        } finally {
            db?.endTransaction()
        }
    }

    companion object {
        const val DATABASE = "fenbelix_graphql.db"

        /**
         * Synchronized so concurrent first calls build only one helper. The first caller's context
         * constructs it, and contexts from later calls are ignored.
         */
        @Synchronized
        fun getInstance(context: Context): GraphQLAbstractDatabaseHelper {
            if (sInstance == null) {
                sInstance = GraphQLDatabaseHelper(context)
            }
            return sInstance!!
        }

    }
}
