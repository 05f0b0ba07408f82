/*
 * Holds the header content of a native article (rubric, titles, author, reading time, image, issue
 * logo) as article settings of a caller-chosen type.
 */
package com.evdarix.onereader.feature.article.model

import com.evdarix.onereader.data.article.ImageContent
import evdarix.milibrisreader.ArticleTextSettings
import evdarix.milibrisreader.NativeArticleType

data class ArticleNativeHeaderModel(
    @get:JvmName("getNativeType") var type: NativeArticleType,
    val isFaceCropEnabled: Boolean,
    @get:JvmName("getArticleTextSelectable") val isArticleTextSelectable: Boolean = false,
    val rubric: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val surtitle: String? = null,
    val author: String? = null,
    val readingTime: String? = null,
    val imageContent: ImageContent? = null,
    val issueLogo: String? = null,
) : ArticleTextSettings(type) {
    /**
     * Returns the constructor flag; the property getter is renamed on the JVM so its signature
     * does not clash with this override.
     */
    override fun isArticleTextSelectable() = isArticleTextSelectable
}
