package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.Article
import fr.fentefen.lefigarov3.data.model.graphql.HPItem

/**
 * Answer to the push list query: the articles last sent as notifications.
 */
class PushListItemsResponse(val data: PushListDataResponse?) {

    class PushListDataResponse(val pushListItems: SearchResource?)

    fun getArticles(): ArrayList<Article> = data?.pushListItems?.getArticles() ?: ArrayList()

    fun getHpItems(): ArrayList<HPItem> = data?.pushListItems?.getHPItems(0, 0L) ?: ArrayList()
}
