package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.Article
import fr.fentefen.lefigarov3.data.model.graphql.HPItem

/**
 * Answer to the tag query; users read data.tagResources.
 */
class TagResourceResponse(val data: TagDataResponse?) {

    class TagDataResponse(val tagResources: TagResources?)

    class TagResources(val elements: List<ResourceResponse>?) {
        private val resource: SearchResource
            get() = SearchResource(elements ?: emptyList())

        val articles: ArrayList<Article>
            get() = resource.getArticles()

        val HPItems: ArrayList<HPItem>
            get() = resource.getHPItems(0, 0L)
    }
}
