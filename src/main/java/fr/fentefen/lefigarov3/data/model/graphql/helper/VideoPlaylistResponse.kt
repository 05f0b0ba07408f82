package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile

/**
 * A playlist of videos in the home feed: the videos it lists.
 */
class VideoPlaylistResponse(val items: ArrayList<ArticleBaseLinkProfile>?)
