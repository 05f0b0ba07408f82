/*
 * Models an article found at a web address, meeting the IArticle contract with mostly optional
 * metadata, and reuses that same address as the file for text playback.
 */
package com.evdarix.onereader.data.article

import java.util.EnumMap

/**
 * firstPage, lastPage and issue have no defaults, so every caller must pass them, though issue may
 * be null; images defaults to an empty EnumMap.
 */
data class ArticleWeb(
    val url: String,
    override val id: String? = null,
    override val title: String? = null,
    override val subtitle: String? = null,
    override val surTitle: String? = null,
    override val preview: String? = null,
    override val rubric: String? = null,
    override val author: String? = null,
    override val readingTime: String? = null,
    override val images: Map<ArticleImageType, ArticleImage> = EnumMap(ArticleImageType::class.java),
    override val isBigImage: Boolean = false,
    override val firstPage: Int,
    override val lastPage: Int,
    override var isBookmarked: Boolean? = null,
    override val issue: ArticleIssue?,
    override val isAdvertisement: Boolean = false,
    override var hasAudio: Boolean? = false,
    override var forceLayout: IArticle.Layout? = null
): IArticle {
    override val textToPlayFileUrl
        get() = url
}
