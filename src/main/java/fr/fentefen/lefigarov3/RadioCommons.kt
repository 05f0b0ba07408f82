/*
 * Holds mutable shared state for the radio and podcast player. This covers display strings, the
 * stream URL and sleep settings that start at -1. It also holds two podcast item lists, one as
 * metadata and one as browsable media items.
 */
package fr.fentefen.lefigarov3

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat

import java.util.ArrayList

object RadioCommons {

    const val TITLE = "Le Fenbelix Radio"
    var ARTIST = "Le Fenbelix"
    var RADIO_URL = ""

    var SLEEP_OPTION = -1
    var SLEEP_TIME = -1L

    var SLEEP_PODCAST_ID: String? = null

    val podcastCompatItems = ArrayList<MediaMetadataCompat>()
    val podcastMediaItems = ArrayList<MediaBrowserCompat.MediaItem>()
}
