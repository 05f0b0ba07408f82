/*
 * Describes a linked item by title, url, optional image and video id and statistics values, and
 * builds from them the maps for share and video statistics plus the text used for sharing.
 */
package fr.fentefen.lefigarov3.data.model.graphql

import android.text.Html

class LinkProfile(
    var title: String,
    val url: String,
    var subTitle: String?,
    val imageUrl: String?,
    val videoId: String? = null,
    val graphQLId: String? = null,
    val level1Stat: String? = null,
    val domain: String? = null,
) {

    /**
     * All five keys are always present; a null field or argument stays in the map as a null value.
     */
    fun getPartStatMapForShare(
        location: String?,
        pageCategory: String?
    ): Map<String, Any?> {
        val statMap = HashMap<String, Any?>()

        statMap["graphql_id"] = graphQLId
        statMap["location"] = location
        statMap["page_category"] = pageCategory
        statMap["level_1"] = level1Stat
        statMap["source"] = domain

        return statMap
    }

    fun getBaseVideoStats(videoType: String): HashMap<String, Any?> {
        val statMap = HashMap<String, Any?>()
        statMap["video_type"] = videoType
        statMap["video_id"] = videoId
        statMap["video_title"] = title
        return statMap
    }

    fun getShareTitle(): String {
        // Drops HTML markup and decodes entities, so "&amp;" becomes "&".
        return Html.fromHtml(title).toString()
    }

    /**
     * The title sits on the first line and name is appended directly to the url with no separator.
     */
    fun getFullShareText(name: String): String {
        return "${getShareTitle()}\n$url$name"
    }
}
