/*
 * Groups other article settings items under one ARTICLE_SECTION entry; each item keeps its own
 * type and selectability flag.
 */
package com.evdarix.onereader.feature.article.model

import evdarix.milibrisreader.ArticleTextSettings
import evdarix.milibrisreader.NativeArticleType

data class ArticleNativeSectionModel(
    val items: List<ArticleTextSettings>,
    @get:JvmName("getArticleTextSelectable") val isArticleTextSelectable: Boolean = false
) : ArticleTextSettings(NativeArticleType.ARTICLE_SECTION) {
    override fun isArticleTextSelectable() = isArticleTextSelectable
}
