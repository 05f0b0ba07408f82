/*
 * Sends an ad call as a multipart form POST, with the whole post-parameter map serialized by
 * JSONObject into one "jsonMessage" field. It returns whatever the suspending executeSuspend call
 * yields for the request. Each executor instance creates its own OkHttpClient once and reuses it
 * for all of its calls.
 */
package com.callara.displaysdk.network

import com.callara.displaysdk.util.SASNetworkUtils

import org.json.JSONObject

import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Executes ad call requests, sending the post parameters as a multipart "jsonMessage" form field.
 */
internal class SASAdRequestExecutorImpl : SASAdRequestExecutor {

    private val httpClient: OkHttpClient = SASNetworkUtils.createCustomOkHttpClient(true)

    override suspend fun executeAdCall(
        url: String,
        postParameters: Map<String, Any>
    ): String? {
        val requestBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        val jsonMessageString = JSONObject(postParameters).toString()
        requestBuilder.addFormDataPart("jsonMessage", jsonMessageString)

        val request = Request.Builder()
            .url(url)
            .post(requestBuilder.build())
            .build()

        return httpClient.newCall(request).executeSuspend()
    }
}
