package com.evdarix.reader.search.model

/**
 * A word the search proposes instead of the one typed, with its score and how often it occurs.
 */
data class ApiV4SearchResponseResultValueSuggestion(
    val text: String,
    val score: Float?,
    val freq: Int
)
