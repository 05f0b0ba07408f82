package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.Article
import fr.fentefen.lefigarov3.data.model.graphql.HPItem

/**
 * Answer to the push list query: the pushes last sent (ranked elements with their send time).
 */
class PushListItemsResponse(val data: PushListDataResponse?) {

    class PushListDataResponse(val pushListItems: PushListElements?)

    class PushListElements(val elements: List<ProfileResponse>?)

    fun getArticles(): ArrayList<Article> = ArrayList(data?.pushListItems?.elements?.mapNotNull { it.getArticle() } ?: emptyList())

    /** Each push's item carries its send time (the alert lists show it). */
    fun getHpItems(): ArrayList<HPItem> = ArrayList(data?.pushListItems?.elements?.mapNotNull { it.getPushHpItem() } ?: emptyList())
}
