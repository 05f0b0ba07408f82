/*
 * Downloads one page of news flashes for a category in the background and stores them as that
 * category's home section. scheduleWork puts the page and category id into WorkManager input data.
 * doWork reads the category's ranking_type and server_id from the category content provider. It
 * then takes one of three request paths by category id: sport ids send a flash request filtered by
 * server id, 1000004 sends a GOLF newsflash search, and every other id sends a flash request by
 * ranking type. Each path saves its items through SectionStore from a 1-based start position, and
 * the two flash paths also record the download time in NewsCache.
 */
package fr.fentefen.lefigarov3.data.work

import android.content.Context
import android.database.Cursor

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import fr.fentefen.lefigarov3.data.model.SectionInfo
import fr.fentefen.lefigarov3.data.model.graphql.helper.FlashWSCallHelper

import evdarix.milibrisreader.ApiService
import evdarix.milibrisreader.AppApplication
import evdarix.milibrisreader.AppHelper
import evdarix.milibrisreader.CategoryContract
import evdarix.milibrisreader.ImmutableLists
import evdarix.milibrisreader.NewsCache
import evdarix.milibrisreader.SectionStore
import evdarix.milibrisreader.ConfigHolder

class GraphQLFlashesWorker(context: Context, workerParams: WorkerParameters) :
        Worker(context, workerParams) {

    companion object {
        /** Queues the download of one page of flashes of the category. */
        fun scheduleWork(page: Int, categoryId: Long) {
            val data = Data.Builder()
                .putInt("page", page)
                .putLong("category_id", categoryId)
                .build()
            WorkManager.getInstance().enqueue(OneTimeWorkRequest.Builder(GraphQLFlashesWorker::class.java).setInputData(data).build())
        }
    }

    override fun doWork(): Result {
        // A missing input reads as -1. Only the ranking-type path checks that offset and
        // categoryId are non-negative.
        val offset = inputData.getInt("page", -1)
        val categoryId = inputData.getLong("category_id", -1)

        var rankingType: String? = null
        var cursor: Cursor? = null
        try {
            // Both lookups read the row whose _id equals categoryId. A failure is logged and
            // leaves the value null, and a null value later ends the sport or ranking-type path
            // without a request.
            cursor = applicationContext.contentResolver.query(CategoryContract.CONTENT_URI, arrayOf("ranking_type"), "_id = ? ", arrayOf(categoryId.toString()), null)
            if (cursor != null && !cursor.isClosed && cursor.moveToFirst()) {
                rankingType = cursor.getString(0)
            }
        } catch (e: Exception) {
            if (applicationContext.applicationContext is AppApplication) {
                AppHelper.logError(e)
            }
        } finally {
            // Closing in finally releases the cursor even when the query or the read throws.
            cursor?.close()
        }

        var rankingCode: String? = null
        cursor = null
        try {
            cursor = applicationContext.contentResolver.query(CategoryContract.CONTENT_URI, arrayOf("server_id"), "_id = ? ", arrayOf(categoryId.toString()), null)
            if (cursor != null && !cursor.isClosed && cursor.moveToFirst()) {
                rankingCode = cursor.getString(0)
            }
        } catch (e: Exception) {
            if (applicationContext.applicationContext is AppApplication) {
                AppHelper.logError(e)
            }
        } finally {
            cursor?.close()
        }

        try {
            if (categoryId in 1000007L..1000016L) {
                // sport sections, filtered by the section's server id
                if (rankingCode != null && rankingCode.isNotEmpty()) {
                    // Pages hold 20 items. For example, page 2 gives pageIndex 40, the request
                    // asks from offset 40, and the items are saved starting at position 41.
                    val pageIndex = offset * 20
                    val helper = FlashWSCallHelper("SPORT", 20, pageIndex)
                    helper.sectionIds = ImmutableLists.listOf(rankingCode)
                    val post = ApiService.graphQlService.getFlashResources(ConfigHolder.DEFAULT_CONFIG.toJson(helper)).execute().body
                    val cacheMap = NewsCache.cacheMap
                    val sectionInfo = SectionInfo()
                    sectionInfo.lastSectionDownloadTime = System.currentTimeMillis()
                    // A new SectionInfo replaces any earlier entry for this category, stamped with
                    // the current time before the page is saved.
                    cacheMap.put(categoryId, sectionInfo)
                    val articles = post?.articles
                    val hpItems = post?.hpItems
                    SectionStore.saveHomeSection(applicationContext, hpItems, articles, categoryId, pageIndex + 1)
                }

            } else if (categoryId == 1000004L){
                //golf
                val post = ApiService.graphQlService.search("{\"query\": \"\",\"domains\": [%s],\"resourcesType\": [\"NEWSFLASH\"],\"filter\": \"ALL\",\"limit\": 20,\"offset\": %d}".format("\"GOLF\"", offset*20)).execute().body
                // The golf query JSON is built by string formatting with domain "GOLF" and offset
                // page*20. For example, page 1 gives offset 20, and getHPItems and saveHomeSection
                // both get the start position 21.
                val articles = post?.data?.search?.getArticles()
                val hpItems = post?.data?.search?.getHPItems(offset * 20 + 1, categoryId)
                SectionStore.saveHomeSection(applicationContext, hpItems, articles, categoryId, offset * 20 + 1)
            } else {
                if (rankingType != null && rankingType.isNotEmpty()) {
                    if (offset >= 0 && categoryId >= 0) {
                        val pageIndex = offset * 20
                        // Here ranking_type is the filter in place of the sport filter, and the
                        // paging is the same 20-per-page scheme.
                        val post = ApiService.graphQlService.getFlashResources(ConfigHolder.DEFAULT_CONFIG.toJson(FlashWSCallHelper(rankingType, 20, pageIndex))).execute().body
                        val cacheMap = NewsCache.cacheMap
                        val sectionInfo = SectionInfo()
                        sectionInfo.lastSectionDownloadTime = System.currentTimeMillis()
                        cacheMap.put(categoryId, sectionInfo)
                        val articles = post?.articles
                        val hpItems = post?.hpItems
                        SectionStore.saveHomeSection(applicationContext, hpItems, articles, categoryId, pageIndex + 1)
                    }
                }
            }

        } catch (e: Exception) {
            // Any error from a request or a save is logged, and SectionStore is asked to report a
            // download error if the category is empty. The worker still returns success either
            // way, so WorkManager does not retry it.
            if (applicationContext is AppApplication) {
                AppHelper.logError(e)
            }
            SectionStore.notifyDownloadErrorIfEmpty(applicationContext, categoryId)
        }

        return Result.success()
    }
}
