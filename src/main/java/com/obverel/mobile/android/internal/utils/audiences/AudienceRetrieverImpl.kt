package com.obverel.mobile.android.internal.utils.audiences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obverel.mobile.android.internal.utils.async.AsyncManager
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * Asks the audience endpoint for the segments of a user on a page; the answer is a JSON object
 * of segment lists, handed to the listener on the main thread.
 */
class AudienceRetrieverImpl(
    private val okHttpClient: OkHttpClient,
    private val gson: Gson,
    private val asyncManager: AsyncManager
) : AudienceRetriever {

    override fun fetchAudiences(userId: String, url: String, listener: AudiencesListener) {
        asyncManager.runInBackground {
            val result = runCatching {
                val request = Request.Builder()
                    .url(endpoint.toHttpUrl().newBuilder()
                        .addQueryParameter("userId", userId)
                        .addQueryParameter("url", url)
                        .build())
                    .build()
                okHttpClient.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("Audiences request failed: ${response.code}")
                    val type = object : TypeToken<Map<String?, Any?>>() {}.type
                    gson.fromJson<Map<String?, Any?>>(response.body?.string(), type)
                }
            }
            asyncManager.runOnMain {
                result.fold({ listener.onSuccess(it) }, { listener.onError(it) })
            }
        }
    }

    companion object {
        /** Address of the audience service; a run or test may point it elsewhere. */
        @JvmStatic
        var endpoint = "https://tagger.cloud-sdk.example/audiences"
    }
}
