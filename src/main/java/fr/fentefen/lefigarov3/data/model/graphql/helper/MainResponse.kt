/*
 * Wraps a section response and derives home-page data from it. Name, articles and items pass
 * straight through to the data object, while the "en ce moment" item is built here by merging link
 * profiles from ranking elements whose type is not disallowed.
 */
package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.Article
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile
import fr.fentefen.lefigarov3.data.model.graphql.HPItem
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType

class MainResponse(val data: DataResponse) {

    companion object {
        /**
         * Ranking element types skipped when building the "en ce moment" item.
         */
        val DISALLOWED_EN_CE_MOMENT_TYPES = listOf("EditorialBlock", "EventBlock")
    }

    fun getName(): String? = data.section.name

    fun getArticles(): ArrayList<Article>? = data.getArticles()

    /**
     * Returns null rather than an empty item when there is no ranking or no elements, or when
     * every element is null, disallowed or yields no profiles. Profiles keep ranking order.
     */
    fun getEnCeMoment(): HPItem? {
        val articleBaseLinkProfiles = ArrayList<ArticleBaseLinkProfile>()
        val ranking = data.section.ranking
        if (ranking != null) {
            val rankingElements = ranking.elements
            if (rankingElements != null && rankingElements.isNotEmpty()) {
                rankingElements.forEach { response ->
                    if (response != null && !DISALLOWED_EN_CE_MOMENT_TYPES.contains(response.type)) {
                        articleBaseLinkProfiles.addAll(response.getEnCeMomentLinkProfiles())
                    }
                }
            }
        }

        return if (articleBaseLinkProfiles.isNotEmpty()) {
            HPItem(HPItemType.EN_CE_MOMENT,
                    null,
                    articleBaseLinkProfiles,
                    null,
                    null,
                    null,
                    null)
        } else {
            null
        }
    }

    fun getHPItems(): ArrayList<HPItem>? = data.getHPItems()
}
