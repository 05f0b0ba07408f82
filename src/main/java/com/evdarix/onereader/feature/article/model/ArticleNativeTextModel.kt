package com.evdarix.onereader.feature.article.model

import evdarix.milibrisreader.ArticleTextSettings
import evdarix.milibrisreader.NativeArticleType

/**
 * Type follows a defaulted parameter, so omitting isArticleTextSelectable requires passing type by
 * name.
 */
data class ArticleNativeTextModel(
    val content: String,
    override val isArticleTextSelectable: Boolean = false,
    override var type: NativeArticleType,
) : ArticleTextSettings(type)
