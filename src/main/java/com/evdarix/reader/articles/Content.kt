/*
 * Gson model for an article body, holding its ordered list of sections.
 */
package com.evdarix.reader.articles

import com.google.gson.annotations.SerializedName

internal data class Content(
    @SerializedName("sections")
    val sections: @JvmSuppressWildcards ArrayList<Sections> = arrayListOf()
)
