package com.evdarix.reader.articles

import evdarix.milibrisreader.JsonName

/**
 * Groups Items under an optional type; items defaults to empty.
 */
internal data class Sections(
    @JsonName("items")
    val items: @JvmSuppressWildcards ArrayList<Items> = arrayListOf(),

    @JsonName("type")
    val type: String? = null
)
