package com.evdarix.reader.articles

import evdarix.milibrisreader.JsonName

/**
 * Omitted list arguments become empty lists and content becomes an empty Content. Content is still
 * declared nullable, so an explicit null can get through and readers need a null check.
 */
internal data class JsonArticle(
    @JsonName("resource_groups")
    val resourceGroups: @JvmSuppressWildcards ArrayList<String> = arrayListOf(),

    @JsonName("reading_time")
    val readingTime: Int? = null,

    @JsonName("start_page")
    val startPage: Int? = null,

    @JsonName("title")
    val title: String? = null,

    @JsonName("characters_count")
    val charactersCount: Int? = null,

    @JsonName("abstract")
    val `abstract`: String? = null,

    @JsonName("rubrics")
    val rubrics: @JvmSuppressWildcards ArrayList<String> = arrayListOf(),

    @JsonName("word_count")
    val wordCount: Int? = null,

    @JsonName("content")
    val content: Content? = Content(),

    @JsonName("surtitle")
    val surtitle: String? = null,

    @JsonName("authors")
    val authors: @JvmSuppressWildcards ArrayList<String> = arrayListOf(),

    @JsonName("subtitle")
    val subtitle: String? = null,

    @JsonName("notes")
    val notes: @JvmSuppressWildcards ArrayList<String> = arrayListOf()
)
