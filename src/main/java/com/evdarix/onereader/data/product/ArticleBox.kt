/*
 * Describes a rectangular region tied to an IArticle, with type defaulting to ARTICLE and icon to
 * null.
 */
package com.evdarix.onereader.data.product

import com.evdarix.onereader.data.article.IArticle

data class ArticleBox(
    override val x: Float,
    override val y: Float,
    override val width: Float,
    override val height: Float,
    override var type: BoxType = BoxType.ARTICLE,
    override var icon: IconBox? = null,
    val article: IArticle
): Box(x, y, width, height, type, icon)
