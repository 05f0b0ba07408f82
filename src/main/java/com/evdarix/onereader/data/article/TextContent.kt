/*
 * Native content item pairing a text string with its ArticleNativeContentType.
 */
package com.evdarix.onereader.data.article

data class TextContent(
    val content: String,
    val type: ArticleNativeContentType
): ArticleNativeContent()
