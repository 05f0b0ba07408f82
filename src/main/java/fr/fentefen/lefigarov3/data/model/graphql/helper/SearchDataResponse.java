/*
 * Middle layer of a search reply: SearchResponse holds it as data, and it holds the
 * SearchElementResponse under search.
 */
package fr.fentefen.lefigarov3.data.model.graphql.helper;

public final class SearchDataResponse {

    private final SearchElementResponse search;

    public SearchDataResponse(SearchElementResponse search) {
        this.search = search;
    }

    public final SearchElementResponse getSearch() {
        return search;
    }
}
