/*
 * Moves favourite articles out of an old database in resumable stages, tracked by an integer in
 * shared preferences. Stage 0 means nothing is done yet. Stage 1 means the favourites have been
 * copied into a separate preferences file, keyed by URL with their update timestamp. Stage 2 means
 * every one has been downloaded. doWork runs the remaining stages in one pass, so a run that stops
 * partway resumes from the saved stage and the leftover keys, while scheduleWork only enqueues a
 * one-time request for this worker.
 */
package fr.fentefen.lefigarov3.data.work

import android.content.Context
import android.database.Cursor
import android.text.TextUtils
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import fr.fentefen.lefigarov3.CommonsBase
import fr.fentefen.lefigarov3.communication.GraphQLRestClient
import fr.fentefen.lefigarov3.data.ArticleAbstractDatabaseHelper.ArticleDatabaseInterface
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface
import fr.fentefen.lefigarov3.utils.UtilsBase
import org.json.JSONObject

class FavouriteMigrationWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {

    /**
     * Returns success in every path, so WorkManager never retries it itself; unfinished work waits
     * for a later run that finds the stage still below 2.
     */
    override fun doWork(): Result {
        val sp = applicationContext.getSharedPreferences(
            "fr.fentefen.lefigarov3.data",
            Context.MODE_PRIVATE
        )
        val favouriteMigration = sp.getInt("fr.fentefen.lefigarov3.settings.favourite_migration", 0)
        // Set when any article cannot be fetched, which keeps the stage from being advanced to 2
        // at the end.
        var bForceStop = false
        if (favouriteMigration < 2) {
            // If the application does not implement ArticleDatabaseInterface, the copy is skipped
            // and the stage stays 0, but the download step below still runs on whatever the
            // migration preferences already hold.
            if (favouriteMigration == 0) {
                // copy favourites from the old database into the migration preferences
                if (applicationContext is ArticleDatabaseInterface) {
                    val db = (applicationContext as ArticleDatabaseInterface).database
                        .readableDatabase
                    val arUrl = ArrayList<String>()
                    val arDate = ArrayList<Long>()
                    if (db != null) {
                        var cursor: Cursor? = null
                        try {
                            cursor = db.query(
                                "article", arrayOf("url", "update_timestamp"),
                                "category_id = ?", arrayOf(
                                    CommonsBase.MAIN_FAVOURITE_CATEGORY_ID.toString()
                                ),
                                null, null, null
                            )
                            if (cursor != null && !cursor.isClosed) {
                                if (cursor.moveToFirst()) {
                                    // URLs and timestamps go into two parallel lists that share an
                                    // index, so arUrl[i] pairs with arDate[i] when written out.
                                    while (!cursor.isAfterLast) {
                                        arUrl.add(cursor.getString(0))
                                        arDate.add(cursor.getLong(1))
                                        cursor.moveToNext()
                                    }
                                }
                            }
                        } catch (ex: Exception) {
                            if (applicationContext is LeFenbelixApplicationInterface) {
                                (applicationContext as LeFenbelixApplicationInterface)
                                    .handleException(ex)
                            }
                            // A failed query writes nothing and leaves the stage at 0, so the copy
                            // starts over on a later run.
                            return Result.success()
                        } finally {
                            cursor?.close()
                        }
                    }
                    val spFavouriteMigration = applicationContext.getSharedPreferences(
                        "fr.fentefen.lefigarov3.favourite_migration", Context.MODE_PRIVATE
                    )
                    val editor = spFavouriteMigration.edit()
                    // Clearing first makes a repeated stage 0 rewrite the whole set instead of
                    // merging with stale keys; duplicate URLs collapse to one key, with the last
                    // row's timestamp winning.
                    editor.clear()
                    for (i in arUrl.indices) {
                        editor.putLong(arUrl[i], arDate[i])
                    }
                    editor.commit()
                    // The stage moves to 1 only after the favourites are committed, so a stop in
                    // between repeats the copy rather than losing it.
                    sp.edit().putInt(
                        "fr.fentefen.lefigarov3.settings.favourite_migration",
                        1
                    ).commit()
                }
            }
            // download all
            val arUrl = ArrayList<String>()
            val spFavouriteMigration = applicationContext.getSharedPreferences(
                "fr.fentefen.lefigarov3.favourite_migration", Context.MODE_PRIVATE
            )
            // Keys are read back from the preferences file rather than from the lists above, so
            // this step also serves a run resumed at stage 1.
            val map = spFavouriteMigration.all
            val it: Iterator<String> = map.keys.iterator()
            while (it.hasNext()) {
                arUrl.add(it.next())
            }
            if (!arUrl.isEmpty()) {
                for (articleUrl in arUrl) {
                    if (!TextUtils.isEmpty(articleUrl)) {
                        // Only the lookup uses the https form passed through trimUrlFromParams;
                        // storing and key removal keep the original articleUrl.
                        val url = UtilsBase.trimUrlFromParams(
                            articleUrl.replace("http://", "https://")
                        )
                        // execute() blocks on the request. The body is a JSON object whose url
                        // value is escaped by JSONObject.quote.
                        val response = GraphQLRestClient.getRestGraphQL().getGraphQLArticleUrl(
                            String.format("{\n\"url\": %s}", JSONObject.quote(url))
                        ).execute()
                        // A missing article keeps its key for a later run and flags this run as
                        // incomplete, while the loop carries on with the rest.
                        if (response.body()?.data?.resource?.article == null) {
                            bForceStop = true
                            continue
                        }
                        // store the downloaded article
                        SectionUtils.proceedWithArticleResponse(
                            applicationContext, response.body(), null, articleUrl,
                            spFavouriteMigration.getLong(articleUrl, 0L)
                        )
                        // remove from favourite migration
                        spFavouriteMigration.edit().remove(articleUrl).commit()
                        // The one-second pause spaces out requests, so n favourites take at least
                        // n seconds.
                        try {
                            Thread.sleep(1000L)
                        } catch (ignored: Exception) {
                        }
                    }
                }
            }
            // Only a pass with no failed fetch marks the migration finished.
            if (!bForceStop) {
                sp.edit().putInt(
                    "fr.fentefen.lefigarov3.settings.favourite_migration",
                    2
                ).commit()
            }
        }
        return Result.success()
    }

    companion object {
        fun scheduleWork() {
            val compressionWork: WorkRequest = OneTimeWorkRequest.Builder(
                FavouriteMigrationWorker::class.java
            ).build()
            // Each call enqueues a new, unnamed request, so calling it twice schedules two runs.
            WorkManager.getInstance().enqueue(compressionWork)
        }
    }
}
