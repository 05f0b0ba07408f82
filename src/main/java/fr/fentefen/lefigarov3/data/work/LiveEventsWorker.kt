/*
 * Loads the current live broadcasts in a background WorkManager job and publishes them through
 * shared static state. scheduleWork enqueues a one-shot run, and doWork makes a blocking call to
 * the REST client. It keeps only lives with a key, title and stream URL that the user has not
 * cancelled, and puts them in ArticleCommons.sLiveEvents with the sIsThereAnyLive flag. It then
 * sends a local broadcast so other code can read the refreshed list.
 */
package fr.fentefen.lefigarov3.data.work

import android.content.Context
import android.text.TextUtils

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import fr.fentefen.lefigarov3.ArticleCommons
import fr.fentefen.lefigarov3.communication.ArticleRestClient
import fr.fentefen.lefigarov3.data.model.Live
import fr.fentefen.lefigarov3.utils.UtilsBase

class LiveEventsWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    companion object {
        /**
         * No unique-work name is used, so each call enqueues another independent run.
         */
        fun scheduleWork() {
            val liveWork = OneTimeWorkRequest.Builder(LiveEventsWorker::class.java).build()
            WorkManager.getInstance().enqueue(liveWork)
        }
    }

    override fun doWork(): Result {
        val getLivesCall = ArticleRestClient.getGazette().live

        // execute() blocks, which is why this runs in a Worker off the main thread; a null body
        // leaves the previous list and flag untouched, yet the job still reports success.
        val getLivesResponse = getLivesCall.execute()
        if (getLivesResponse.body() != null) {

            // Clear events list
            ArticleCommons.sLiveEvents.clear()
            // The list and flag are reset before refilling, so lives missing from this response
            // disappear.
            ArticleCommons.sIsThereAnyLive = false

            val lives = getLivesResponse.body()
            if (lives != null && lives.size > 0) {
                // Do not show the cancelled lives
                val pref = applicationContext.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE)
                val liveCancelled = pref.getStringSet("fr.fentefen.lefigarov3.data.live_canceled", HashSet())

                for (live in getLivesResponse.body()!!) {
                    if (!TextUtils.isEmpty(live.key) && !TextUtils.isEmpty(live.title) && !TextUtils.isEmpty(live.streamUrl)) {
                        // Check if user canceled this live
                        if (!liveCancelled!!.contains(live.key)) {
                            ArticleCommons.sLiveEvents.add(live)
                        }

                        // The flag is set for every complete live, even a cancelled one, so it can
                        // be true while sLiveEvents is empty.
                        ArticleCommons.sIsThereAnyLive = true
                    }
                }
            }

            // This sort relies on Live's own Comparable ordering.
            ArticleCommons.sLiveEvents.sort()

            // The broadcast is sent even when no live was kept, so listeners also see an emptied
            // list.
            UtilsBase.sendBroadcast(applicationContext, "fenbelix.action.live_downloaded")
        }

        return Result.success()
    }


}
