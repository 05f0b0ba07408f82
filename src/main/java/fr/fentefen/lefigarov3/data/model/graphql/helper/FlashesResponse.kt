package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.Article
import fr.fentefen.lefigarov3.data.model.graphql.HPItem

/**
 * Answer to the flash news query.
 */
class FlashesResponse(val data: FlashesDataResponse?) {

    class FlashesDataResponse(val flashResources: SearchResource?)

    val articles: ArrayList<Article>
        get() = data?.flashResources?.getArticles() ?: ArrayList()

    @get:JvmName("getHPItems")
    val hpItems: ArrayList<HPItem>
        get() = data?.flashResources?.getHPItems(0, 0L) ?: ArrayList()
}
