/*
 * Describes the issue an article comes from (cover, release date, number, page and title), each
 * possibly null, typed as PARENT_ISSUE.
 */
package com.evdarix.onereader.feature.article.model

import evdarix.milibrisreader.ArticleTextSettings
import evdarix.milibrisreader.NativeArticleType
import java.util.Date

data class ArticleParentIssueModel(
    val coverUrl: String?,
    val releaseDate: Date?,
    val number: String?,
    val page: Int?,
    val title: String?
) : ArticleTextSettings(NativeArticleType.PARENT_ISSUE)
