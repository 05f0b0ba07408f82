/*
 * Maps a podcast episode to and from a local database row. getContentValues writes the row keyed
 * by slug, with the photo stored as JSON. newInstance reads it back through a map of the cursor's
 * columns, parsing numbers and the photo JSON, and returns null for a row without an id or title.
 * getStatMap builds a small map of the episode and show titles, plus an optional location.
 */
package fr.fentefen.lefigarov3.data.model.graphql.podcast

import android.content.ContentValues
import android.database.Cursor
import fr.fentefen.lefigarov3.data.model.graphql.PhotoItem
import evdarix.milibrisreader.AppHelper
import evdarix.milibrisreader.ConfigHolder

class PodcastEpisode(val slug: String, val title: String, val description: String?, var photo: PhotoItem?, val duration: Int, val publishDate: Long) {
    var showId: String? = null
    var url: String? = null
    var showTitle: String? = null
    var lastUseTimestamp: Long = 0
    var userPositionInSeconds: Int = 0
    var userPositionInPercentage: Int = 0

    /**
     * Position and updateTimestamp come from the caller rather than from the episode itself.
     */
    fun getContentValues(position: Int, updateTimestamp: Long, showId: String?): ContentValues {
        val contentValues = ContentValues()
        // A non-empty showId overwrites this.showId as a side effect. A null or empty one keeps
        // the current value, so show_id may still be written as null.
        if (showId != null && showId.isNotEmpty()) {
            this.showId = showId
        }
        contentValues.put("_id", slug)
        contentValues.put("title", title)
        contentValues.put("description", description)
        contentValues.put("url", url)
        // With no photo the key is left out, so an update leaves any stored photo column
        // untouched.
        photo?.let { contentValues.put("photo", ConfigHolder.DEFAULT_CONFIG.toJson(it)) }
        contentValues.put("duration", duration)
        contentValues.put("publish_timestamp", publishDate)
        contentValues.put("update_timestamp", updateTimestamp)
        contentValues.put("last_use_timestamp", lastUseTimestamp)
        contentValues.put("position", position)
        contentValues.put("show_id", this.showId)
        contentValues.put("user_position_seconds", this.userPositionInSeconds)
        contentValues.put("user_position_percentage", this.userPositionInPercentage)
        return contentValues
    }

    fun getStatMap(location: Int?): HashMap<String, Any?> {
        val map = hashMapOf<String, Any?>()
        map["episode_title"] = title
        map["podcast_title"] = showTitle
        // The location key is added only when given, so callers can tell an absent location from
        // any value.
        location?.let {
            map["location"] = it
        }
        return map
    }

    companion object {
        fun newInstance(cursor: Cursor?): PodcastEpisode? {
            if (cursor != null) {
                val episodeMap = AppHelper.cursorToMap(cursor)
                // Columns are cast to String?, and the numeric ones are parsed from text below.
                val id = episodeMap["_id"] as String?
                val title = episodeMap["title"] as String?
                val description = episodeMap["description"] as String?
                var photo: PhotoItem? = null
                val photoJson = episodeMap["photo"] as String?
                if (photoJson != null && photoJson.isNotEmpty()) {
                    // Invalid photo JSON is only logged, and the episode still loads without a
                    // photo.
                    try {
                        photo = ConfigHolder.DEFAULT_CONFIG.fromJson(PhotoItem::class.java, photoJson)
                    } catch (e: Exception) {
                        AppHelper.logError(e)
                    }
                }
                // A missing column becomes 0, while non-numeric text throws NumberFormatException,
                // which is not caught here.
                val duration = (episodeMap["duration"] as String?)?.toInt() ?: 0
                val publishTimestamp = (episodeMap["publish_timestamp"] as String?)?.toLong() ?: 0
                // Both id and title must be non-empty, otherwise the row yields null rather than a
                // partial episode.
                if (id != null && id.isNotEmpty() && title != null && title.isNotEmpty()) {
                    val album = PodcastEpisode(id, title, description, photo, duration, publishTimestamp)
                    album.url = episodeMap["url"] as String?
                    album.lastUseTimestamp = (episodeMap["last_use_timestamp"] as String?)?.toLong() ?: 0
                    album.userPositionInSeconds = (episodeMap["user_position_seconds"] as String?)?.toInt() ?: 0
                    album.userPositionInPercentage = (episodeMap["user_position_percentage"] as String?)?.toInt() ?: 0
                    album.showId = episodeMap["show_id"] as String?
                    return album
                }
            }
            return null
        }

        /**
         * Derives an id from the show id, e.g. "abc" gives "abc_LAST_EPISODE".
         */
        fun buildLastEpisodeId(showId: String): String {
            return showId + "_LAST_EPISODE"
        }
    }
}
