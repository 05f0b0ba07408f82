/*
 * Stores a podcast show as a database row and rebuilds it from a cursor. The photo is serialised
 * to JSON, and numeric columns are read back as strings and parsed. A missing id or title yields
 * null. Subscription state and the use and download timestamps are mutable fields kept alongside
 * the values fixed at construction, and getContentValues writes all of them together with a
 * caller-supplied position and update timestamp.
 */
package fr.fentefen.lefigarov3.data.model.graphql.podcast

import android.content.ContentValues
import android.database.Cursor
import fr.fentefen.lefigarov3.data.model.graphql.PhotoItem
import evdarix.milibrisreader.AppHelper
import evdarix.milibrisreader.ConfigHolder

class PodcastShow(val slug: String, val title: String, val description: String?, val photo: PhotoItem?, val numberOfEpisodes: Int, val lastEpisodeDate: Long) {
    var isSubscribe: Boolean = false
    var lastUseTimestamp: Long = 0
    var lastDownloadTimestamp: Long = 0

    fun getContentValues(position: Int, updateTimestamp: Long): ContentValues {
        val contentValues = ContentValues()
        contentValues.put("_id", slug)
        contentValues.put("title", title)
        contentValues.put("description", description)
        // Without a photo the key is omitted, so an update leaves the stored photo unchanged.
        photo?.let { contentValues.put("photo", ConfigHolder.DEFAULT_CONFIG.toJson(it)) }
        contentValues.put("number_of_episodes", numberOfEpisodes)
        contentValues.put("last_episode_date", lastEpisodeDate)
        // The column key is spelled is_subscirbed here and in newInstance, and both spellings must
        // match for the flag to be read back.
        contentValues.put("is_subscirbed", isSubscribe)
        contentValues.put("position", position)
        contentValues.put("last_use_timestamp", lastUseTimestamp)
        contentValues.put("last_download_timestamp", lastDownloadTimestamp)
        contentValues.put("update_timestamp", updateTimestamp)
        return contentValues
    }

    companion object {
        fun newInstance(cursor: Cursor?): PodcastShow? {
            if (cursor != null) {
                val showMap = AppHelper.cursorToMap(cursor)
                val id = showMap["_id"] as String?
                val title = showMap["title"] as String?
                val description = showMap["description"] as String?
                var photo: PhotoItem? = null
                val photoJson = showMap["photo"] as String?
                if (photoJson != null && photoJson.isNotEmpty()) {
                    try {
                        // A parse failure is logged, and the show loads without a photo.
                        photo = ConfigHolder.DEFAULT_CONFIG.fromJson(PhotoItem::class.java, photoJson)
                    } catch (e: Exception) {
                        AppHelper.logError(e)
                    }
                }
                // Missing values default to 0, but non-numeric text throws here uncaught.
                val numberOfEpisodes = (showMap["number_of_episodes"] as String?)?.toInt() ?: 0
                val lastEpisodeDate = (showMap["last_episode_date"] as String?)?.toLong() ?: 0
                // Both title and id must be non-empty, otherwise null is returned.
                if (title != null && title.isNotEmpty() && id != null && id.isNotEmpty()) {
                    val show = PodcastShow(id, title, description, photo, numberOfEpisodes, lastEpisodeDate)
                    // The stored flag comes back as text and is turned into a Boolean through
                    // AppHelper.isTrueFlag.
                    show.isSubscribe = AppHelper.isTrueFlag(showMap["is_subscirbed"] as String?)
                    show.lastUseTimestamp = (showMap["last_use_timestamp"] as String?)?.toLong() ?: 0
                    show.lastDownloadTimestamp = (showMap["last_download_timestamp"] as String?)?.toLong() ?: 0
                    return show
                }
            }
            return null
        }
    }
}
