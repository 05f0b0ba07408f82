/*
 * Gson model for the root of an article document, pairing metadata such as title, authors and
 * counts with a body. Parsing descends from content to Content.sections and then to
 * Sections.items.
 */
package com.evdarix.reader.articles

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so the class gets a no-argument constructor; lists start empty,
 * content starts as an empty Content, and scalar fields stay null.
 */
internal data class JsonArticle(
    @SerializedName("resource_groups")
    val resourceGroups: @JvmSuppressWildcards ArrayList<String> = arrayListOf(),

    @SerializedName("reading_time")
    val readingTime: Int? = null,

    @SerializedName("start_page")
    val startPage: Int? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("characters_count")
    val charactersCount: Int? = null,

    @SerializedName("abstract")
    val `abstract`: String? = null,

    @SerializedName("rubrics")
    val rubrics: @JvmSuppressWildcards ArrayList<String> = arrayListOf(),

    @SerializedName("word_count")
    val wordCount: Int? = null,

    @SerializedName("content")
    val content: Content? = Content(),

    @SerializedName("surtitle")
    val surtitle: String? = null,

    @SerializedName("authors")
    val authors: @JvmSuppressWildcards ArrayList<String> = arrayListOf(),

    @SerializedName("subtitle")
    val subtitle: String? = null,

    @SerializedName("notes")
    val notes: @JvmSuppressWildcards ArrayList<String> = arrayListOf()
)
