package com.evdarix.reader.articles

import evdarix.milibrisreader.JsonName

/**
 * Recursive node: items can nest further Items to any depth. contentType is the only property
 * without a default, so every Items must be given one. class_ carries the JSON key "class", a
 * reserved Kotlin keyword.
 */
internal data class Items(
    @JsonName("items")
    val items: List<Items>? = null,

    @JsonName("content")
    val content: String? = null,

    @JsonName("class")
    val class_: String? = null,

    @JsonName("preferred_classes")
    val preferredClasses: List<String>? = null,

    @JsonName("orientation")
    val orientation: String? = null,

    @JsonName("format")
    val format: String? = null,

    @JsonName("credit")
    val credit: String? = null,

    @JsonName("height")
    val height: Int? = null,

    @JsonName("dimension_format")
    val dimensionFormat: String? = null,

    @JsonName("content_type")
    val contentType: String,

    @JsonName("size")
    val size: Int? = null,

    @JsonName("name")
    val name: String? = null,

    @JsonName("width")
    val width: Int? = null,

    @JsonName("url")
    val url: String? = null,

    @JsonName("mid")
    val mid: String? = null,

    @JsonName("caption")
    val caption: String? = null,

    @JsonName("type")
    val type: String? = null,

    @JsonName("dropcap_text")
    val dropCapText: String? = null,

    @JsonName("dropcap_content")
    val dropCapContent: String? = null
)
