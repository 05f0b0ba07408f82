package com.evdarix.reader.articles

import evdarix.milibrisreader.JsonName

/**
 * Sections list is non-null; constructing without it gives an empty list.
 */
internal data class Content(
    @JsonName("sections")
    val sections: @JvmSuppressWildcards ArrayList<Sections> = arrayListOf()
)
