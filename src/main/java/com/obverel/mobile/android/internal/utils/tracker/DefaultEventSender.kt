package com.obverel.mobile.android.internal.utils.tracker

import com.google.gson.Gson
import com.obverel.mobile.android.internal.utils.Logger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Posts the batch as a JSON array. Runs on the calling thread.
 */
class DefaultEventSender(
    private val okHttpClient: OkHttpClient,
    private val gson: Gson
) : EventSender {

    override fun send(endpoint: String, events: List<Map<String, Any>>): Boolean {
        return runCatching {
            val body = gson.toJson(events).toRequestBody("application/json; charset=utf-8".toMediaType())
            okHttpClient.newCall(Request.Builder().url(endpoint).post(body).build()).execute().use {
                it.isSuccessful
            }
        }.onFailure { Logger.e(it, "Events not sent") }.getOrDefault(false)
    }
}
