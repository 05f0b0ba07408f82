package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.Keyword

/**
 * Answer to the keyword search: one page of matching keywords and the total number of matches.
 */
class SearchKeywordsResponse(val data: DataResponse?) {

    class DataResponse(val searchKeywords: SearchKeywordsPage?)

    class SearchKeywordsPage(val total: Int?, val keywords: List<Keyword>?)

    val keywords: List<Keyword>?
        get() = data?.searchKeywords?.keywords

    val total: Int
        get() = data?.searchKeywords?.total ?: 0
}
