package com.evdarix.reader.search

import com.evdarix.reader.search.model.ApiV4SearchResponseResultValueSuggestion

/**
 * A suggestion with no score counts as -1, so it ranks below every non-negative score.
 */
fun List<ApiV4SearchResponseResultValueSuggestion>.sort(): List<ApiV4SearchResponseResultValueSuggestion> =
    sortedWith(compareByDescending<ApiV4SearchResponseResultValueSuggestion> { it.score ?: -1f }
        .thenByDescending { it.freq })
