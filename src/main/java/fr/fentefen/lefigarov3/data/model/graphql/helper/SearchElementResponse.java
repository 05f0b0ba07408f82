/*
 * Innermost layer of a search reply, reached through SearchResponse.getData().getSearch(), holding
 * the ResourceResponse results under elements.
 */
package fr.fentefen.lefigarov3.data.model.graphql.helper;

import java.util.List;

public final class SearchElementResponse {

    private final List<ResourceResponse> elements;

    public SearchElementResponse(List<ResourceResponse> elements) {
        this.elements = elements;
    }

    public final List<ResourceResponse> getElements() {
        return elements;
    }
}
