/*
 * Gson model for one section of article content: an optional type label and its items.
 */
package com.evdarix.reader.articles

import com.google.gson.annotations.SerializedName

internal data class Sections(
    @SerializedName("items")
    val items: @JvmSuppressWildcards ArrayList<Items> = arrayListOf(),

    @SerializedName("type")
    val type: String? = null
)
