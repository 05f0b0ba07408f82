package com.evdarix.onereader.feature.search;

import com.evdarix.onereader.feature.search.model.SearchResponse;

import kotlin.jvm.functions.Function1;

/**
 * Supplies search results for a query.
 */
public interface SearchProvider {

    /**
     * Runs a search for the given text.
     *
     * @param text                The text to search for
     * @param sendResultsCallback The results callback
     */
    void search(String text, Function1<? super kotlin.Result<SearchResponse>, kotlin.Unit> sendResultsCallback);

}
