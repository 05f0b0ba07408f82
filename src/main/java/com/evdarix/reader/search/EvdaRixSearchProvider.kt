/*
 * Runs a text search by posting a request to a remote API and turning the reply into locally known
 * articles plus ranked suggestion strings. The API client is built lazily on the first search, and
 * its base URL comes from the app's manifest meta-data, with a built-in fallback. Each result's
 * mid is looked up in the data source. Results with no local article are dropped, and the kept
 * ones take their title from the server. The completion callback reports both outcomes: transport
 * failures and errors thrown while mapping the reply.
 */
package com.evdarix.reader.search

import android.content.Context
import android.content.pm.PackageManager

import com.evdarix.onereader.feature.search.SearchProvider
import com.evdarix.onereader.feature.search.model.SearchResponse
import com.evdarix.onereader.feature.search.model.SearchResponseItem
import com.evdarix.reader.XmlPdfReaderDataSource
import com.evdarix.reader.network.ApiV4
import com.evdarix.reader.network.DefaultApiV4
import com.evdarix.reader.network.HttpRequestLogger
import com.evdarix.reader.search.model.ApiV4SearchResponse
import com.evdarix.reader.search.model.ApiV4SearchResponseResultValueSuggestion

class EvdaRixSearchProvider(
    context: Context,
    pointOfSaleMid: String,
    basicAuth: String,
    businessMid: String,
    private val issueMid: String,
    private val dataSource: XmlPdfReaderDataSource,
) : SearchProvider {

    private val httpRequestLogger = HttpRequestLogger()

    /**
     * Lazy, so the package manager lookup and client creation happen on first use rather than at
     * construction.
     */
    private val apiV4: ApiV4 by lazy<ApiV4> {
        @Suppress("DEPRECATION")
        val metaData = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        ).metaData
        // metaData is null when the app declares no meta-data, which also selects the fallback
        // URL.
        val baseUrl = metaData?.getString(EVDARIX_CONFIG_API_V4_BASE_URL) ?: "https://api.evdarix.com/4.0/"
        DefaultApiV4(
            httpRequestLogger,
            pointOfSaleMid,
            basicAuth,
            businessMid,
            baseUrl,
        )
    }

    override fun search(
        searchText: String,
        completion: (Result<SearchResponse>) -> Unit,
    ) {
        val body = mapOf(
            "search_text" to searchText,
            "date" to "2020-01-01",
            "phrase" to true,
            "fields" to listOf("title", "abstract"),
            "issue_mid" to issueMid,
        )
        apiV4.post(
            ApiV4SearchResponse::class,
            "search",
            "light_search",
            body,
        ) { result ->
            val searchResponse = result.getOrElse {
                // Returning from the callback here keeps the success path from also invoking
                // completion.
                completion(Result.failure(it))
                return@post
            }
            // Anything thrown by the data source lookup or while reading the reply is logged and
            // passed on as a failure, instead of escaping the callback.
            try {
                val articles = searchResponse.result.value.results.mapNotNull {
                    val article = dataSource.getEvdarixSearchArticle(it.mid)
                    // copy keeps every local field except title, which is replaced by the server's
                    // value.
                    article?.copy(title = it.title)?.let { article ->
                        SearchResponseItem(article = article, highlights = it.highlights)
                    }
                }
                // Suggestions ordered by score, then by frequency, both descending
                val sortedSuggestions = searchResponse.result.value.suggestion.sort().map { it.text }
                completion(Result.success(SearchResponse(articles, sortedSuggestions)))
            } catch (error: Throwable) {
                httpRequestLogger.logError(error)
                completion(Result.failure(error))
            }
        }
    }

    companion object {
        private const val EVDARIX_CONFIG_API_V4_BASE_URL = "com.evdarix.api.v4.baseUrl"
    }
}

/**
 * A null score sorts as -1f, so scores 0.8, null and 0.5 give 0.8, 0.5, null. Equal scores fall
 * back to higher freq first.
 */
fun List<ApiV4SearchResponseResultValueSuggestion>.sort(): List<ApiV4SearchResponseResultValueSuggestion> =
    sortedWith(compareByDescending<ApiV4SearchResponseResultValueSuggestion> { it.score ?: -1f }
        .thenByDescending { it.freq })
