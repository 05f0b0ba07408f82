package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.Keyword

/**
 * Answer to the most-popular-keywords query: the keywords most followed, for suggestions.
 */
class MostPopularKeywordsResponse(val data: DataResponse?) {

    class DataResponse(val mostPopularKeywords: List<Keyword>?)

    val keywords: List<Keyword>?
        get() = data?.mostPopularKeywords
}
