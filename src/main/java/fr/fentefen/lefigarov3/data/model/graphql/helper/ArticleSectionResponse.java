/*
 * Wrapper carrying one Section in its resource field, set once in the constructor and read through
 * getResource.
 */
package fr.fentefen.lefigarov3.data.model.graphql.helper;

import fr.fentefen.lefigarov3.data.model.graphql.Section;

public final class ArticleSectionResponse {

    private final Section resource;

    public ArticleSectionResponse(Section resource) {
        this.resource = resource;
    }

    public final Section getResource() {
        return resource;
    }
}
