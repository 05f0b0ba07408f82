/*
 * Fetches the election widget payload in the background and publishes it through a shared static
 * field. scheduleWork enqueues a one-off run. doWork reads the shared configuration and makes a
 * blocking GraphQL call. It keeps only a complete response, stamps the download time, then
 * notifies content observers of a section URI.
 */
package fr.fentefen.lefigarov3.data.workers

import android.content.Context

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import fr.fentefen.lefigarov3.ArticleCommons
import fr.fentefen.lefigarov3.CommonsBase
import fr.fentefen.lefigarov3.communication.GraphQLRestClient
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract
import fr.fentefen.lefigarov3.data.model.DynamicElectionWidget

import retrofit2.Response

class DynamicElectionWidgetWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {
    override fun doWork(): Result {
        // A negative position skips the fetch entirely.
        if (CommonsBase.sConfiguration.electionWidgetPosition >= 0) {
            if (CommonsBase.sConfiguration.electionWidgetUrl?.isNotEmpty() == true) {
                val restGraphQLService = GraphQLRestClient.getRestGraphQL()
                val call =
                    restGraphQLService.getDynamicElectionWidget(CommonsBase.sConfiguration.electionWidgetUrl)
                // A synchronous execute works here because doWork already runs off the main
                // thread.
                val response: Response<DynamicElectionWidget> = call.execute()
                // The widget is stored only when the embed code and both call-to-action fields are
                // non-empty; otherwise the previous value stays.
                if (response.body() != null && response.body()?.embed?.code?.isNotEmpty() == true && response.body()?.callToAction?.label?.isNotEmpty() == true && response.body()?.callToAction?.link?.isNotEmpty() == true) {
                    ArticleCommons.sDynamicElectionWidget = response.body()
                    ArticleCommons.sDynamicElectionWidget!!.lastDownloadTimestamp = System.currentTimeMillis()
                    // Tell observers of the election widget section that new data is available
                    applicationContext.contentResolver.notifyChange(
                        ArticleDatabaseContract.SectionEntry.buildSectionCategory(
                            74088L
                        ), null
                    )
                }
            }
        }
        // Success is returned even when nothing was stored, so WorkManager never retries this
        // work.
        return Result.success()
    }

    companion object {
        fun scheduleWork() {
            // Each call enqueues a separate request with no uniqueness.
            val work = OneTimeWorkRequest.Builder(DynamicElectionWidgetWorker::class.java).build()
            WorkManager.getInstance().enqueue(work)
        }
    }
}
