/*
 * Places an advertisement image with its width and height among an articles page's items.
 */
package com.evdarix.onereader.feature.article.model

import evdarix.milibrisreader.ArticleModel
import evdarix.milibrisreader.ArticlesPageItemType

data class ArticlesPageAdvertisementModel(
    val image: String,
    val width: Int,
    val height: Int,
) : ArticleModel(ArticlesPageItemType.ADVERT)
