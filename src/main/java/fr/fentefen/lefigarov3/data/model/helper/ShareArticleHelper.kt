package fr.fentefen.lefigarov3.data.model.helper

import com.google.gson.Gson
import evdarix.milibrisreader.ArticleShareRequest

/**
 * Builds the body of the request that offers the article with this id.
 */
class ShareArticleHelper(val articleId: String) {

    /** The article id as a JSON request body. */
    fun getRequestBody(): ArticleShareRequest = ArticleShareRequest(Gson().toJson(this))
}
