package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.Keyword

/**
 * Answer to the related-keywords query of an article, found by its url.
 */
class ResourceRelatedKeywordsResponse(val data: DataResponse?) {

    class DataResponse(val resource: ResourceResponse?)

    class ResourceResponse(val relatedKeywords: List<Keyword>?)

    val keywords: List<Keyword>
        get() = data?.resource?.relatedKeywords ?: ArrayList()
}
