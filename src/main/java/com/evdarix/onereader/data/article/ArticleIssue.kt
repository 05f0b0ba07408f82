/*
 * Holds an optional issue title, subtitle and logo URL, all defaulting to null.
 */
package com.evdarix.onereader.data.article

data class ArticleIssue(
    val title: String? = null,
    val subtitle: String? = null,
    val logoUrl: String? = null

)
