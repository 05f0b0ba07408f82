/*
 * Runs a GraphQL search for one page of results and puts them in the category's list in place of
 * its loading items. scheduleWork queues work only when there are words or the category is 74111.
 * doWork checks the same condition again, builds query JSON for slideshows, recipes or the default
 * search, and hands the parsed items to SectionStore.
 */
package fr.fentefen.lefigarov3.data.work

import android.content.Context

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import fr.fentefen.lefigarov3.CommonsLowerBase
import fr.fentefen.lefigarov3.data.model.graphql.HPItem

import java.util.ArrayList

import evdarix.milibrisreader.ApiService
import evdarix.milibrisreader.ReaderHelpers
import evdarix.milibrisreader.SectionStore

class GraphQLSearchWorker(context: Context, workerParams: WorkerParameters) :
        Worker(context, workerParams) {

    companion object {
        /** Queues the search of one page; only with words, or for the slideshow category 74111. */
        fun scheduleWork(search: String?, offset: Int, categoryId: Long) {
            // && binds tighter than ||, so category 74111 is queued even with null or empty words.
            if (search != null && search.isNotEmpty() || categoryId == 74111L) {
                val data = Data.Builder()
                    .putString("search", search)
                    .putInt("offset", offset)
                    .putLong("category_id", categoryId)
                    .build()
                WorkManager.getInstance().enqueue(OneTimeWorkRequest.Builder(GraphQLSearchWorker::class.java).setInputData(data).build())
            }
        }
    }

    override fun doWork(): Result {
        val words = inputData.getString("search")
        val offset = inputData.getInt("offset", 0)
        // A missing category id reads as 74091L, which takes the default branch of the when.
        val categoryId = inputData.getLong("category_id", 74091L)
        val limit = 30
        if (words != null && words.isNotEmpty() || categoryId == 74111L) {
            var search: String
            when (categoryId) {
                // photo slideshows
                74111L -> {
                    // The slideshow query ignores the words and sends an empty query and an empty
                    // domain string.
                    search = "{\"query\": \"\",\"domains\": [\"%s\"],\"filter\": \"ALL\",\"limit\": %d,\"offset\": %d,\"resourcesType\": [\"SLIDESHOWRESOURCE\"],\"withAdvertorial\": true}".format("", limit, offset)
                }
                // recipes
                74093L -> {
                    // Passing the words through sGson.toJson turns them into a quoted JSON string,
                    // so quotes or backslashes in the user's text keep the query valid.
                    search = "{\"query\": %s,\"filter\": \"ALL\",\"limit\": %d,\"offset\": %d,\"resourcesType\": [\"RECIPE\"],\"withAdvertorial\": true}".format(CommonsLowerBase.sGson.toJson(words), limit, offset)

                }
                else -> {
                    // The default search adds the text from ReaderHelpers.getCategoryNamesList()
                    // inside the domains brackets, plus a 7-day scale and a 0.5 decay.
                    search = "{\"query\": %s,\"domains\": [%s],\"filter\": \"ALL\",\"limit\": %d,\"offset\": %d,\"withAdvertorial\": true,\"scale\":\"SCALE_7D\",\"decay\":0.5}".format(CommonsLowerBase.sGson.toJson(words), ReaderHelpers.getCategoryNamesList(), limit, offset)
                }
            }
            // A request that cannot be made (offline) ends like a failed one, with no body.
            val response = try { ApiService.graphQlService.search(search).execute() } catch (e: Exception) { null }
            val articles = response?.body?.data?.search?.getArticles()
            // The offset goes unchanged to the server and to getHPItems, so it counts items rather
            // than pages. For example, offset 30 with limit 30 asks for up to 30 results starting
            // at item 30.
            val hpItems = response?.body?.data?.search?.getHPItems(offset, categoryId)

            // A failed request still calls replaceLoadingItems, with an empty list and null
            // articles.
            SectionStore.replaceLoadingItems(applicationContext, hpItems ?: ArrayList<HPItem>(), articles, categoryId, offset)
        }
        return Result.success()
    }
}
