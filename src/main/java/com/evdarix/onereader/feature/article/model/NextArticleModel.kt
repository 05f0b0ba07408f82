/*
 * Holds the next-article teaser: optional image, face-crop flag, reading time, title and
 * advertisement flag, typed NEXT_ARTICLE.
 */
package com.evdarix.onereader.feature.article.model

import com.evdarix.onereader.data.article.ImageContent
import evdarix.milibrisreader.ArticleTextSettings
import evdarix.milibrisreader.NativeArticleType

data class NextArticleModel(
    val imageContent: ImageContent?,
    val isFaceCropEnabled: Boolean,
    val readingTime: String?,
    val title: String?,
    val isAdvertisement: Boolean?,
) : ArticleTextSettings(NativeArticleType.NEXT_ARTICLE)
