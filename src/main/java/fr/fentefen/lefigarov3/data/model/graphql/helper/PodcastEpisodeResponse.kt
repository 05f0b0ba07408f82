package fr.fentefen.lefigarov3.data.model.graphql.helper

/**
 * The podcast episode a ranked element pushes: its slug, which its deep link opens.
 */
class PodcastEpisodeResponse(val slug: String?)
