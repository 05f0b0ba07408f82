/*
 * Groups search result items with a list of suggestion strings.
 */
package com.evdarix.onereader.feature.search.model

data class SearchResponse(
    val items: List<SearchResponseItem>,
    val suggestions: List<String>
)
