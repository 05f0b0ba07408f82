package com.evdarix.onereader.feature.search.model

import android.net.Uri

/**
 * What the search results show of an article of the edition.
 */
interface SearchResponseItemArticle {
    val mid: String
    val thumbnailPath: String?
    val uri: Uri
    val jsonUri: Uri
    val abbrev: String?
    val title: String?
    val rubric: String?
    val readingTime: Int?
    val firstPageNumber: Int
    val lastPageNumber: Int
}
