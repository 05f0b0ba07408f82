package com.evdarix.reader.search.model

/**
 * Answer of the edition search: the matched articles and the spelling suggestions.
 */
data class ApiV4SearchResponse(val result: ApiV4SearchResponseResult)

data class ApiV4SearchResponseResult(val value: ApiV4SearchResponseResultValue)

data class ApiV4SearchResponseResultValue(
    val results: List<ApiV4SearchResponseResultValueResult> = emptyList(),
    val suggestion: List<ApiV4SearchResponseResultValueSuggestion> = emptyList()
)

/** One matched article: its id, its title and the passages that matched. */
data class ApiV4SearchResponseResultValueResult(
    val mid: String,
    val title: String?,
    val highlights: List<String> = emptyList()
)
