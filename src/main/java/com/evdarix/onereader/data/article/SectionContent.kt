/*
 * Native content item grouping other items, possibly nested sections, in list order.
 */
package com.evdarix.onereader.data.article

data class SectionContent(
    val items: List<ArticleNativeContent>
): ArticleNativeContent()
