/*
 * Carries one image of a native article with its face-crop flag, always typed as ARTICLE_IMAGE.
 */
package com.evdarix.onereader.feature.article.model

import com.evdarix.onereader.data.article.ImageContent
import evdarix.milibrisreader.ArticleTextSettings
import evdarix.milibrisreader.NativeArticleType

data class ArticleNativeImageModel(
    val imageContent: ImageContent,
    val isFaceCropEnabled: Boolean,
    @get:JvmName("getArticleTextSelectable") val isArticleTextSelectable: Boolean = false
) : ArticleTextSettings(NativeArticleType.ARTICLE_IMAGE) {
    /**
     * Reports the per-instance flag, which is false unless the caller sets it.
     */
    override fun isArticleTextSelectable() = isArticleTextSelectable
}
