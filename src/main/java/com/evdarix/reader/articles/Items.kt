/*
 * Gson model for one element inside a section; a single class stands for every element kind
 * through optional fields, and nests through its own items list, so a whole tree of elements
 * decodes into this one type.
 */
package com.evdarix.reader.articles

import com.google.gson.annotations.SerializedName

/**
 * contentType is the only parameter without a default, so building one in Kotlin requires it; the
 * JSON key class lands in class_ because class is a Kotlin keyword, and items holds children of
 * this same type at any depth.
 */
internal data class Items(
    @SerializedName("items")
    val items: List<Items>? = null,

    @SerializedName("content")
    val content: String? = null,

    @SerializedName("class")
    val class_: String? = null,

    @SerializedName("preferred_classes")
    val preferredClasses: List<String>? = null,

    @SerializedName("orientation")
    val orientation: String? = null,

    @SerializedName("format")
    val format: String? = null,

    @SerializedName("credit")
    val credit: String? = null,

    @SerializedName("height")
    val height: Int? = null,

    @SerializedName("dimension_format")
    val dimensionFormat: String? = null,

    @SerializedName("content_type")
    val contentType: String,

    @SerializedName("size")
    val size: Int? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("width")
    val width: Int? = null,

    @SerializedName("url")
    val url: String? = null,

    @SerializedName("mid")
    val mid: String? = null,

    @SerializedName("caption")
    val caption: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("dropcap_text")
    val dropCapText: String? = null,

    @SerializedName("dropcap_content")
    val dropCapContent: String? = null
)
