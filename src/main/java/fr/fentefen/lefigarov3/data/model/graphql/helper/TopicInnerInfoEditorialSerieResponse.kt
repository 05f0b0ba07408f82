package fr.fentefen.lefigarov3.data.model.graphql.helper

/**
 * The editorial serie a section or topic is: how many episodes it has and whether it still runs.
 */
class TopicInnerInfoEditorialSerieResponse(val episodesCount: Int = 0, val isOpen: Boolean = false)
