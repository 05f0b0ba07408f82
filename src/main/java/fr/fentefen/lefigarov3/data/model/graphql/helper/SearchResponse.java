/*
 * Outer envelope of a search reply; results are reached through
 * getData().getSearch().getElements().
 */
package fr.fentefen.lefigarov3.data.model.graphql.helper;

public final class SearchResponse {

    private final SearchDataResponse data;

    public SearchResponse(SearchDataResponse data) {
        this.data = data;
    }

    public final SearchDataResponse getData() {
        return data;
    }
}
