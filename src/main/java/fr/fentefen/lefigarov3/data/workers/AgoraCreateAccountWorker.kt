/*
 * Creates a user account on the Agora service in the background. scheduleWork packs the six user
 * fields into WorkManager input data and enqueues a one-time request, and doWork later reads them
 * back under the same keys. doWork first fetches a creation token with the client credentials,
 * then posts the user as JSON with that token as a Bearer header. Both network calls run
 * synchronously on the worker thread, and the work reports success whether or not the account was
 * created.
 */
package fr.fentefen.lefigarov3.data.workers

import android.content.Context
import android.util.Log
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import fr.fentefen.lefigarov3.AgoraCommons
import fr.fentefen.lefigarov3.CommonsLowerBase
import fr.fentefen.lefigarov3.communication.AgoraRestClient
import fr.fentefen.lefigarov3.data.model.agora.helper.CreateAccountErrorResponse
import fr.fentefen.lefigarov3.data.model.agora.helper.CreateUser
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class AgoraCreateAccountWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    /**
     * execute() blocks and may throw IOException, which propagates out of doWork instead of being
     * caught here.
     */
    @Throws(IOException::class)
    override fun doWork(): Result {

        val mail = inputData.getString(KEY_MAIL)
        val password = inputData.getString(KEY_PASSWORD)
        val username = inputData.getString(KEY_USERNAME)
        val firstName = inputData.getString(KEY_FIRST_NAME)
        val lastName = inputData.getString(KEY_LAST_NAME)
        val gender = inputData.getString(KEY_GENDER)

        // Only mail, password and username are required; first name, last name and gender may be
        // null and are passed into CreateUser as they are.
        if (!mail.isNullOrEmpty() && !password.isNullOrEmpty() && !username.isNullOrEmpty()) {
            // REST_CONNECT is nullable, so each step of the chain is a safe call; a null client,
            // body or token skips the account request and still ends in success.
            val tokenCall = AgoraRestClient.REST_CONNECT?.getCreateAccountToken(AgoraCommons.clientId, AgoraCommons.secretId)

            val call = tokenCall?.execute()
            val tokenResponse = call?.body()
            val token = tokenResponse?.token

            if (!token.isNullOrEmpty()) {
                val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()

                val gson = CommonsLowerBase.sGson

                val createAccount = CreateUser(mail, username, password, gender, firstName, lastName)

                val requestBody = RequestBody.create(mediaType, gson.toJson(createAccount))

                // The token is read again from the first call's body, the same value that passed
                // the emptiness check above.
                val apiCall = AgoraRestClient.REST_USER?.createAccount("Bearer ${call?.body()?.token}", requestBody)

                val response = apiCall?.execute()

                val errorBody = response?.errorBody()?.string()
                // A null body means the server refused the request; the error body, read once
                // above because an OkHttp body can only be consumed once, is then parsed into
                // CreateAccountErrorResponse.
                if (response?.body() == null) {
                    if (!errorBody.isNullOrEmpty()) {
                        val errorResponse = gson.fromJson(errorBody, CreateAccountErrorResponse::class.java)

                        Log.d("", "")
                    }
                }

                Log.d("", "")
            }
        }

        // Success is returned on every path that does not throw, including missing input and a
        // rejected request.
        return Result.success()
    }
    
    companion object {
        private const val KEY_MAIL = "mail"
        private const val KEY_PASSWORD = "password"
        private const val KEY_USERNAME = "user_name"
        private const val KEY_FIRST_NAME = "first_name"
        private const val KEY_LAST_NAME = "last_name"
        private const val KEY_GENDER = "gender"

        /**
         * Schedules account creation on the Agora system
         */
        fun scheduleWork(mail: String, password: String, username: String, firstName: String, lastName: String, gender: String) {
            // These keys must match the ones doWork reads; a mismatch leaves that field null in
            // the worker.
            val data = Data.Builder()
                    .putString(KEY_MAIL, mail)
                    .putString(KEY_PASSWORD, password)
                    .putString(KEY_USERNAME, username)
                    .putString(KEY_FIRST_NAME, firstName)
                    .putString(KEY_LAST_NAME, lastName)
                    .putString(KEY_GENDER, gender)
                    .build()

            // No unique work name is used, so two calls enqueue two independent requests.
            val workRequest = OneTimeWorkRequest.Builder(AgoraCreateAccountWorker::class.java)
                    .setInputData(data)
                    .build()

            WorkManager.getInstance().enqueue(workRequest)
        }
    }
}
