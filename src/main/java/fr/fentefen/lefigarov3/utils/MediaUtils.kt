/*
 * Fills two shared lists in RadioCommons with playable entries, either from a list of podcast
 * episodes or from one live stream URL. podcastCompatItems holds the full metadata that findMedia
 * searches and buildPlaylist returns, and podcastMediaItems holds the browse entries that
 * getChildren returns. Each build method clears both lists before adding, so building live entries
 * replaces any episodes and the reverse. A build method has to run first, or the lookups see
 * whatever the lists already held.
 */
package fr.fentefen.lefigarov3.utils

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat

import fr.fentefen.lefigarov3.RadioCommons
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode

object MediaUtils {
    /**
     * Both passes skip episodes whose url is null or empty with the same test, so the two lists
     * end up with the same count and order.
     */
    fun buildEpisodeItems(episodes: List<PodcastEpisode>) {
        // Tu copies tes champs depuis PodcastEpisode vers RadioCommons.podcastCompatItems
        RadioCommons.podcastCompatItems.clear()
        episodes.forEach { episode ->
            if (!episode.url.isNullOrEmpty()) {
                val meta = MediaMetadataCompat.Builder()
                meta.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, episode.showTitle ?: RadioCommons.ARTIST)
                meta.putString(MediaMetadataCompat.METADATA_KEY_TITLE, episode.title)
                meta.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, episode.photo?.image?.url)
                // The slug is the media id that findMedia matches on; if two episodes share a
                // slug, findMedia returns the earlier one.
                meta.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, episode.slug)
                meta.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, episode.url)
                // The duration is multiplied by 1000 on the assumption that it is in seconds,
                // giving milliseconds: 90 becomes 90000.
                meta.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, episode.duration * 1000L)
                RadioCommons.podcastCompatItems.add(meta.build())
            }
        }
        RadioCommons.podcastMediaItems.clear()
        // This second pass is a separate loop but applies the same url filter, so index n in
        // podcastMediaItems describes the same episode as index n in podcastCompatItems.
        episodes.forEach { episode ->
            if (!episode.url.isNullOrEmpty()) {
                RadioCommons.podcastMediaItems.add(
                    MediaBrowserCompat.MediaItem(
                        MediaDescriptionCompat.Builder()
                            .setMediaId(episode.slug)
                            .setTitle(episode.title)
                            .build(),
                        MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
                    )
                )
            }
        }
    }

    fun buildLiveItems(url: String, title: String?, image: String?) {
        // Tu construis UNE SEULE entrée pour le live à partir de l'URL
        val t = if (title.isNullOrEmpty()) "Le Fenbelix Radio" else title
        RadioCommons.podcastCompatItems.clear()
        val meta = MediaMetadataCompat.Builder()
        meta.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, RadioCommons.ARTIST)
        meta.putString(MediaMetadataCompat.METADATA_KEY_TITLE, t)
        // The stream URL also serves as the media id, so findMedia(url) finds this single live
        // entry.
        meta.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, url)
        // The album art key is only set when an image is given, so the metadata has no art entry
        // at all when image is null or empty.
        if (!image.isNullOrEmpty()) {
            meta.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, image)
        }
        meta.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, url)
        RadioCommons.podcastCompatItems.add(meta.build())

        RadioCommons.podcastMediaItems.clear()
        RadioCommons.podcastMediaItems.add(
            MediaBrowserCompat.MediaItem(
                MediaDescriptionCompat.Builder()
                    .setMediaId(url)
                    .setTitle(t)
                    .build(),
                MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
            )
        )
    }

    /**
     * The argument is not read; the result is always RadioCommons.podcastCompatItems.
     */
    fun buildPlaylist(item: MediaMetadataCompat): ArrayList<MediaMetadataCompat> {
        // Playlist = toutes les MediaMetadataCompat de RadioCommons
        return RadioCommons.podcastCompatItems
    }

    /**
     * Linear scan that returns the first entry whose media id equals mediaId, or null when none
     * matches or the list is empty.
     */
    fun findMedia(mediaId: String): MediaMetadataCompat? {
        for (media in RadioCommons.podcastCompatItems) {
            if (media.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == mediaId) {
                return media
            }
        }
        return null
    }

    /**
     * parentId is not read, so every parent gets the same podcastMediaItems list, and the result
     * is never null.
     */
    fun getChildren(parentId: String): ArrayList<MediaBrowserCompat.MediaItem>? {
        // Tous les enfants sont simplement podcastMediaItems
        return RadioCommons.podcastMediaItems
    }
}
