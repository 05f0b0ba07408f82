/*
 * Describes one image block within an article's native content, with a required url and dimensions
 * plus optional descriptive metadata.
 */
package com.evdarix.onereader.data.article

data class ImageContent(
    val url: String,
    val width: Int,
    val height: Int,
    val name: String? = null,
    val caption: String? = null,
    val credit: String? = null,
    val orientation: ImageOrientation? = null,
    val id: String? = null,
    val size: Int? = null,
    val format: String? = null,
): ArticleNativeContent()
