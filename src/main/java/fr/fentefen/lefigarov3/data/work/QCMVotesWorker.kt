/*
 * Background job that fills in missing poll vote counts for stored articles and for the sections
 * of one category. scheduleWork packs a category id and article ids into the work input, and
 * doWork later reads them back and opens the app's writable article database. It loads the
 * category's sections whose first article carries a main poll, then fetches votes for each
 * article's unvoted polls. The counts are written into the article row and the matching section
 * rows, and finally observers of the section and article content URIs are notified.
 */
package fr.fentefen.lefigarov3.data.work

import android.content.ContentValues
import android.content.Context

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import fr.fentefen.lefigarov3.CommonsLowerBase
import fr.fentefen.lefigarov3.data.ArticleAbstractDatabaseHelper
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract
import fr.fentefen.lefigarov3.data.communication.QCMRestClient
import fr.fentefen.lefigarov3.data.model.Media
import fr.fentefen.lefigarov3.data.model.QCMData
import fr.fentefen.lefigarov3.data.model.Section
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface
import fr.fentefen.lefigarov3.utils.UtilsBase

class QCMVotesWorker(context: Context, parameters: WorkerParameters) :
    Worker(context, parameters) {

    override fun doWork(): Result {
        // A value of -1 means no category was given; it turns off both the section loading and the
        // section change notification.
        val categoryId = inputData.getLong(PARAMETER_CATEGORY_ID, -1L)
        val articlesIds = inputData.getLongArray(PARAMETER_ARTICLES_IDS)
        val sections = mutableListOf<Section>()

        // With no article ids there is nothing to update, so the work ends as a success without
        // touching the database.
        if (articlesIds == null || articlesIds.isEmpty()) {
            return Result.success()
        }

        // If the database cannot be opened, the work fails. The exception is reported only when
        // the application implements LeFenbelixApplicationInterface.
        val db = try {
            (applicationContext as ArticleAbstractDatabaseHelper.ArticleDatabaseInterface).database.writableDatabase
        } catch (e: Exception) {
            (applicationContext as? LeFenbelixApplicationInterface)?.handleException(e)
            return Result.failure()
        }

        if (categoryId != -1L) {
            // Sections are loaded up front so that each later vote fetch can patch the matching
            // section rows in the same pass.
            db.query(
                "section",
                arrayOf("_id", "articles"),
                "category_id = ?",
                arrayOf(categoryId.toString()), null, null, null
            )?.use { cursor ->
                if (!cursor.isClosed && cursor.moveToFirst()) {
                    while (!cursor.isAfterLast) {
                        val section = Section.newInstance(UtilsBase.getHashtable(cursor))
                        // Only sections whose first article has a main poll are kept, because the
                        // matching further down compares against articles[0] alone.
                        if (section.articles.isNotEmpty() && section.articles[0] != null && section.articles[0].mainQcmData != null) {
                            sections.add(section)
                        }
                        cursor.moveToNext()
                    }
                }
            }
        }

        // Each id is handled on its own; an id with no row, or with an empty main_qcm or medias
        // column, is skipped.
        articlesIds.forEach { articleId ->
            db.query(
                "article",
                arrayOf("main_qcm", "medias"),
                "_id = ?",
                arrayOf(articleId.toString()), null, null, null
            )?.use { cursor ->
                if (!cursor.isClosed && cursor.moveToFirst()) {
                    val mainQcmJson = cursor.getString(0)
                    val mediasJson = cursor.getString(1)
                    if (mainQcmJson.isNotEmpty() && mediasJson.isNotEmpty()) {
                        val mainQcmData = CommonsLowerBase.sGson.fromJson(mainQcmJson, QCMData::class.java)
                        // The medias column holds a JSON array of Media, and each entry may carry
                        // its own poll in qcmData.
                        val medias = CommonsLowerBase.sGson.fromJson(mediasJson, Array<Media>::class.java)

                        if (mainQcmData != null && medias != null) {
                            var haveMediaToUpdate = false
                            medias.forEach { media ->
                                if (media.qcmData != null) {
                                    // Votes are only fetched for polls that have none recorded yet
                                    if (media.qcmData.answers.all { answer -> answer.votes <= 0 }) {
                                        // execute() blocks this worker's thread until the response
                                        // arrives; a null client, call or body leaves the poll
                                        // unchanged.
                                        QCMRestClient.getQcm()?.getVotes(media.qcmData.id)
                                            ?.execute()?.body()?.let { votes ->
                                                if (votes.sondage != null && !votes.sondage.votes.isNullOrEmpty()) {
                                                    // Each vote sets the count of the answer with the
                                                    // same id. For example, a vote with id 3 and 12
                                                    // votes makes answer 3 show 12, while votes whose id
                                                    // matches no answer are ignored.
                                                    votes.sondage.votes.forEach { vote ->
                                                        if (mainQcmData.id == media.qcmData.id) {
                                                            // The article's main poll is updated as well, but
                                                            // only when this media holds that same poll, so both
                                                            // serialized copies agree.
                                                            mainQcmData.answers.firstOrNull { it.id == vote.id }?.votes =
                                                                vote.votes
                                                        }
                                                        media.qcmData.answers.firstOrNull { it.id == vote.id }?.votes =
                                                            vote.votes
                                                    }
                                                    // When a section's first article shows this poll,
                                                    // that article's mainQcmData is replaced with the
                                                    // updated media poll, and the section's whole
                                                    // articles list is then re-serialized into its row.
                                                    sections.forEach { section ->
                                                        if (section.articles[0].mainQcmData.id == media.qcmData.id) {
                                                            section.articles[0].mainQcmData =
                                                                media.qcmData
                                                            val sectionContentValues =
                                                                ContentValues()
                                                            sectionContentValues.put(
                                                                "articles",
                                                                CommonsLowerBase.sGson.toJson(section.articles)
                                                            )
                                                            db.update(
                                                                "section",
                                                                sectionContentValues,
                                                                "_id = ?",
                                                                arrayOf(section.id.toString())
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        // This is set for every media whose poll had no votes,
                                        // even when the request returned no body, so the article
                                        // row is rewritten in that case too.
                                        haveMediaToUpdate = true
                                    }
                                }
                            }
                            if (haveMediaToUpdate) {
                                val contentValues = ContentValues()
                                contentValues.put("main_qcm", CommonsLowerBase.sGson.toJson(mainQcmData))
                                contentValues.put("medias", CommonsLowerBase.sGson.toJson(medias))
                                // Both columns are re-serialized from the parsed objects, so the
                                // row keeps whatever vote counts were copied in above.
                                db.update(
                                    "article",
                                    contentValues,
                                    "_id = ?",
                                    arrayOf(articleId.toString())
                                )
                            }
                        }
                    }
                }
            }
        }
        // Observers of the category's sections are notified only when a category was given; the
        // article content URI is notified after this in either case.
        if (categoryId != -1L) {
            applicationContext.contentResolver.notifyChange(
                    ArticleDatabaseContract.SectionEntry.buildSectionCategory(categoryId), null)
        }
        applicationContext.contentResolver.notifyChange(ArticleDatabaseContract.ArticleEntry.CONTENT_URI, null)
        return Result.success()
    }

    companion object {
        private const val PARAMETER_CATEGORY_ID = "category_id"
        private const val PARAMETER_ARTICLES_IDS = "articles_ids"

        /**
         * Pass -1 as categoryId to update articles only. No constraints are set on the request
         * here, so WorkManager may run it as soon as it is able.
         */
        fun scheduleWork(categoryId: Long, articlesIds: LongArray) {
            val workerData = Data.Builder()
                .putLong(PARAMETER_CATEGORY_ID, categoryId)
                .putLongArray(PARAMETER_ARTICLES_IDS, articlesIds)
                .build()
            val updateWork = OneTimeWorkRequest.Builder(QCMVotesWorker::class.java)
                .setInputData(workerData)
                .build()
            WorkManager.getInstance().enqueue(updateWork)
        }
    }
}
