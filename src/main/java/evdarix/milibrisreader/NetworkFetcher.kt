/*
 * Fetches data over HTTP as a source for a loading pipeline. A subclass builds the request, and
 * this class maps the network and disk read/write policies onto cache request options. It then
 * runs the call and returns the body stream with a mime type and a source code. On the main
 * dispatcher it calls synchronously and throws if network reads are allowed. On any other
 * dispatcher it enqueues the call and suspends until the callback resumes it.
 */
package evdarix.milibrisreader

import android.os.NetworkOnMainThreadException
import android.webkit.MimeTypeMap
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class NetworkFetcher(val client: HttpClient) : Fetcher {

    companion object {
        /**
         * defaultRequestOptions is used when network reads are allowed and the disk policy allows
         * neither reads nor writes. noCacheRequestOptions is used when neither network nor disk
         * reads are allowed.
         */
        @JvmField
        val defaultRequestOptions: RequestOptions = RequestOptions(
            true, true, -1, -1, false, false, false, -1, -1, false, false, false, null
        )

        @JvmField
        val noCacheRequestOptions: RequestOptions = RequestOptions(
            true, false, -1, -1, false, false, false, -1, -1, true, false, false, null
        )
    }

    /**
     * Creates the HTTP request for [data].
     */
    abstract fun createRequest(data: Any): Request

    /**
     * Returns true for any data, so every value reaches createRequest.
     */
    override fun canHandle(data: Any) = true

    override suspend fun produce(
        pool: ResourcePool,
        data: Any,
        size: TargetSize,
        options: FetchOptions
    ): Any? {
        return fetchSuspend(data, options)
    }

    private suspend fun fetchSuspend(
        data: Any,
        options: FetchOptions,
    ): SourceResult {
        val request = createRequest(data)
        val requestBuilder = RequestBuilder().apply {
            this.request = request
            headers = options.headers.toBuilder()
        }
        val isNetworkAllowed = CachePolicyFlags.isReadEnabled(options.networkPolicy)
        val isCacheAllowed = CachePolicyFlags.isReadEnabled(options.diskPolicy)
        // When both network and disk reads are allowed, no branch matches and the request is built
        // without extra options.
        when {
            !isNetworkAllowed && isCacheAllowed -> {
                requestBuilder.applyOptions(RequestOptions.forceCache)
            }
            isNetworkAllowed && !isCacheAllowed -> {
                // With disk reads off but disk writes on, forceNetwork is used.
                if (CachePolicyFlags.isWriteEnabled(options.diskPolicy)) {
                    requestBuilder.applyOptions(RequestOptions.forceNetwork)
                } else {
                    requestBuilder.applyOptions(defaultRequestOptions)
                }
            }
            !isNetworkAllowed && !isCacheAllowed -> {
                requestBuilder.applyOptions(noCacheRequestOptions)
            }
        }
        // A blocking execute on the main dispatcher is allowed only when network reads are
        // disabled.
        val response = if (coroutineContext[ContinuationInterceptor] is MainCoroutineDispatcher) {
            if (isNetworkAllowed) {
                throw NetworkOnMainThreadException()
            }
            client.newCall(requestBuilder.build()).execute()
        } else {
            val call = client.newCall(requestBuilder.build())
            // ProductCallback is both the enqueue callback and the cancellation handler, so one
            // object sees completion as well as cancellation.
            suspendCancellableCoroutine<Response> { continuation ->
                val callback = ProductCallback(call, continuation, 0)
                call.enqueue(callback)
                continuation.invokeOnCancellation(callback)
            }
        }
        if (!response.isSuccessful()) {
            // The body of a failed response is closed before throwing, so it is not left open.
            response.body?.close()
            throw HttpStatusException("HTTP ${response.code}: ${response.message}")
        }
        val body = response.body

        if (body == null) {
            error("Null response body!")
        }

        val bufferedSource = body.source()

        // Parse the response body's Content-Type for a mime type.
        val contentType = body.contentType()?.value
        var mimeType: String? = null

        // Check that the mime type is not the default mime type for plain text before
        // we attempt to guess based on the request's url.
        if (contentType == null || contentType.startsWith("text/plain")) {
            // The request's url may have an extension hint.
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromUrl(request.url)
        }

        if (mimeType == null && contentType != null) {
            // Last resort to get the mime type from the media type.
            val charsetIndex = contentType.indexOf(';')
            // For example, "image/png; charset=utf-8" yields "image/png", and a type without ';'
            // is used whole.
            mimeType = if (charsetIndex != -1) contentType.substring(0, charsetIndex) else contentType
        }

        return SourceResult(
            bufferedSource,
            mimeType,
            if (response.cacheResponse != null) 3 else 4
        )
    }
}
