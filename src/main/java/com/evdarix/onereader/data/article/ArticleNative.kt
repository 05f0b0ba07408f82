/*
 * Implements IArticle with content blocks, page range, issue, typed images and an optional word
 * count.
 */
package com.evdarix.onereader.data.article

import java.util.EnumMap

/**
 * Only firstPage, lastPage and issue need arguments; images defaults to an empty EnumMap keyed by
 * ArticleImageType.
 */
data class ArticleNative(
    val contents: List<ArticleNativeContent>? = null,
    override val id: String? = null,
    override val title: String? = null,
    override val subtitle: String? = null,
    override val surTitle: String? = null,
    override val preview: String? = null,
    override val rubric: String? = null,
    override val author: String? = null,
    override val readingTime: String? = null,
    override val images: Map<ArticleImageType, ArticleImage> = EnumMap<ArticleImageType, ArticleImage>(
        ArticleImageType::class.java),
    override val isBigImage: Boolean = false,
    override val firstPage: Int,
    override val lastPage: Int,
    override var isBookmarked: Boolean? = null,
    override val issue: ArticleIssue?,
    override val isAdvertisement: Boolean = false,
    override var hasAudio: Boolean? = false,
    override var forceLayout: IArticle.Layout? = null,
    val wordCount: Int? = null
) : IArticle {

    /**
     * Always null and declared outside the constructor, so it is excluded from equals, copy and
     * toString.
     */
    override val textToPlayFileUrl: String? = null
}
