/*
 * Holds one block of article text tagged with a native type and a selectability flag that defaults
 * to false.
 */
package com.evdarix.onereader.feature.article.model

import evdarix.milibrisreader.ArticleTextSettings
import evdarix.milibrisreader.NativeArticleType

data class ArticleNativeTextModel(
    val content: String,
    @get:JvmName("getArticleTextSelectable") val isArticleTextSelectable: Boolean = false,
    @get:JvmName("getNativeType") var type: NativeArticleType,
) : ArticleTextSettings(type) {
    override fun isArticleTextSelectable() = isArticleTextSelectable
}
