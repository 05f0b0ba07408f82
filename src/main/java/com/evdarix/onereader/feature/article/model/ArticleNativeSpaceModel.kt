/*
 * Marks a blank padding entry in a native article, BOTTOM_PADDING unless another type is given.
 */
package com.evdarix.onereader.feature.article.model

import evdarix.milibrisreader.ArticleTextSettings
import evdarix.milibrisreader.NativeArticleType

data class ArticleNativeSpaceModel(
    @get:JvmName("getNativeType") var type: NativeArticleType = NativeArticleType.BOTTOM_PADDING
) : ArticleTextSettings(type)
