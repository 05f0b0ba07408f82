/*
 * Sends one slideshow image to the wearable in the background. scheduleWork puts the URL under
 * "url" and enqueues a one-time request. doWork passes that URL to WearSendUtils, which reuses a
 * cached copy or downloads it first.
 */
package fr.fentefen.lefigarov3.data.workers

import android.content.Context

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

class WearDiaporamaImageWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        // A missing URL becomes empty, and the helper then returns without connecting or
        // downloading.
        val url: String = inputData.getString("url") ?: ""

        WearSendUtils.downloadAndSendDiaporamaImage(applicationContext, url)

        // Indicate whether the work finished successfully with the Result
        return Result.success()
    }

    companion object {

        fun scheduleWork(url:String) {
            val data: Data = Data.Builder().putString("url", url).build()
            val request: OneTimeWorkRequest = OneTimeWorkRequestBuilder<WearDiaporamaImageWorker>()
                    // Additional configuration
                    .setInputData(data)
                    .build()
            WorkManager.getInstance().enqueue(request)
        }
    }
}
