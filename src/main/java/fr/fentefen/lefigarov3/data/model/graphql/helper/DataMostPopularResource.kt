package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.Article
import fr.fentefen.lefigarov3.data.model.graphql.HPItem

/**
 * Data of the most popular articles answer, as articles and as home cards of that section.
 */
class DataMostPopularResource(val mostPopular: SearchResource?) {

    val articles: ArrayList<Article>
        get() = mostPopular?.getArticles() ?: ArrayList()

    val HPItems: ArrayList<HPItem>
        get() = mostPopular?.getHPItems(0, MOST_POPULAR_CATEGORY_ID) ?: ArrayList()

    companion object {
        private const val MOST_POPULAR_CATEGORY_ID = 74095L
    }
}
