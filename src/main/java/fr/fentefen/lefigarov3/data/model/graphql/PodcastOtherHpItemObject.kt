/*
 * Groups podcast data for one homepage entry: episodes split into visible and not visible, and
 * shows. Each list defaults to null, and @JvmOverloads gives Java the shorter constructors.
 */
package fr.fentefen.lefigarov3.data.model.graphql

import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastShow

class PodcastOtherHpItemObject @JvmOverloads constructor(
    val visibleEpisodes: ArrayList<PodcastEpisode>? = null,
    val notVisibleEpisodes: ArrayList<PodcastEpisode>? = null,
    val shows: ArrayList<PodcastShow>? = null
)
