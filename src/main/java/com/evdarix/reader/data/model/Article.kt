/*
 * Describes one article entry that Gson fills from JSON: titles, page, reading time, layout names,
 * rubrics, links to the article and its JSON, thumbnail and an Image.
 */
package com.evdarix.reader.data.model

import com.google.gson.annotations.SerializedName

/**
 * Each property reads the key named in its SerializedName annotation, and all are nullable, so a
 * key absent from the JSON leaves that property null.
 */
data class Article(
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("page") val page: Int?,
    @SerializedName("readingTime") val readingTime: Int?,
    @SerializedName("articleLayout") val articleLayout: String?,
    @SerializedName("summaryLayout") val summaryLayout: String?,
    @SerializedName("abbrev") val abbrev: String?,
    @SerializedName("rubrics") val rubrics: List<String>?,
    @SerializedName("href") val href: String?,
    @SerializedName("hrefJson") val hrefJson: String?,
    @SerializedName("thumbnail") val thumbnail: String?,
    @SerializedName("isAdvertisement") val isAdvertisement: Boolean? = false,
    @SerializedName("image") val image: Image?,
)
