/*
 * Describes an article page item loaded from a URL, tagged WEB.
 */
package com.evdarix.onereader.feature.article.model

import evdarix.milibrisreader.ArticleModel
import evdarix.milibrisreader.ArticlesPageItemType

data class ArticlesPageWebModel(
    val url: String
) : ArticleModel(ArticlesPageItemType.WEB)
