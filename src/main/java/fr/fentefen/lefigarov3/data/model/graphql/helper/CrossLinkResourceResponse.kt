package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.CrossLink

/**
 * Answer to the cross-linking query: the links shown inside an article.
 */
class CrossLinkResourceResponse(val data: CrossLinkDataResponse?) {

    class CrossLinkDataResponse(val crosslinking: List<CrossLink>?)

    fun getCrossLinks(): List<CrossLink> = data?.crosslinking ?: ArrayList()
}
