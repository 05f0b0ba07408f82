/*
 * Wraps a list of native text components as an article page item tagged with the NATIVE type.
 */
package com.evdarix.onereader.feature.article.model

import evdarix.milibrisreader.ArticleModel
import evdarix.milibrisreader.ArticleTextSettings
import evdarix.milibrisreader.ArticlesPageItemType

data class ArticlesPageNativeModel(
    val components: List<ArticleTextSettings> = emptyList()
) : ArticleModel(ArticlesPageItemType.NATIVE)
