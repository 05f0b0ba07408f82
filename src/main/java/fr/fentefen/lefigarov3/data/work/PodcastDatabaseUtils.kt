package fr.fentefen.lefigarov3.data.work

import android.content.ContentValues
import android.content.Context
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastShow

/**
 * Reads and updates the podcast shows and episodes kept by the app's content provider.
 */
object PodcastDatabaseUtils {

    /** The stored show with this slug, null when there is none. */
    @JvmStatic
    fun getShow(context: Context?, slug: String?): PodcastShow? {
        if (context == null || slug.isNullOrEmpty()) return null
        context.contentResolver.query(ArticleDatabaseContract.PodcastShowEntry.buildPodcastShowUri(slug), null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) return PodcastShow.newInstance(cursor)
        }
        return null
    }

    /** The stored episode with this slug, null when there is none. */
    @JvmStatic
    fun getEpisode(context: Context?, slug: String?): PodcastEpisode? {
        if (context == null || slug.isNullOrEmpty()) return null
        context.contentResolver.query(ArticleDatabaseContract.PodcastEpisodeEntry.buildPodcastEpisodeUri(slug), null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) return PodcastEpisode.newInstance(cursor)
        }
        return null
    }

    /** Marks the show as followed or not. */
    @JvmStatic
    fun setShowSubscription(context: Context?, slug: String?, subscribe: Boolean) {
        if (context == null || slug.isNullOrEmpty()) return
        val values = ContentValues()
        values.put(ArticleDatabaseContract.PodcastShowEntry.COLUMN_IS_SUBSCRIBED, if (subscribe) 1 else 0)
        context.contentResolver.update(ArticleDatabaseContract.PodcastShowEntry.buildPodcastShowUri(slug), values, null, null)
    }

    /** Stores how far the reader listened to the episode, in seconds and in percent. */
    @JvmStatic
    fun saveEpisodeProgress(context: Context?, slug: String?, seconds: Long, percentage: Int) {
        if (context == null || slug.isNullOrEmpty()) return
        val values = ContentValues()
        values.put(ArticleDatabaseContract.PodcastEpisodeEntry.COLUMN_USER_POSITION_SECONDS, seconds)
        values.put(ArticleDatabaseContract.PodcastEpisodeEntry.COLUMN_USER_POSITION_PERCENTAGE, percentage)
        values.put(ArticleDatabaseContract.PodcastEpisodeEntry.COLUMN_LAST_USE_TIMESTAMP, System.currentTimeMillis())
        context.contentResolver.update(ArticleDatabaseContract.PodcastEpisodeEntry.buildPodcastEpisodeUri(slug), values, null, null)
    }
}
