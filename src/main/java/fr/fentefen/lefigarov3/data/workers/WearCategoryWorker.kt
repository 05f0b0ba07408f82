/*
 * Loads the articles of one of three fixed category ids in the background and hands them to
 * WearSendUtils for the wearable. scheduleWork stores the id under "category_id" and enqueues a
 * one-time request. doWork reads the id back, picks the flashes API or the category page API by
 * id, and gathers the results into one list. Network calls use execute(), so they block the worker
 * thread.
 */
package fr.fentefen.lefigarov3.data.workers

import android.content.Context

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import fr.fentefen.lefigarov3.CommonsLowerBase
import fr.fentefen.lefigarov3.communication.GraphQLRestClient
import fr.fentefen.lefigarov3.data.ArticleDirectDatabase
import fr.fentefen.lefigarov3.data.model.graphql.Article
import fr.fentefen.lefigarov3.data.model.graphql.helper.FlashWSCallHelper
import fr.fentefen.lefigarov3.utils.ArticleUtils
import fr.fentefen.lefigarov3.utils.UtilsBase

/**
 * Worker to query the articles data of the specified category
 * and send the first ones to the wearable.
 */
class WearCategoryWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        // -1 is the fallback when no id was stored; it matches none of the three ids, so nothing
        // is fetched.
        val categoryId = inputData.getLong("category_id", -1)
        if (categoryId == 74088L || categoryId == 74089L || categoryId == 74090L) {
            val articles: MutableList<Article> = mutableListOf()
            var datas: MutableList<Article>?
            when {
                // init the data from the flashes API
                categoryId == 74089L -> {
                    // The ranking type is looked up with a separate fixed id, not with categoryId,
                    // and then serialized with Gson into the request body.
                    val rankingType = ArticleDirectDatabase.getRankingTypeOfCategory(applicationContext, 1000001L)
                    val response = GraphQLRestClient.getRestGraphQL().getGraphQLFlashes(CommonsLowerBase.sGson.toJson(FlashWSCallHelper(rankingType!!, 20, 0))).execute()
                    // A null response, a null body or a null article list leaves datas null, and
                    // nothing is added.
                    datas = if (response != null && response.body() != null) {
                        response.body()?.articles
                    } else {
                        null
                    }
                    if (datas != null) {
                        articles.addAll(datas)
                    }
                }
                // init the data from the flashes API
                categoryId == 74090L -> {
                    // Same flow as the branch above, but the ranking type comes from a different
                    // lookup id.
                    val rankingType = ArticleDirectDatabase.getRankingTypeOfCategory(applicationContext, 1000006L)
                    val response = GraphQLRestClient.getRestGraphQL().getGraphQLFlashes(CommonsLowerBase.sGson.toJson(FlashWSCallHelper(rankingType!!, 20, 0))).execute()
                    datas = if (response != null && response.body() != null) {
                        response.body()?.articles
                    } else {
                        null
                    }
                    if (datas != null) {
                        articles.addAll(datas)
                    }
                }
                // init the data from the category page API
                else -> {
                    // Only 74088 reaches this branch, because the outer check admits just the
                    // three ids.
                    val category = ArticleUtils.getGraphQLCategory(applicationContext, 74088L)
                    if (category != null) {
                        // The JSON body is built by hand from the category URL, with its
                        // parameters trimmed, and from the category's ranking type.
                        val response = GraphQLRestClient.getRestGraphQL().getGraphQLPage(String.format("{\n" +
                                "\"url\": \"%s\",\n" +
                                "\"rankingType\": \"%s\"\n" +
                                "}", UtilsBase.trimUrlFromParams(category.url), category.rankingType)).execute()
                        // An error response has a null body and adds nothing.
                        if (response.body() != null) {
                            articles.addAll(response.body()!!.getArticles()!!)
                        }
                    }
                }
            }

            // Send data to wearable
            if (articles.size > 0) {
                // categoryId is passed on so that each article is tagged with it; the helper keeps
                // at most the first five articles.
                WearSendUtils.sendDataToWearable(applicationContext, articles, categoryId)
            }
        }

        // Indicate whether the work finished successfully with the Result
        return Result.success()
    }

    companion object {

        /**
         * Each call enqueues a new, independent request with no constraints.
         */
        fun scheduleWork(categoryId: Long) {
            val data: Data = Data.Builder().putLong("category_id", categoryId).build()
            val request: OneTimeWorkRequest = OneTimeWorkRequestBuilder<WearCategoryWorker>()
                    // Additional configuration
                    .setInputData(data)
                    .build()
            WorkManager.getInstance().enqueue(request)
        }
    }
}
