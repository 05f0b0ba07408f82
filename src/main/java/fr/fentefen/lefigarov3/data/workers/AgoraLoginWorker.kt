/*
 * Signs a user in to the Agora service in the background and then hands off to a token-based
 * login. scheduleWork stores mail, password and the calling screen in the input data. doWork
 * exchanges them for a token pair, writes the tokens and expiration into shared AppConstants
 * fields and persists them through UtilsBase.saveAgoraToken. Only after that does it schedule
 * AgoraLoginFromTokenWorker.
 */
package fr.fentefen.lefigarov3.data.workers

import android.content.Context
import android.util.Log
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import evdarix.milibrisreader.AppConstants
import fr.fentefen.lefigarov3.AgoraCommons
import fr.fentefen.lefigarov3.communication.AgoraRestClient
import fr.fentefen.lefigarov3.utils.UtilsBase
import java.io.IOException

/**
 * Requests a login token from mail, password and the client credentials; both tokens are kept
 * and the user is signed in with them, as the login pages do.
 */
class AgoraLoginWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    @Throws(IOException::class)
    override fun doWork(): Result {

        val mail = inputData.getString(KEY_MAIL)
        val password = inputData.getString(KEY_PASSWORD)

        if (!mail.isNullOrEmpty() && !password.isNullOrEmpty()) {
            val tokenCall = AgoraRestClient.REST_CONNECT?.getLoginToken(mail, password, AgoraCommons.clientId, AgoraCommons.secretId)

            val call = tokenCall?.execute()
            call?.errorBody()?.string()
            Log.d("", "")
            val token = call?.body()
            // Both the access and refresh tokens must be non-empty; otherwise nothing is stored
            // and no follow-up login is scheduled.
            if (token != null && !token.token.isNullOrEmpty() && !token.refreshToken.isNullOrEmpty()) {
                // The access token goes into currentArticleId, the refresh token into
                // currentProgramId and the expiration into sessionStartTime, all set before
                // saveAgoraToken is called.
                AppConstants.currentArticleId = token.token
                AppConstants.currentProgramId = token.refreshToken
                AppConstants.sessionStartTime = token.expirationTimestamp
                UtilsBase.saveAgoraToken(applicationContext)
                // The login source defaults to 15 when the input data has no login_from entry, and
                // is passed on unchanged.
                AgoraLoginFromTokenWorker.scheduleWork(inputData.getInt(KEY_LOGIN_FROM, 15))
            }
        }

        // Returns success even when the login was rejected or the input was empty.
        return Result.success()
    }

    companion object {
        private const val KEY_MAIL = "mail"
        private const val KEY_PASSWORD = "password"
        private const val KEY_LOGIN_FROM = "login_from"

        /**
         * Schedules a login on the Agora system; loginFrom names the screen asking
         */
        fun scheduleWork(mail: String, password: String, loginFrom: Int) {
            val data = Data.Builder()
                    .putString(KEY_MAIL, mail)
                    .putString(KEY_PASSWORD, password)
                    .putInt(KEY_LOGIN_FROM, loginFrom)
                    .build()

            val workRequest = OneTimeWorkRequest.Builder(AgoraLoginWorker::class.java)
                    .setInputData(data)
                    .build()

            WorkManager.getInstance().enqueue(workRequest)
        }
    }
}
