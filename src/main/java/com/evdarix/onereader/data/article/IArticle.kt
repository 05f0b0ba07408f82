package com.evdarix.onereader.data.article

interface IArticle {
    /**
     * Layout that setForceLayout can impose on an article, overriding the default choice.
     */
    enum class Layout {
        HALF_HEIGHT,
        FULL_HEIGHT,
        HALF_WIDTH,
        DEFAULT
    }

    val author: String?
    val firstPage: Int?
    val id: String?
    var forceLayout: Layout?
    var hasAudio: Boolean?
    /**
     * Images keyed by preset size. See ArticleImageType for the pixel sizes behind each key.
     */
    val images: Map<ArticleImageType, ArticleImage>
    val issue: ArticleIssue?
    val lastPage: Int?
    val preview: String?
    val readingTime: String?
    val rubric: String?
    val subtitle: String?
    val surTitle: String?
    val textToPlayFileUrl: String?
    val title: String?
    val isAdvertisement: Boolean
    val isBigImage: Boolean
    /**
     * A boxed Boolean, unlike isAdvertisement and isBigImage. A null value throws on unboxing.
     */
    var isBookmarked: Boolean?
}
