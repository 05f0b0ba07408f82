package fr.fentefen.lefigarov3.data.workers

import android.content.Context

import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import fr.fentefen.lefigarov3.utils.WearUtils

import evdarix.milibrisreader.ConsentUtils

/**
 * Worker to send the premium state of the application to the wearable.
 */
class WearSendPremiumWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    /**
     * Sends the result of ConsentUtils.isSubscriber() as a string under "/fenbelix_start/premium". Success is reported
     * even if that send fails.
     */
    override fun doWork(): Result {
        // send the value to the wearable to determine if the application is premium version or not
        WearUtils.sendWearData(applicationContext, "/fenbelix_start/premium", ConsentUtils.isSubscriber().toString())

        // Indicate whether the work finished successfully with the Result
        return Result.success()
    }

    companion object {

        fun scheduleWork() {
            val request: OneTimeWorkRequest = OneTimeWorkRequestBuilder<WearSendPremiumWorker>()
                    .build()
            // Each call enqueues a new request, so the value is re-sent every time.
            WorkManager.getInstance().enqueue(request)
        }
    }
}
