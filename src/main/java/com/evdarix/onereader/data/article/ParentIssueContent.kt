/*
 * Native content item holding an issue's cover url, date, title, number and page.
 */
package com.evdarix.onereader.data.article

import java.util.Date

data class ParentIssueContent(
    val coverUrl: String,
    val releaseDate: Date?,
    val title: String?,
    val number: String?,
    val page: Int?,
): ArticleNativeContent()
