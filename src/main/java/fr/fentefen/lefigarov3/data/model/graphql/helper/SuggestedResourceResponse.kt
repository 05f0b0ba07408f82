package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.SuggestedResource

/**
 * Answer to the suggested resources query: articles proposed at the end of an article.
 */
class SuggestedResourceResponse(val data: SuggestedDataResponse?) {

    class SuggestedDataResponse(val suggestedResources: List<SuggestedResource>?)

    /** The first suggestion that is not the article being read, null without one. */
    fun getSuggestedResource(currentUrl: String?): SuggestedResource? =
        data?.suggestedResources?.firstOrNull { !it.url.isNullOrEmpty() && it.url != currentUrl }
}
